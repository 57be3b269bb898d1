/*
 * Carries one user on top of BaseBean. This covers login fields (userTel, passWord, smsContext,
 * introAuthCode, authCode), client fields (sysType, appVer, blockType), a company profile with fee
 * totals and images, and a worker profile with identity images and a service area. Three
 * constructors fill different subsets, and every other field keeps its Java default of 0, 0.0 or
 * null until a setter runs. Setters store values as given and getters return them; data lets one
 * UserBean hold another.
 */
package com.zalrador.labour.bean;

public class UserBean extends BaseBean {

    /**
     * Declared explicitly because adding the other constructors removes Java's implicit
     * no-argument one; without it, new UserBean() would not compile.
     */
    public UserBean() {

    }

    /**
     * 用户手机号，用户密码，短信验证码，用户邀请码
     */
    public UserBean(String userTel, String passWord, String smsContext, String introAuthCode) {
        // Every field other than these four stays at its default, so worker and company fields are
        // null or 0 on a user built this way.
        this.userTel = userTel;
        this.passWord = passWord;
        this.smsContext = smsContext;
        this.introAuthCode = introAuthCode;
    }

    public String getWorkTypeName() {
        return workTypeName;
    }

    public void setWorkTypeName(String workTypeName) {
        this.workTypeName = workTypeName;
    }

    /**
     * The field is openid in lower case while its accessors are getOpenId and setOpenId, so
     * anything matching on the field name and anything matching on the accessor name see different
     * spellings.
     */
    private String openid;

    public String getOpenId() {
        return openid;
    }

    public void setOpenId(String openId) {
        this.openid = openId;
    }

    /**
     * sysType and blockType are ints that read 0 when unset; this class defines no meaning for
     * their values.
     */
    private int sysType;
    private String appVer;

    private int blockType;


    /**
     * Fills the seven worker fields only; workerPhoto, workerLinkTel, the identity images and all
     * login and company fields stay null or 0. workTypeId comes after workerAge and is a String,
     * while workerId is an int.
     */
    public UserBean(int workerId, String workerName, int workerSex, int workerAge, String workTypeId, String serviceCity, String serviceZone) {
        this.workerId = workerId;
        this.workerName = workerName;
        this.workerSex = workerSex;
        this.workerAge = workerAge;
        this.workTypeId = workTypeId;
        this.serviceCity = serviceCity;
        this.serviceZone = serviceZone;
    }

    public WorkDetails getWorkerAuth() {
        return workerAuth;
    }

    public void setWorkerAuth(WorkDetails workerAuth) {
        this.workerAuth = workerAuth;
    }

    public ProjectDetails getCompanyAuth() {
        return companyAuth;
    }

    public void setCompanyAuth(ProjectDetails companyAuth) {
        this.companyAuth = companyAuth;
    }

    public int getBlockType() {
        return blockType;
    }

    public void setBlockType(int blockType) {
        this.blockType = blockType;
    }

    public int getSysType() {
        return sysType;
    }

    public void setSysType(int sysType) {
        this.sysType = sysType;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    /**
     * The login strings are private fields with no checks, set only through the four-argument
     * constructor or their setters.
     */
    private String userTel;
    private String passWord;
    private String smsContext;


    private String introAuthCode;
    private WorkDetails workerAuth;
    private ProjectDetails companyAuth;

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

    public String getSmsContext() {
        return smsContext;
    }

    public void setSmsContext(String smsContext) {
        this.smsContext = smsContext;
    }

    public String getIntroAuthCode() {
        return introAuthCode;
    }

    public void setIntroAuthCode(String introAuthCode) {
        this.introAuthCode = introAuthCode;
    }

    /**
     * authCode is a separate field from introAuthCode; the four-argument constructor fills
     * introAuthCode only.
     */
    private String authCode;
    private String workTypeName;


    /**
     * Four image strings; nothing here checks or loads them.
     */
    private String companyPhoto;
    private String companyImage;
    private String corporateImage1;
    private String corporateImage2;

    public String getCompanyPhoto() {
        return companyPhoto;
    }


    public void setCompanyPhoto(String companyPhoto) {
        this.companyPhoto = companyPhoto;
    }

    public String getCompanyImage() {
        return companyImage;
    }

    public void setCompanyImage(String companyImage) {
        this.companyImage = companyImage;
    }

    public String getCorporateImage1() {
        return corporateImage1;
    }

    public void setCorporateImage1(String corporateImage1) {
        this.corporateImage1 = corporateImage1;
    }

    public String getCorporateImage2() {
        return corporateImage2;
    }

    public void setCorporateImage2(String corporateImage2) {
        this.corporateImage2 = corporateImage2;
    }

    private int companyId;
    private String companyName;
    private String companyLinkPerson;
    private String companyTel;
    /**
     * isVerify is an int, not a boolean, and reads 0 when unset; its values are not defined in
     * this class.
     */
    private int isVerify;
    /**
     * The three amounts are doubles that default to 0.0. Being binary floating point, a sum such
     * as 0.1 + 0.2 gives 0.30000000000000004, so exact equality checks on them can fail.
     */
    private double totalFee;
    private double currentFee;
    private double totalTackCash;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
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

    public String getCompanyTel() {
        return companyTel;
    }

    public void setCompanyTel(String companyTel) {
        this.companyTel = companyTel;
    }


    public int getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(int isVerify) {
        this.isVerify = isVerify;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public double getCurrentFee() {
        return currentFee;
    }

    public void setCurrentFee(double currentFee) {
        this.currentFee = currentFee;
    }

    public double getTotalTackCash() {
        return totalTackCash;
    }

    public void setTotalTackCash(double totalTackCash) {
        this.totalTackCash = totalTackCash;
    }

    /**
     * isStopMsg is held as an int and reads 0 until set.
     */
    private int isStopMsg;


    private String workerPhoto;
    private int workerAge;
    private String workerName;
    private int workerId;
    private int workerSex;
    private String identityImage1;
    private String identityImage2;
    /**
     * workTypeId, serviceCity and serviceZone are strings, while workerId, workerAge and workerSex
     * are ints that read 0 when unset.
     */
    private String workTypeId;
    private String serviceCity;
    private String serviceZone;

    public int getIsStopMsg() {
        return isStopMsg;
    }

    public void setIsStopMsg(int isStopMsg) {
        this.isStopMsg = isStopMsg;
    }


    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public int getWorkerId() {
        return workerId;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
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

    public int getWorkerAge() {
        return workerAge;
    }

    public void setWorkerAge(int workerAge) {
        this.workerAge = workerAge;
    }

    /**
     * workerLinkTel is kept apart from userTel; setting one leaves the other untouched.
     */
    private String workerLinkTel;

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

    /**
     * Same type as its holder, so a UserBean can wrap another one here. The nested object's own
     * data is null unless set, and getData returns the stored reference itself.
     */
    private UserBean data;

    public UserBean getData() {
        return data;
    }

    public void setData(UserBean data) {
        this.data = data;
    }
}
