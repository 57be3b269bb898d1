// Stand-in for Umeng share's com.umeng.socialize.media.UMWeb (not on Maven Central). Written from
// the app's calls: UMWeb(String), setTitle, setDescription. A plain holder of the link to share.
package com.umeng.socialize.media;

public class UMWeb {

    private String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
