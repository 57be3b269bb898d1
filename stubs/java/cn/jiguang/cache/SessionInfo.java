// Stand-in for the JPush/JCore SDK's cn.jiguang.cache.SessionInfo (not on Maven Central).
// Written from SessionManager's calls only: the packets' sequence number and the device key's prefix.
package cn.jiguang.cache;

public class SessionInfo {
    private static final SessionInfo instance = new SessionInfo();
    private short sequence;

    public static SessionInfo getInstance() {
        return instance;
    }

    public synchronized short currentSequence() {
        return sequence;
    }

    public synchronized short nextSequence() {
        sequence++;
        return sequence;
    }

    public String getPrefix() {
        return "";
    }
}
