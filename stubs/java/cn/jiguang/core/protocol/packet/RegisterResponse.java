// Stand-in for the JPush/JCore SDK's cn.jiguang.core.protocol.packet.RegisterResponse (not on Maven Central).
// Written from SessionManager's calls only; the push protocol is not rebuilt, so none is ever parsed.
package cn.jiguang.core.protocol.packet;

import cn.jiguang.api.JResponse;

public class RegisterResponse extends JResponse {
    public int code;
    private long juid;
    private String password;
    private String registrationId;
    private String deviceId;

    public long getJuid() {
        return juid;
    }

    public String getPassword() {
        return password;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
