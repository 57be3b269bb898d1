/*
 * Groups two independent lists handed back together: WorkerListBean entries describe individual
 * workers with account, identity, location, fee and app values, and RequireListBean entries
 * describe company postings with pay, age range, location and schedule values. The outer holder
 * only stores the two list references and returns them unchanged; it does not implement
 * Serializable, while both nested classes do. Many properties repeat names used in WorkDetails and
 * WorkDetailsBean but differ in type, for example workerAge, teamId and workTypeId, so copying
 * values between these beans needs explicit conversion rather than a plain assignment.
 */
package com.zalrador.labour.bean;

import java.io.Serializable;
import java.util.List;

public class WorkerCompanyBean {

    private List<WorkerListBean> workerList; //找工作列表

    private List<RequireListBean> requireList; //找工人列表

    /**
     * Returns the stored list itself; it is null until setWorkerList is called, and edits made
     * through the returned list change what this holder returns next time.
     */
    public List<WorkerListBean> getWorkerList() {
        return workerList;
    }

    public void setWorkerList(List<WorkerListBean> workerList) {
        this.workerList = workerList;
    }

    public List<RequireListBean> getRequireList() {
        return requireList;
    }

    /**
     * Stores the given reference without copying, so the caller and this holder share one list
     * afterwards.
     */
    public void setRequireList(List<RequireListBean> requireList) {
        this.requireList = requireList;
    }

    /**
     * Implements Serializable with no declared serialVersionUID, like WorkDetailsBean.DataBean, so
     * the id is computed from the fields and any change to them makes earlier serialized instances
     * unreadable.
     */
    public static class WorkerListBean implements Serializable{

        /**
         * workerId reads 0 until set, so a 0 cannot be told apart from an id that was never filled
         * in.
         */
        private int workerId;
        private String userTel;
        private String passWord;
        private String workerPhoto;
        private String workerName;
        /**
         * workerSex is an int code while workerAge is a String, unlike WorkDetails where both are
         * ints; converting between the two beans has to parse the age.
         */
        private int workerSex;
        private String workerAge;
        private String workerLinkTel;
        /**
         * The two identity images are separate fields rather than a list, so exactly two slots
         * exist and either can be null on its own.
         */
        private String identityImage1;
        private String identityImage2;
        private String workTypeId;
        private String workTypeName;
        private String serviceCity;
        private String serviceZone;
        private String authCode;
        private String introAuthCode;
        /**
         * isVerify, isStopMsg and isblack are int flags; nothing limits them to particular values.
         */
        private int isVerify;
        /**
         * The fee and cash amounts are ints with no unit or bound checked here; nothing keeps
         * currentFee within totalFee or updates the three values together.
         */
        private int totalFee;
        private int currentFee;
        private int totalTackCash;
        private int isStopMsg;
        private String sysType;
        private String appVer;
        /**
         * Times are kept as Strings in whatever form they were set; comparing them as text orders
         * them correctly only if every value uses the same fixed-width format.
         */
        private String lastLoginTime;
        private String createTime;
        private String smsContext;
        private int isblack;
        private String openid;
        private String workerAuth;
        private int readNum;
        /**
         * teamId is a String here, whereas WorkDetails holds teamId as an int.
         */
        private String teamId;
        private String doProject;//工人做过的事情
        private String selfDesc;//自我描述
        private String workingYears;//工作年限

        /**
         * workingYears is a String, so it may hold text that is not a number; parse it before any
         * arithmetic.
         */
        public String getWorkingYears() {
            return workingYears;
        }

        public void setWorkingYears(String workingYears) {
            this.workingYears = workingYears;
        }

        public String getDoProject() {
            return doProject;
        }

        public void setDoProject(String doProject) {
            this.doProject = doProject;
        }

        public String getSelfDesc() {
            return selfDesc;
        }

        public void setSelfDesc(String selfDesc) {
            this.selfDesc = selfDesc;
        }

        /**
         * readNum reads 0 until set and is never incremented by this class.
         */
        public int getReadNum() {
            return readNum;
        }

        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public int getWorkerId() {
            return workerId;
        }

        public void setWorkerId(int workerId) {
            this.workerId = workerId;
        }

        public String getUserTel() {
            return userTel;
        }

        public void setUserTel(String userTel) {
            this.userTel = userTel;
        }

        public String getPassWord() {
            return passWord;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }

        public String getWorkerPhoto() {
            return workerPhoto;
        }

