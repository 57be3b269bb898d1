/*
 * Data holder for a worker map response: a status envelope (request code, info text, status flag,
 * message) wrapping a list of workers. Each worker has an id, name, phone, photo and a position.
 * There are only plain getters and setters with no checks, so fields keep their Java defaults
 * (null, false or 0) until set.
 */
package com.zalrador.labour.activity.IntentToWorker;

import java.util.List;

public class WorkerMapInfoBean {

    private String reqCode;
    private String info;
    private boolean status;
    /**
     * Typed as Object, so the shape of its content is left open.
     */
    private Object msg;
    private List<DataBean> data;

    public String getReqCode() {
        return reqCode;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One worker entry. Coordinates are stored as strings, so callers must parse lat and lon
     * themselves before any numeric use.
     */
    public static class DataBean {

        private int workerId;
        private String userTel;
        private String lon;
        private String workerName;
        private String workerPhoto;
        private String lat;

        public String getWorkerPhoto() {
            return workerPhoto;
        }

        public void setWorkerPhoto(String workerPhoto) {
            this.workerPhoto = workerPhoto;
        }

        public int getWorkerId() {
            return workerId;
        }

        public void setWorkerId(int workerId) {
            this.workerId = workerId;
        }

        public String getUserTel() {
            return userTel;
        }

        public void setUserTel(String userTel) {
            this.userTel = userTel;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }
    }
}
