/*
 * Describes one product listing in public mutable fields: name, spec, price, photos, address and
 * contacts.
 */
package com.zalrador.labour.bean;

public class SecondHandBean {

    public int renttype;
    public String distribution;

    public String address;
    public String companyId;
    public String photoUrls;
    public String prodexplain;
    public String prodName;
    public String spec;
    /**
     * Price is kept as text, not a number.
     */
    public String price;

    public String telphone;
    public String contacts;


}
