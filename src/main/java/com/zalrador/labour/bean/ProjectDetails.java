/*
 * Holds one record's scalar fields with getters and setters, and can also nest: require holds
 * another ProjectDetails, data holds a list of them and workerInfo a list of WorkDetails, so one
 * response can carry a single record, a list, or both. Extends BaseBean. Fields are declared in
 * several places across the file, some after their own accessors, and none is checked or derived
 * from another.
 */
package com.zalrador.labour.bean;

import java.util.List;

public class ProjectDetails extends BaseBean{

    /**
     * All int and double fields are primitives, so an unset value reads 0 and cannot be told apart
     * from a real zero.
     */
    private int workerNumber;
    private int isVerify;
    private int lowAge;
    private int companyId;
    /**
     * lat and dimension are both doubles that read 0.0 until set.
     */
    private double dimension;
    /**
     * An int, so fractional amounts cannot be held; OneKeyJobBean1.DataBean keeps its
     * averageSalary as a double.
     */
    private int averageSalary;
    private int highAge;
    private String companyPhoto;
    private String workTypeName;
    private int isStop;
    private String workZone;
    private double lat;
    private String workStartTime;
    private String workAddress;
    /**
     * Kept as a String, while Jineng keeps workTypeId as an int.
     */
    private String workTypeId;
    private String workEndTime;
    private int balanceType;
    private int balanceUnit;
    /**
     * WorkDetails is used without an import, so it lives in this package; the list is null until
     * setWorkerInfo is called.
     */
    private List<WorkDetails> workerInfo;
    private int requireId;
    private String requireName;
    /**
     * An int, read as 0 until set; this class gives its values no names.
     */
    private int requireSex;

    /**
     * workDay and workDesc are plain Strings and read null until set.
     */
    private String workDay;
    private String workDesc;

    public String getWorkDay() {
        return workDay;
    }

    public void setWorkDay(String workDay) {
        this.workDay = workDay;
    }

    /**
     * Self-typed reference, so a ProjectDetails can contain another, and that one may carry its
     * own require, data and workerInfo in turn.
     */
    private ProjectDetails require;

    /**
     * A plain int with no link to the size of data; setting data does not update it.
     */
    private int count;
    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getDimension() {
        return dimension;
    }

    public void setDimension(double dimension) {
        this.dimension = dimension;
    }

    public String getCompanyPhoto() {
        return companyPhoto;
    }

    public void setCompanyPhoto(String companyPhoto) {
        this.companyPhoto = companyPhoto;
    }

    public String getWorkTypeName() {
        return workTypeName;
    }

    public void setWorkTypeName(String workTypeName) {
        this.workTypeName = workTypeName;
    }

    public String getWorkZone() {
        return workZone;
    }

    public void setWorkZone(String workZone) {
        this.workZone = workZone;
    }

    public String getWorkTypeId() {
        return workTypeId;
    }

    public void setWorkTypeId(String workTypeId) {
        this.workTypeId = workTypeId;
    }
    /**
     * Three company contact Strings declared partway down the class; they read null until set.
     */
    private String companyTel;
    private String companyName;
    private String companyLinkPerson;

    public String getCompanyTel() {
        return companyTel;
    }

    public void setCompanyTel(String companyTel) {
        this.companyTel = companyTel;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyLinkPerson() {
        return companyLinkPerson;
    }

    public void setCompanyLinkPerson(String companyLinkPerson) {
        this.companyLinkPerson = companyLinkPerson;
    }

    public int getIsVerify() {
        return isVerify;
    }
    public void setIsVerify(int isVerify) {
        this.isVerify = isVerify;
    }

    public int getRequireId() {
        return requireId;
    }

    public void setRequireId(int requireId) {
        this.requireId = requireId;
    }

    public String getRequireName() {
        return requireName;
    }

    public void setRequireName(String requireName) {
        this.requireName = requireName;
    }

    public int getWorkerNumber() {
        return workerNumber;
    }

    public void setWorkerNumber(int workerNumber) {
        this.workerNumber = workerNumber;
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

    public int getAverageSalary() {
        return averageSalary;
    }

    public void setAverageSalary(int averageSalary) {
        this.averageSalary = averageSalary;
    }

    public int getRequireSex() {
        return requireSex;
    }

    public void setRequireSex(int requireSex) {
        this.requireSex = requireSex;
    }
    
    public int getLowAge() {
        return lowAge;
    }

    public void setLowAge(int lowAge) {
        this.lowAge = lowAge;
    }

    public int getHighAge() {
        return highAge;
    }

    public void setHighAge(int highAge) {
        this.highAge = highAge;
    }
    public String getWorkStartTime() {
        return workStartTime;
    }

    public void setWorkStartTime(String workStartTime) {
        this.workStartTime = workStartTime;
    }
    public String getWorkEndTime() {
        return workEndTime;
    }

    public void setWorkEndTime(String workEndTime) {
        this.workEndTime = workEndTime;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getWorkDesc() {
        return workDesc;
    }

    public void setWorkDesc(String workDesc) {
        this.workDesc = workDesc;
    }

    /**
     * isStop is an int flag with no named values here; the one-line accessors behave like the
     * others.
     */
    public int getIsStop() { return isStop; }
    public void setIsStop(int isStop) { this.isStop = isStop; }

    /**
     * Returns the stored list itself, or null if setData was never called.
     */
    public List<ProjectDetails> getData() {
        return data;
    }

    public void setData(List<ProjectDetails> data) {
        this.data = data;
    }

    /**
     * Declared after its accessors and null until setData is called.
     */
    private List<ProjectDetails> data;

    public ProjectDetails getRequire() {
        return require;
    }

    public void setRequire(ProjectDetails require) {
        this.require = require;
    }

    public List<WorkDetails> getWorkerInfo() {
        return workerInfo;
    }

    public void setWorkerInfo(List<WorkDetails> workerInfo) {
        this.workerInfo = workerInfo;
    }

    /**
     * The last field, with no initialiser, so it reads 0 until setJobType is called.
     */
    private int jobType;

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }
}
