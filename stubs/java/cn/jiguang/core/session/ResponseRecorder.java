// Stand-in for the JPush/JCore SDK's cn.jiguang.core.session.ResponseRecorder (not on Maven Central).
// Written from SessionManager's calls only: keeps the last register and login codes in memory.
package cn.jiguang.core.session;

public class ResponseRecorder {
    private static final ResponseRecorder instance = new ResponseRecorder();
    private int registerCode;
    private int loginCode;

    public static ResponseRecorder getInstance() {
        return instance;
    }

    public void recordRegisterCode(int code) {
        registerCode = code;
    }

    public void recordLoginCode(int code) {
        loginCode = code;
    }
}
