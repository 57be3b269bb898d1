/*
 * Holds one list response: a boolean status, an info string and a list of DataBean entries. Each
 * entry describes one item by type, title, unit, sub-item, content and project, plus three groups
 * of person id, phone, name and signature tagged jd, aqy and jsjd. The outer object and every
 * entry are plain mutable holders. Setters store what they are given and getters hand it back,
 * with no checks, conversion or copying, so values can be filled in any order.
 */
package com.zalrador.labour.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the nested DataBean implements Serializable. The outer holder does not, so a whole response
 * cannot go through Java serialization, while single entries can.
 */
public class ProjectManagerListBean {

    /**
     * Primitive boolean, so it reads false until setStatus runs; an unset flag looks the same as
     * an explicit false.
     */
    private boolean status;
    private String info;
    /**
     * Null until setData is called. setData keeps the caller's list reference rather than a copy,
     * so later changes to that list show through getData.
     */
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding,
     * removing or retyping any field changes it, and entries serialized before the change will no
     * longer read back.
     */
    public static class DataBean implements Serializable {

        /**
         * The int ids default to 0 when never set, so 0 cannot be told apart from a missing id.
         */
        private int jsjdId;
        private int typeId;
        private String typeName;
        private String jsjdTitle;
        private String consUnit;
        private String subItem;
        private String itemName;
        private String content;
        /**
         * Unlike the int ids around it, projectId is text, so compare it with equals, not ==.
         */
        private String projectId;
        /**
         * Each of the jd, aqy and jsjd person ids has a matching Tel, Name and Sign field below;
         * keep the three groups in step when adding a field to one of them.
         */
        private int jdPersonId;
        private int aqyPersonId;
        private int jsjdPersonId;
        private String jdTel;
        private String aqyTel;
        private String jsjdTel;
        private String jdName;
        private String aqyName;
        private String jsjdName;
        /**
         * The signature trio is jsSign, aqySign and jsjdSign. There is no jdSign field, so a
         * lookup by the jd prefix finds no signature.
         */
        private String jsSign;
        private String aqySign;
        private String jsjdSign;
        /**
         * Both timestamps are raw strings; nothing here parses or validates them, so their format
         * is whatever the setter was given.
         */
        private String createTime;
        private String updateTime;
        private String projectName;
        /**
         * These five fields use snake_case, and their accessors keep the underscore, for example
         * getBuild_company, so property keys derived from the accessor names contain the
         * underscore too.
         */
        private String build_company;
        private String monitor_company;
        private String project_context;
        private String build_date;
        private String build_place;

        public int getJsjdId() {
            return jsjdId;
        }

        public void setJsjdId(int jsjdId) {
            this.jsjdId = jsjdId;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getJsjdTitle() {
            return jsjdTitle;
        }

        public void setJsjdTitle(String jsjdTitle) {
            this.jsjdTitle = jsjdTitle;
        }

        public String getConsUnit() {
            return consUnit;
        }

        public void setConsUnit(String consUnit) {
            this.consUnit = consUnit;
        }

        public String getSubItem() {
            return subItem;
        }

        public void setSubItem(String subItem) {
            this.subItem = subItem;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public int getJdPersonId() {
            return jdPersonId;
        }

        public void setJdPersonId(int jdPersonId) {
            this.jdPersonId = jdPersonId;
        }

        public int getAqyPersonId() {
            return aqyPersonId;
        }

        public void setAqyPersonId(int aqyPersonId) {
            this.aqyPersonId = aqyPersonId;
        }

        public int getJsjdPersonId() {
            return jsjdPersonId;
        }

        public void setJsjdPersonId(int jsjdPersonId) {
            this.jsjdPersonId = jsjdPersonId;
        }

        public String getJdTel() {
            return jdTel;
        }

        public void setJdTel(String jdTel) {
            this.jdTel = jdTel;
        }

        public String getAqyTel() {
            return aqyTel;
        }

        public void setAqyTel(String aqyTel) {
            this.aqyTel = aqyTel;
        }

        public String getJsjdTel() {
            return jsjdTel;
        }

        public void setJsjdTel(String jsjdTel) {
            this.jsjdTel = jsjdTel;
        }

        public String getJdName() {
            return jdName;
        }

        public void setJdName(String jdName) {
            this.jdName = jdName;
        }

        public String getAqyName() {
            return aqyName;
        }

        public void setAqyName(String aqyName) {
            this.aqyName = aqyName;
        }

        public String getJsjdName() {
            return jsjdName;
        }

        public void setJsjdName(String jsjdName) {
            this.jsjdName = jsjdName;
        }

        public String getJsSign() {
            return jsSign;
        }

        public void setJsSign(String jsSign) {
            this.jsSign = jsSign;
        }

        public String getAqySign() {
            return aqySign;
        }

        public void setAqySign(String aqySign) {
            this.aqySign = aqySign;
        }

        public String getJsjdSign() {
            return jsjdSign;
        }

        public void setJsjdSign(String jsjdSign) {
            this.jsjdSign = jsjdSign;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getBuild_company() {
            return build_company;
        }

        public void setBuild_company(String build_company) {
            this.build_company = build_company;
        }

        public String getMonitor_company() {
            return monitor_company;
        }

        public void setMonitor_company(String monitor_company) {
            this.monitor_company = monitor_company;
        }

        public String getProject_context() {
            return project_context;
        }

        public void setProject_context(String project_context) {
            this.project_context = project_context;
        }

        public String getBuild_date() {
            return build_date;
        }

        public void setBuild_date(String build_date) {
            this.build_date = build_date;
        }

        public String getBuild_place() {
            return build_place;
        }

        public void setBuild_place(String build_place) {
            this.build_place = build_place;
        }
    }
}
