// Stand-in for the JPush/JCore SDK's cn.jiguang.core.protocol.packet.LoginResponse (not on Maven Central).
// Written from SessionManager's calls only; the push protocol is not rebuilt, so none is ever parsed.
package cn.jiguang.core.protocol.packet;

import cn.jiguang.api.JResponse;

public class LoginResponse extends JResponse {
    public int code;
    private int sid;
    private long serverTime;

    public int getSid() {
        return sid;
    }

    public long getServerTime() {
        return serverTime;
    }

    @Override
    public String toString() {
        return "LoginResponse[code=" + code + ", sid=" + sid + ", serverTime=" + serverTime + "]";
    }
}
