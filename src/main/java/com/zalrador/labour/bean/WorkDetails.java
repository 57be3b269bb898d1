/*
 * Holds one record of worker, team and work-posting values as mutable properties, plus lists of
 * related objects, with no logic beyond storing and returning them. Each getter returns its field
 * as is and each setter overwrites it with no check, so unset int fields read 0 and unset String
 * and List fields read null. The data list holds further WorkDetails objects, so one instance can
 * act as a wrapper around a list of its own type while the other instances in that list carry the
 * values.
 */
package com.zalrador.labour.bean;

import java.util.List;

public class WorkDetails extends BaseBean {

    private String serviceZone;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to its elements or
     * size are seen by this object and by anyone else holding the same list.
     */
    public List<ProjectDetails> getCompanyInfo() {
        return companyInfo;
    }

    /**
     * Keeps the passed reference as is; passing null clears the property and later reads return
     * null.
     */
    public void setCompanyInfo(List<ProjectDetails> companyInfo) {
        this.companyInfo = companyInfo;
    }

    private List<ProjectDetails> companyInfo;

    public String getServiceZone() {
        return serviceZone;
    }

    public void setServiceZone(String serviceZone) {
        this.serviceZone = serviceZone;
    }

    /**
     * worktypeName, with a lower-case t, is a separate field from workTypeName further down; the
     * two accessor pairs never read or write each other, so setting one leaves the other
     * unchanged.
     */
    public String getWorktypeName() {
        return worktypeName;
    }

    public void setWorktypeName(String worktypeName) {
        this.worktypeName = worktypeName;
    }

    private String worktypeName;
    /**
     * Reads 0 until setCount is called; no range is enforced, so a negative value is kept exactly
     * as given.
     */
    private int count;

    /**
     * The Jineng list is shared by reference in both directions, the same way as companyInfo.
     */
    public List<Jineng> getWorkerType() {
        return workerType;
    }

    public void setWorkerType(List<Jineng> workerType) {
        this.workerType = workerType;
    }

    private List<Jineng> workerType;
    /**
     * Ids and codes here are plain ints, so an id that was never set reads 0 and cannot be told
     * apart from a real id of 0.
     */
    private int workerId;
    private int balanceType;
    private int balanceUnit;
    private int teamId;
    private String workerName;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getWorkerId() {
        return workerId;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }

    public int getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(int balanceType) {
        this.balanceType = balanceType;
    }

    public int getBalanceUnit() {
        return balanceUnit;
    }

    public void setBalanceUnit(int balanceUnit) {
        this.balanceUnit = balanceUnit;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public int getWorkerSex() {
        return workerSex;
    }

    public void setWorkerSex(int workerSex) {
        this.workerSex = workerSex;
    }

    public int getWorkerAge() {
        return workerAge;
    }

    public void setWorkerAge(int workerAge) {
        this.workerAge = workerAge;
    }

    public String getWorkerPhoto() {
        return workerPhoto;
    }

    public void setWorkerPhoto(String workerPhoto) {
        this.workerPhoto = workerPhoto;
    }

    public String getWorkerLinkTel() {
        return workerLinkTel;
    }

    public void setWorkerLinkTel(String workerLinkTel) {
        this.workerLinkTel = workerLinkTel;
    }

    public int getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(int isVerify) {
        this.isVerify = isVerify;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getIsTeam() {
        return isTeam;
    }

    public void setIsTeam(int isTeam) {
        this.isTeam = isTeam;
    }

    public int getTeamPersonNumber() {
        return teamPersonNumber;
    }

    public void setTeamPersonNumber(int teamPersonNumber) {
        this.teamPersonNumber = teamPersonNumber;
    }

    /**
     * workerSex, isVerify and isTeam are int codes; nothing here limits them to particular values,
     * and teamPersonNumber is not kept in step with isTeam.
     */
    private int workerSex;
    private int workerAge;
    private String workerPhoto;
    private String workerLinkTel;
    private int isVerify;
    private String teamName;
    private int isTeam;
    private int teamPersonNumber;
    /**
     * Ids, salary, dates and day counts are kept as Strings, so no format is checked and nothing
     * ensures workStartDate comes before workEndDate; callers must parse them before doing
     * arithmetic.
     */
    private String workTypeId;
    private String workTypeName;
    private String salary;
    private String workStartDate;
    private String workEndDate;
    private String workDay;
    private String workCity;
    private String workZone;
    private String workDetailAddr;
    private String workSkill;
    private int isRecommend;
    private int isStop;
    private String createDatetime;

    /**
     * Returns the nested list of WorkDetails by reference; each element can in turn carry its own
     * data list, so code walking these records may need to descend more than one level.
     */
    public List<WorkDetails> getData() {
        return data;
    }

    public void setData(List<WorkDetails> data) {
        this.data = data;
    }

    private List<WorkDetails> data;

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    private int jobType;

    public String getWorkTypeId() {
        return workTypeId;
    }

    public void setWorkTypeId(String workTypeId) {
        this.workTypeId = workTypeId;
    }

    public String getWorkTypeName() {
        return workTypeName;
    }

    public void setWorkTypeName(String workTypeName) {
        this.workTypeName = workTypeName;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getWorkStartDate() {
        return workStartDate;
    }

    public void setWorkStartDate(String workStartDate) {
        this.workStartDate = workStartDate;
    }

    public String getWorkEndDate() {
        return workEndDate;
    }

    public void setWorkEndDate(String workEndDate) {
        this.workEndDate = workEndDate;
    }

    public String getWorkDay() {
        return workDay;
    }

    public void setWorkDay(String workDay) {
        this.workDay = workDay;
    }

    public String getWorkCity() {
        return workCity;
    }

    public void setWorkCity(String workCity) {
        this.workCity = workCity;
    }

    public String getWorkZone() {
        return workZone;
    }

    public void setWorkZone(String workZone) {
        this.workZone = workZone;
    }

    public String getWorkDetailAddr() {
        return workDetailAddr;
    }

    public void setWorkDetailAddr(String workDetailAddr) {
        this.workDetailAddr = workDetailAddr;
    }

    public String getWorkSkill() {
        return workSkill;
    }

    public void setWorkSkill(String workSkill) {
        this.workSkill = workSkill;
    }

    /**
     * isRecommend and isStop are int flags with no allowed set checked here; both read 0 until
     * set.
     */
    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getIsStop() {
        return isStop;
    }

    public void setIsStop(int isStop) {
        this.isStop = isStop;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }
}
