// Stand-in for the JPush/JCore SDK's cn.jiguang.core.dns.DnsLookup (not on Maven Central).
// Written from SessionManager's call only. The push server's DNS is not rebuilt: a lookup finds no record.
package cn.jiguang.core.dns;

import java.util.ArrayList;
import java.util.List;

public class DnsLookup {

    public static List<SrvRecord> querySrv(String name) {
        return new ArrayList<SrvRecord>();
    }
}
