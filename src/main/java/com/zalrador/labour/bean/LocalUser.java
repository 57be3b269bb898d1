package com.zalrador.labour.bean;

/**
 * One area of a city, as read from the city database by GetCityUtils.
 */
public class LocalUser {

    /**
     * Has a setter because GetCityUtils fills it from a database row rather than through Gson.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
