// Stand-in for the JPush/JCore SDK's cn.jiguang.api.JResponse (not on Maven Central), the base of the push
// server's answers. Written from SessionManager's calls only; the push protocol is not rebuilt.
package cn.jiguang.api;

public class JResponse {
    protected int command;

    public int getCommand() {
        return command;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[command=" + command + "]";
    }
}
