// Stand-in for the JPush/JCore SDK's cn.jiguang.core.dns.SrvRecord (not on Maven Central).
// Written from SessionManager's calls only: an SRV record's target host and port (DnsLookup finds none).
package cn.jiguang.core.dns;

public class SrvRecord {
    private String target;
    private int port;

    public String getTarget() {
        return target;
    }

    public int getPort() {
        return port;
    }
}
