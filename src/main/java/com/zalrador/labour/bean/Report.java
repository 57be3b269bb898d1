/*
 * The class has two roles. On the reply side, only getters are used: data, reportId, reportName,
 * plus check for the on-screen state. On the sending side, only setters fill questionType,
 * questionDesc and the four ids, and nothing in this class reads those fields back.
 */
package com.zalrador.labour.bean;

import java.util.List;

/**
 * One report reason of gyb/getReport (reportId, reportName, check on screen); the same class is
 * that reply (data) and the report that is sent back as gsonStr.
 */
public class Report extends BaseBean {

    /**
     * On a report built to be sent, data is never set and stays null.
     */
    private List<Report> data;
    private int reportId;
    private String reportName;
    private boolean check;
    private int questionType;
    private String questionDesc;
    /**
     * The four ids are ints, so any id whose setter is not called is sent as 0.
     */
    private int workerId;
    private int companyId;
    private int companyReqireId;
    private int teamId;

    public List<Report> getData() {
        return data;
    }

    public int getReportId() {
        return reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCompanyReqireId(int companyReqireId) {
        this.companyReqireId = companyReqireId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }
}
