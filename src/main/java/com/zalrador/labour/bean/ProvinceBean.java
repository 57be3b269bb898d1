/*
 * Pairs an int region id with its name in public mutable fields.
 */
package com.zalrador.labour.bean;

public class ProvinceBean {
    public int regionId;
    public  String regionName;
}
