// Stand-in for the JPush/JCore SDK's cn.jiguang.net.HttpUtils (not on Maven Central).
// Written from HttpDownloader's calls only: a plain HTTP GET through HttpURLConnection, and reading a stream.
package cn.jiguang.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUtils {

    public static HttpResponse httpGet(Context context, HttpRequest request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            for (Map.Entry<String, String> entry : request.properties.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
            return new HttpResponse(conn.getResponseCode());
        } finally {
            conn.disconnect();
        }
    }

    public static byte[] readInputStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