        public void setWorkerPhoto(String workerPhoto) {
            this.workerPhoto = workerPhoto;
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

        public String getWorkerAge() {
            return workerAge;
        }

        public void setWorkerAge(String workerAge) {
            this.workerAge = workerAge;
        }

        public String getWorkerLinkTel() {
            return workerLinkTel;
        }

        public void setWorkerLinkTel(String workerLinkTel) {
            this.workerLinkTel = workerLinkTel;
        }

        public String getIdentityImage1() {
            return identityImage1;
        }

        public void setIdentityImage1(String identityImage1) {
            this.identityImage1 = identityImage1;
        }

        public String getIdentityImage2() {
            return identityImage2;
        }

        public void setIdentityImage2(String identityImage2) {
            this.identityImage2 = identityImage2;
        }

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

        public String getServiceCity() {
            return serviceCity;
        }

        public void setServiceCity(String serviceCity) {
            this.serviceCity = serviceCity;
        }

        public String getServiceZone() {
            return serviceZone;
        }

        public void setServiceZone(String serviceZone) {
            this.serviceZone = serviceZone;
        }

        public String getAuthCode() {
            return authCode;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public String getIntroAuthCode() {
            return introAuthCode;
        }

        public void setIntroAuthCode(String introAuthCode) {
            this.introAuthCode = introAuthCode;
        }

        public int getIsVerify() {
            return isVerify;
        }

        public void setIsVerify(int isVerify) {
            this.isVerify = isVerify;
        }

        public int getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(int totalFee) {
            this.totalFee = totalFee;
        }

        public int getCurrentFee() {
            return currentFee;
        }

        public void setCurrentFee(int currentFee) {
            this.currentFee = currentFee;
        }

        public int getTotalTackCash() {
            return totalTackCash;
        }

        public void setTotalTackCash(int totalTackCash) {
            this.totalTackCash = totalTackCash;
        }

        public int getIsStopMsg() {
            return isStopMsg;
        }

        public void setIsStopMsg(int isStopMsg) {
            this.isStopMsg = isStopMsg;
        }

        public String getSysType() {
            return sysType;
        }

        public void setSysType(String sysType) {
            this.sysType = sysType;
        }

        public String getAppVer() {
            return appVer;
        }

        public void setAppVer(String appVer) {
            this.appVer = appVer;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public void setLastLoginTime(String lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getSmsContext() {
            return smsContext;
        }

        public void setSmsContext(String smsContext) {
            this.smsContext = smsContext;
        }

        public int getIsblack() {
            return isblack;
        }

        public void setIsblack(int isblack) {
            this.isblack = isblack;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getWorkerAuth() {
            return workerAuth;
        }

        public void setWorkerAuth(String workerAuth) {
            this.workerAuth = workerAuth;
        }
    }

    /**
     * Describes one posting with its company's contact values held on the same object, so
     * companyName, companyTel and companyLinkPerson sit on each posting rather than in a shared
     * record. It implements Serializable with a computed id and holds no logic.
     */
    public static class RequireListBean implements Serializable{

        private int companyId;
        private int requireId;
        private String requireName;
        /**
         * workTypeId is an int here but a String in WorkerListBean, WorkDetails and
         * WorkDetailsBean.DataBean, so matching postings to workers by work type needs a
         * conversion on one side.
         */
        private int workTypeId;
        private String workTypeName;
        private int workerNumber;
        /**
         * balanceType, balanceUnit and averageSalary are ints, so averageSalary cannot hold a
         * fraction, unlike the double of the same name in WorkDetailsBean.DataBean.
         */
        private int balanceType;
        private int balanceUnit;
        private int averageSalary;
        /**
         * requireSex is an int code; lowAge pairs with highAge declared further down, and nothing
         * checks that lowAge stays at or below highAge.
         */
        private int requireSex;
        private int lowAge;
        /**
         * Start and end times are Strings, so no format is checked and nothing ensures the start
         * comes before the end.
         */
        private String workStartTime;
        private String workEndTime;
        private String workAddress;
        /**
         * lat and dimension are doubles that read 0.0 until set; no range is checked on either.
         */
        private double lat;
        private double dimension;
        private String workZone;
        private String workDesc;
        /**
         * isRecommend and isStop are int flags that read 0 until set.
         */
        private int isRecommend;
        private int isStop;
        private String createDatetime;
        private String companyTel;
        private String companyName;
        private String companyLinkPerson;
        private int isVerify;
        private String companyPhoto;
        private int highAge;
        /**
         * workDay is a String, so a day count stored here must be parsed before use.
         */
        private String workDay;
        private String userTel;
        private int isdel; //判断 人是否显示
        /**
         * jobType is an int that reads 0 until setJobType is called.
         */
        private int jobType;

        /**
         * readNum is a plain stored value; nothing in this class changes it after it is set.
         */
        private int readNum;

        public int getReadNum() {
            return readNum;
        }

        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }

        public int getRequireId() {
            return requireId;
        }

        public void setRequireId(int requireId) {
            this.requireId = requireId;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public String getRequireName() {
            return requireName;
        }

        public void setRequireName(String requireName) {
            this.requireName = requireName;
        }

        public int getWorkTypeId() {
            return workTypeId;
        }

        public void setWorkTypeId(int workTypeId) {
            this.workTypeId = workTypeId;
        }

        public String getWorkTypeName() {
            return workTypeName;
        }

        public void setWorkTypeName(String workTypeName) {
            this.workTypeName = workTypeName;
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

        /**
         * Returns 0.0 when the value was never set, the same as a real value of zero.
         */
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

        public String getWorkZone() {
            return workZone;
        }

        public void setWorkZone(String workZone) {
            this.workZone = workZone;
        }

        public String getWorkDesc() {
            return workDesc;
        }

        public void setWorkDesc(String workDesc) {
            this.workDesc = workDesc;
        }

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

        public String getCompanyPhoto() {
            return companyPhoto;
        }

        public void setCompanyPhoto(String companyPhoto) {
            this.companyPhoto = companyPhoto;
        }

        /**
         * highAge here starts with a lower-case h, while WorkDetailsBean.DataBean names its field
         * HighAge; both sets of accessors are spelled getHighAge and setHighAge.
         */
        public int getHighAge() {
            return highAge;
        }

        public void setHighAge(int highAge) {
            this.highAge = highAge;
        }

        public String getWorkDay() {
            return workDay;
        }

        public void setWorkDay(String workDay) {
            this.workDay = workDay;
        }

        public String getUserTel() {
            return userTel;
        }

        public void setUserTel(String userTel) {
            this.userTel = userTel;
        }

        /**
         * Returns the isdel int exactly as stored; this class never reads it to hide or drop a
         * posting itself.
         */
        public int getIsdel() {
            return isdel;
        }

        public void setIsdel(int isdel) {
            this.isdel = isdel;
        }

        /**
         * jobType also exists as an int on WorkDetails, so the value can be copied across without
         * conversion.
         */
        public int getJobType() {
            return jobType;
        }

        public void setJobType(int jobType) {
            this.jobType = jobType;
        }
    }
}
