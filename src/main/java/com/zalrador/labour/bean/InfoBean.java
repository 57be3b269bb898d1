/*
 * Plain data carrier of eleven public String fields and no methods, so every value, including ids,
 * stays null until assigned.
 */
package com.zalrador.labour.bean;

//region 实名第三个界面需要的json数据
public class InfoBean {
    public String phone;
    public String type;
    public String address;
    public String businessLicense;
    public String idCardF;
    public String idcardB;
    public String regionId;
    public String companyName   ;
    public String userName;
    public String otherCertify;
    public String companyId;
}
//endregion
