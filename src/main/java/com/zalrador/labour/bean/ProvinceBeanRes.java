/*
 * Adds a public list of ProvinceBean regions to BaseBean's fields.
 */
package com.zalrador.labour.bean;

import java.util.List;

public class ProvinceBeanRes extends BaseBean {
    public List<ProvinceBean> data;
}
