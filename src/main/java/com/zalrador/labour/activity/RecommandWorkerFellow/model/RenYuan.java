/*
 * Mutable holder for one contact. Uid, name, phone and image each have a plain getter and setter
 * with no checks. Any of them may therefore be null until set, and readers should handle that
 * case.
 */
package com.zalrador.labour.activity.RecommandWorkerFellow.model;

/**
 * One person of the contact index list (JSonUtils, LXRAdapters).
 */
public class RenYuan {

    private String uid;
    private String name;
    private String phone;
    private String image;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
