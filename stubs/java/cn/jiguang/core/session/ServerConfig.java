// Stand-in for the JPush/JCore SDK's cn.jiguang.core.session.ServerConfig (not on Maven Central).
// Written from SessionManager's calls only. The push server's answer format is not rebuilt: parsing finds
// no server, so the config stays empty.
package cn.jiguang.core.session;

import java.util.ArrayList;
import java.util.List;

public class ServerConfig {
    private String host;
    private int port;
    private final List<String> backupHosts = new ArrayList<String>();
    private final List<Integer> backupPorts = new ArrayList<Integer>();

    public void parseDefault(String response) {
    }

    public void parseBackups(String response) {
    }

    public boolean isEmpty() {
        return host == null && backupHosts.isEmpty();
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public List<String> getBackupHosts() {
        return backupHosts;
    }

    public List<Integer> getBackupPorts() {
        return backupPorts;
    }
}
