/*
 * Plain data holder whose twenty-nine private fields each have one getter and one setter, plus a
 * toString. Field defaults are uneven: three sign Strings start empty, two Integer person ids
 * start at 0, the boxed jsjdId starts null, primitive ints start at 0 and all other Strings start
 * null. Accessor names keep each field's exact spelling, including the underscore-style fields.
 */
package com.zalrador.labour.bean;

/**安全技术交底
 */

public class Jsjd{
    /**
     * Starts as an empty string rather than null, so it can be read before any set without a null
     * check.
     */
    private String aqySign = "";
    /**
     * aqyName and aqyTel have no initialiser and start null, unlike aqySign above them.
     */
    private String aqyName;
    private String aqyTel;

    /**
     * These four underscore-style fields come last in the toString output, after projectName.
     */
    private  String build_company;
    private  String monitor_company;
    private  String build_date;
    private  String build_place;

    /**
     * A boxed Integer with no initialiser, so it is null until set, and unboxing it into an int
     * before that throws NullPointerException.
     */
    private Integer jsjdId;
    /**
     * A primitive int, so it reads 0 when never set, unlike jsjdId.
     */
    private int typeId;
    /**
     * A separate String; nothing here keeps it in step with typeId.
     */
    private String typeName;
    private String jsjdTitle;
    private String consUnit;
    private String subItem;
    private String itemName;
    private String content;
    /**
     * A primitive int that reads 0 when unset; toString still prints it between single quotes.
     */
    private int projectId;
    /**
     * Both Integer person ids start at 0 rather than null, so an id that was never set reads the
     * same as a real 0.
     */
    private Integer jdPersonId = 0;
    private Integer aqyPersonId = 0;
    /**
     * Unlike the two Integer person ids, this one is a String with no default, so it starts null.
     */
    private String jsjdPersonId;
    private String jdTel;
    private String jsjdTel;
    private String jdName;
    private String jsjdName;
    /**
     * jsSign and jsjdSign also start as empty strings, matching aqySign, so all three sign fields
     * read non-null until a setter passes null.
     */
    private String jsSign = "";
    private String jsjdSign = "";
    /**
     * createTime and updateTime are plain Strings, so no date parsing or ordering check happens in
     * this class.
     */
    private String createTime;
    private String updateTime;
    private  String projectName;
    /**
     * The only field that toString leaves out.
     */
    private  String project_context;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getProject_context() {
        return project_context;
    }

    public void setProject_context(String project_context) {
        this.project_context = project_context;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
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

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
    /**
     * Accepts null, which puts jsjdId back to its unset state.
     */
    public void setJsjdId(Integer jsjdId) {
        this.jsjdId = jsjdId;
    }
    public Integer getJsjdId() {
        return jsjdId;
    }

    public void setJsjdTitle(String jsjdTitle) {
        this.jsjdTitle = jsjdTitle;
    }
    public String getJsjdTitle() {
        return jsjdTitle;
    }

    public void setConsUnit(String consUnit) {
        this.consUnit = consUnit;
    }
    public String getConsUnit() {
        return consUnit;
    }

    public void setSubItem(String subItem) {
        this.subItem = subItem;
    }
    public String getSubItem() {
        return subItem;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public String getContent() {
        return content;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }
    public int getProjectId() {
        return projectId;
    }

    /**
     * Accepts null and replaces the 0 default, after which getJdPersonId returns null.
     */
    public void setJdPersonId(Integer jdPersonId) {
        this.jdPersonId = jdPersonId;
    }
    public Integer getJdPersonId() {
        return jdPersonId;
    }

    /**
     * Also accepts null, replacing the 0 default in the same way.
     */
    public void setAqyPersonId(Integer aqyPersonId) {
        this.aqyPersonId = aqyPersonId;
    }
    public Integer getAqyPersonId() {
        return aqyPersonId;
    }

    public void setJsjdPersonId(String jsjdPersonId) {
        this.jsjdPersonId = jsjdPersonId;
    }
    public String getJsjdPersonId() {
        return jsjdPersonId;
    }

    public void setJdTel(String jdTel) {
        this.jdTel = jdTel;
    }
    public String getJdTel() {
        return jdTel;
    }

    public void setAqyTel(String aqyTel) {
        this.aqyTel = aqyTel;
    }
    public String getAqyTel() {
        return aqyTel;
    }

    public void setJsjdTel(String jsjdTel) {
        this.jsjdTel = jsjdTel;
    }
    public String getJsjdTel() {
        return jsjdTel;
    }

    public void setJdName(String jdName) {
        this.jdName = jdName;
    }
    public String getJdName() {
        return jdName;
    }

    public void setAqyName(String aqyName) {
        this.aqyName = aqyName;
    }
    public String getAqyName() {
        return aqyName;
    }

    public void setJsjdName(String jsjdName) {
        this.jsjdName = jsjdName;
    }
    public String getJsjdName() {
        return jsjdName;
    }

    public void setJsSign(String jsSign) {
        this.jsSign = jsSign;
    }
    public String getJsSign() {
        return jsSign;
    }

    public void setAqySign(String aqySign) {
        this.aqySign = aqySign;
    }
    public String getAqySign() {
        return aqySign;
    }

    public void setJsjdSign(String jsjdSign) {
        this.jsjdSign = jsjdSign;
    }
    public String getJsjdSign() {
        return jsjdSign;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getCreateTime() {
        return createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    public String getUpdateTime() {
        return updateTime;
    }


    /**
     * Prints twenty-eight fields in a fixed order that differs from declaration order; String
     * values are wrapped in single quotes, null values appear as the text null, and projectId is
     * quoted even though it is an int.
     */
    @Override
    public String toString() {
        return "Jsjd{" +
                "jsjdId=" + jsjdId +
                ", typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", jsjdTitle='" + jsjdTitle + '\'' +
                ", consUnit='" + consUnit + '\'' +
                ", subItem='" + subItem + '\'' +
                ", itemName='" + itemName + '\'' +
                ", content='" + content + '\'' +
                ", projectId='" + projectId + '\'' +
                ", jdPersonId=" + jdPersonId +
                ", aqyPersonId=" + aqyPersonId +
                ", jsjdPersonId=" + jsjdPersonId +
                ", jdTel='" + jdTel + '\'' +
                ", aqyTel='" + aqyTel + '\'' +
                ", jsjdTel='" + jsjdTel + '\'' +
                ", jdName='" + jdName + '\'' +
                ", aqyName='" + aqyName + '\'' +
                ", jsjdName='" + jsjdName + '\'' +
                ", jsSign='" + jsSign + '\'' +
                ", aqySign='" + aqySign + '\'' +
                ", jsjdSign='" + jsjdSign + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", projectName='" + projectName + '\'' +
                ", build_company='" + build_company + '\'' +
                ", monitor_company='" + monitor_company + '\'' +
                ", build_date='" + build_date + '\'' +
                ", build_place='" + build_place + '\'' +
                '}';
    }
}
