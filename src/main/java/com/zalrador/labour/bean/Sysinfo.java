/*
 * Groups SystmMsg messages into five lists named today, yesterday, thisWeek, oneMonth and
 * outOneMonth, on top of BaseBean. Each list is null until set and is stored by reference.
 */
package com.zalrador.labour.bean;

import java.util.List;

public class Sysinfo extends BaseBean {


    private List<SystmMsg> today;
    private List<SystmMsg> yesterday;
    private List<SystmMsg> thisWeek;
    private List<SystmMsg> oneMonth;
    private List<SystmMsg> outOneMonth;
    /**
     * Has the same type as its holder, so the five lists can sit on this object or on the one
     * returned by getData. The nested object's own data is null unless set.
     */
    private Sysinfo data;

    public List<SystmMsg> getToday() {
        return today;
    }

    public void setToday(List<SystmMsg> today) {
        this.today = today;
    }

    public List<SystmMsg> getYesterday() {
        return yesterday;
    }

    public void setYesterday(List<SystmMsg> yesterday) {
        this.yesterday = yesterday;
    }

    public List<SystmMsg> getThisWeek() {
        return thisWeek;
    }

    public void setThisWeek(List<SystmMsg> thisWeek) {
        this.thisWeek = thisWeek;
    }

    public List<SystmMsg> getOneMonth() {
        return oneMonth;
    }

    public void setOneMonth(List<SystmMsg> oneMonth) {
        this.oneMonth = oneMonth;
    }

    public List<SystmMsg> getOutOneMonth() {
        return outOneMonth;
    }

    public void setOutOneMonth(List<SystmMsg> outOneMonth) {
        this.outOneMonth = outOneMonth;
    }

    public Sysinfo getData() {
        return data;
    }

    public void setData(Sysinfo data) {
        this.data = data;
    }

}
