/*
 * Bean with getters and setters for five scalar fields and a list of its own type, so one instance
 * can carry nested Jineng entries in data and each of those can carry more. The check flag is a
 * plain boolean and reads false until set. The String fields read null until set.
 */
package com.zalrador.labour.bean;

import java.util.List;

/*工种*/
public class Jineng extends  BaseBean{
    /**
     * Explicit no-argument constructor that sets nothing, so every field keeps its default.
     */
    public Jineng() {
    }
    /*{"reqCode":"","data":[],"info":"success","workTypeId":17,"status":true,"workTypeName":"打孔工","msg":null,"serviceZone":"","serviceCity":"","check":false}*/
    private String serviceCity;
    private String serviceZone;
    private boolean check;
    private int workTypeId;
    private String workTypeName;
    /**
     * Null until setData is called, and the getter returns the stored list itself.
     */
    private List<Jineng> data;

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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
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

    public List<Jineng> getData() {
        return data;
    }

    public void setData(List<Jineng> data) {
        this.data = data;
    }

    /**
     * Leaves out serviceCity, serviceZone and check, and prints data by calling toString on each
     * nested entry in turn.
     */
    @Override
    public String toString() {
        return "Jineng{" +
                "workTypeId=" + workTypeId +
                ", workTypeName='" + workTypeName + '\'' +
                ", data=" + data +
                '}';
    }
}
