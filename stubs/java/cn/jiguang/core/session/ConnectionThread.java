// Stand-in for the JPush/JCore SDK's cn.jiguang.core.session.ConnectionThread (not on Maven Central).
// Written from SessionManager's calls only: the connection's thread, shut down once it is interrupted.
package cn.jiguang.core.session;

public class ConnectionThread extends Thread {

    public boolean isShutdown() {
        return isInterrupted();
    }
}
