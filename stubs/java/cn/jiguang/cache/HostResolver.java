// Stand-in for the JPush/JCore SDK's cn.jiguang.cache.HostResolver (not on Maven Central), the thread that
// looks up a push server's host. Written from SessionManager's calls only. The push server's DNS is not
// rebuilt: the lookup finds nothing, so getAddress answers null.
package cn.jiguang.cache;

import java.net.InetAddress;

public class HostResolver extends Thread {
    private final String host;

    public HostResolver(String host) {
        this.host = host;
    }

    public InetAddress getAddress() {
        return null;
    }
}
