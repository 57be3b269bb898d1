// Stand-in for the JPush/JCore SDK's native cn.jiguang.service.Protocol (not on Maven Central), its
// connection to the push server. Written from SessionManager's calls only. No push server can be reached
// here: every call fails with -1, as with a server that can't be reached, and nothing is received.
package cn.jiguang.service;

public class Protocol {

    public static int InitPush(long handle, String host, int port) {
        return -1;
    }

    public static int SendData(long handle, byte[] data, int timeout) {
        return -1;
    }

    public static int RecvPush(long handle, byte[] buffer, int timeout) {
        return -1;
    }

    public static int LogPush(long handle, byte[] buffer, byte[] packet, int timeout) {
        return -1;
    }
}
