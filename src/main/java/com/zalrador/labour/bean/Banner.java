package com.zalrador.labour.bean;

import java.util.List;

/**
 * One banner picture with its link. The same class is the reply of gyb/getShowPic, whose data
 * holds the banners.
 */
public class Banner extends BaseBean {

    private String image;
    private String url;
    /**
     * Has a getter but no setter; Gson fills it by reflection from the reply.
     */
    private List<Banner> data;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<Banner> getData() {
        return data;
    }
}
