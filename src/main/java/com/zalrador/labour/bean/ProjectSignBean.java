/*
 * Holds one response made of a boolean status, an info string and a list of DataBean entries with
 * the same field names as ProjectManagerListBean's entries. Several fields here are typed Object
 * instead of String: jsjdTitle, updateTime and the five snake_case project fields hold whatever
 * value was set, without conversion. Neither class in this file implements Serializable. Setters
 * store values as given and getters return them unchanged, in any order.
 */
package com.zalrador.labour.bean;

import java.util.List;

public class ProjectSignBean {

    /**
     * Primitive boolean, so it reads false until set, and an unset status looks the same as a
     * false one.
     */
    private boolean status;
    private String info;
    /**
     * Null until setData runs. The list passed in is kept by reference, not copied, so edits to it
     * are visible through getData.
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
     * Shares its field names with ProjectManagerListBean.DataBean, but the two are separate types
     * and this one is not Serializable. An entry of one cannot be assigned to, or passed as, the
     * other.
     */
    public static class DataBean {

        /**
         * Int ids default to 0 when never set, so a real id of 0 would be indistinguishable from
         * absence.
         */
        private int jsjdId;
        private int typeId;
        private String typeName;
        /**
         * Typed Object, so getJsjdTitle gives no guarantee of a String. Callers must test with
         * instanceof or call toString before treating it as text, and must allow for null.
         */
        private Object jsjdTitle;
        private String consUnit;
        private String subItem;
        private String itemName;
        private String content;
        /**
         * The project id is a String while the person ids are ints; compare it with equals.
         */
        private String projectId;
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
         * The signature trio is jsSign, aqySign and jsjdSign; no field carries a jdSign name.
         */
        private String jsSign;
        private String aqySign;
        private String jsjdSign;
        /**
         * createTime is a String but updateTime below is an Object, so the two timestamps cannot
         * be compared or formatted the same way without first checking updateTime's type.
         */
        private String createTime;
        private Object updateTime;
        private String projectName;
        /**
         * These five snake_case fields are Object. Their getters, for example getBuild_date, keep
         * the underscore and return Object, so any use as text needs a type check and a null check
         * first.
         */
        private Object build_company;
        private Object monitor_company;
        private Object project_context;
        private Object build_date;
        private Object build_place;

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

        /**
         * Returns the stored reference as is; a cast to String throws ClassCastException if some
         * other type was set.
         */
        public Object getJsjdTitle() {
            return jsjdTitle;
        }

        public void setJsjdTitle(Object jsjdTitle) {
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

        public Object getUpdateTime() {
            return updateTime;
        }

        /**
         * Accepts any object, including null, and applies no conversion.
         */
        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public Object getBuild_company() {
            return build_company;
        }

        public void setBuild_company(Object build_company) {
            this.build_company = build_company;
        }

        public Object getMonitor_company() {
            return monitor_company;
        }

        public void setMonitor_company(Object monitor_company) {
            this.monitor_company = monitor_company;
        }

        public Object getProject_context() {
            return project_context;
        }

        public void setProject_context(Object project_context) {
            this.project_context = project_context;
        }

        public Object getBuild_date() {
            return build_date;
        }

        public void setBuild_date(Object build_date) {
            this.build_date = build_date;
        }

        public Object getBuild_place() {
            return build_place;
        }

        public void setBuild_place(Object build_place) {
            this.build_place = build_place;
        }
    }
}
