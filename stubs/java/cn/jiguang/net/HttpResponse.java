// Stand-in for the JPush/JCore SDK's cn.jiguang.net.HttpResponse (not on Maven Central).
// Written from HttpDownloader's calls only: the answer's status code.
package cn.jiguang.net;

public class HttpResponse {
    private final int responseCode;

    HttpResponse(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
