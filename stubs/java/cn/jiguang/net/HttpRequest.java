// Stand-in for the JPush/JCore SDK's cn.jiguang.net.HttpRequest (not on Maven Central).
// Written from HttpDownloader's calls only: a URL and its request headers.
package cn.jiguang.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {
    final String url;
    final Map<String, String> properties = new LinkedHashMap<String, String>();

    public HttpRequest(String url) {
        this.url = url;
    }

    public void setRequestProperty(String key, String value) {
        properties.put(key, value);
    }
}
