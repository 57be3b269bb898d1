package com.zalrador.labour.activity.RecommandWorkerFellow.model;

import java.util.List;

/**
 * One letter group of the contact index: the initial (e.g. "W") and the people whose names start
 * with it.
 */
public class SZMUtils {

    private String name;
    private List<RenYuan> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show in the
     * group.
     */
    public void setList(List<RenYuan> list) {
        this.list = list;
    }
}
