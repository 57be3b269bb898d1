/*
 * Manages the device's session with the push servers: it finds a server config over UDP, opens a
 * connection through the native Protocol layer, registers the device and logs in. discoverServer
 * returns a ServerConfig that connect walks through: primary, then backups, then DNS SRV records,
 * fixed ports and a default host. A host and port that connect successfully are saved through
 * AppInfoUtils, so a later connect without a config tries them first. register and syncSession
 * each build a packet with OutputDataUtil, write its length back into the start, encode it and
 * exchange it over the native handle. They store the results in ConfigManager and AppInfoUtils.
 */
package cn.jiguang.cache;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jiguang.api.JResponse;
import cn.jiguang.api.SdkType;
import cn.jiguang.api.utils.OutputDataUtil;
import cn.jiguang.api.utils.ProtocolUtil;
import cn.jiguang.core.GlobalConfig;
import cn.jiguang.core.config.AppInfoUtils;
import cn.jiguang.core.config.ConfigManager;
import cn.jiguang.core.device.DeviceInfo;
import cn.jiguang.core.device.StatsReporter;
import cn.jiguang.crypto.AesCipher;
import cn.jiguang.core.dns.DnsLookup;
import cn.jiguang.core.dns.SrvRecord;
import cn.jiguang.core.protocol.packet.LoginResponse;
import cn.jiguang.core.protocol.packet.RegisterResponse;
import cn.jiguang.core.protocol.packet.codec.PacketEncoder;
import cn.jiguang.core.protocol.packet.codec.PacketParser;
import cn.jiguang.core.session.ConnectionState;
import cn.jiguang.core.session.ConnectionThread;
import cn.jiguang.core.session.ResponseRecorder;
import cn.jiguang.core.session.ServerConfig;
import cn.jiguang.log.Logger;
import cn.jiguang.service.Protocol;
import cn.jiguang.util.CommonUtils;
import cn.jiguang.util.JsonUtils;
import cn.jiguang.util.NetworkUtils;
import cn.jiguang.util.StringUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionManager {
    /**
     * Indexed table of every log message, bundle key, action name and host label the class uses,
     * filled once at class load; slot 0 is the log tag passed to every Logger call, and the
     * highest slot read is 87.
     */
    private final static String[] string;
    /**
     * Hosts probed by discoverServer in insertion order; the Boolean picks direct InetAddress
     * lookup (true) or the time-bounded resolveHost (false). A repeated host collapses into one
     * entry.
     */
    private static final LinkedHashMap<String, Boolean> hostList;

    static {
        // Sized to match the encoded list one to one, so each index in the table corresponds to
        // the same position in the encoded array.
        String[] strArr = new String[88];
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", ""
        };
        for (int index = 0; index < encoded.length; index++) {
            strArr[index] = decode(encoded[index]);
        }
        string = strArr;
        // Every host is put with false here and nothing in this class changes the flag, so each
        // discoverServer lookup goes through resolveHost.
        hostList = new LinkedHashMap<>();
        String[] hosts = {"", "", ""};
        for (String host : hosts) {
            hostList.put(decode(host), false);
        }
    }

    // Reverses the XOR obfuscation of the string table; the first character is always touched
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            // The key repeats every five characters, so character 0 and character 5 are
            // transformed with the same key.
            switch (index % 5) {
                case 0:
                    key = 35;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 77;
                    break;
                case 3:
                    key = 47;
                    break;
                default:
                    key = 78;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        } while (index < chars.length);
        // Interning lets the decoded constants be shared with any equal literal elsewhere in the
        // process.
        return new String(chars).intern();
    }

    /**
     * Connection fallback used when there is no config or the config's hosts all fail. It tries
     * SRV records first, or a fixed host on four ports when no record comes back, and then
     * AppInfoUtils' default host. It returns 0 on success, otherwise the last nonzero tryConnect
     * result or -1. On success it saves the host and port as the last server.
     */
    private static int connectToServers(ConnectionThread thread, long handle) {
        int port = 0;
        int result = -1;
        String host = null;
        try {
            List<SrvRecord> records = DnsLookup.querySrv(string[84]);
            if (records.size() > 0) {
                Iterator<SrvRecord> iterator = records.iterator();
                while (iterator.hasNext()) {
                    SrvRecord record = iterator.next();
                    // Records with an empty target are skipped rather than resolved, and so are
                    // targets whose resolution times out or throws, leaving address null.
                    if (TextUtils.isEmpty(record.getTarget().toString())) {
                        continue;
                    }
                    InetAddress address = null;
                    try {
                        address = resolveHost(record.getTarget().toString());
                    } catch (Exception e) {
                    }
                    if (address != null) {
                        host = address.getHostAddress();
                        port = record.getPort();
                        Logger.debugInternal(string[0], new StringBuilder(string[87]).append(host).append(string[7]).append(port).toString());
                        if (!StringUtils.isEmpty(host) && port != 0) {
                            result = tryConnect(thread, handle, host, port);
                            // The first record that connects ends the loop; if every record fails,
                            // result stays nonzero and the default-host step below still runs.
                            if (result == 0) {
                                break;
                            }
                        }
                    }
                }
            } else {
                // When the fixed host cannot be resolved, the early returns below exit with -1
                // without reaching the default-host fallback.
                InetAddress address = resolveHost(string[82]);
                if (address == null) {
                    return -1;
                }
                host = address.getHostAddress();
                if (TextUtils.isEmpty(host)) {
                    return -1;
                }
                int[] ports = new int[]{3000, 7000, 7002, 7003};
                // Ports are tried in order 3000, 7000, 7002, 7003 and the loop stops at the first
                // that returns 0.
                for (int index = 0; index < 4; index++) {
                    port = ports[index];
                    Logger.debugInternal(string[0], new StringBuilder(string[83]).append(host).append(string[7]).append(port).toString());
                    result = tryConnect(thread, handle, host, port);
                    if (result == 0) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one from the SRV query itself, leaves result at -1 or the
            // last failed code, so control falls through to the default host.
            Logger.debug(string[0], string[85]);
        }
        if (result != 0) {
            host = AppInfoUtils.getDefaultHost();
            port = AppInfoUtils.getDefaultPort();
            Logger.debugInternal(string[0], new StringBuilder(string[81]).append(host).append(string[7]).append(port).toString());
            // The default host is tried only if both a host and a nonzero port are configured;
            // otherwise the method gives up with -1.
            if (StringUtils.isEmpty(host) || port == 0) {
                Logger.debugInternal(string[0], string[86]);
                return -1;
            }
            result = tryConnect(thread, handle, host, port);
        }
        if (result == 0) {
            AppInfoUtils.saveLastServer(host, port);
            Logger.infoInternal(string[0], new StringBuilder(string[10]).append(host).append(string[7]).append(port).toString());
        }
        return result;
    }

    /**
     * Single connection attempt through the native InitPush. It returns -991 without trying if the
     * thread is already shut down; this is the same value register tests from SendData. A failure
     * is logged at verbose rather than debug when shutdown happened during the attempt.
     */
    private static int tryConnect(ConnectionThread thread, long handle, String str, int i) {
        int i2;
        if (thread.isShutdown()) {
            Logger.warn(string[0], string[2]);
            i2 = -991;
        } else {
            i2 = Protocol.InitPush(handle, str, i);
            if (i2 != 0) {
                if (thread.isShutdown()) {
                    Logger.verbose(string[0], new StringBuilder(string[1]).append(i2).toString());
                } else {
                    Logger.debugInternal(string[0], new StringBuilder(string[1]).append(i2).toString());
                }
            }
        }
        return i2;
    }

    /**
     * Synchronized so concurrent callers do not each send UDP probes. The cached config is reused
     * only when the network type is unchanged and the cache has not expired. In that case it may
     * still be null if the cached text no longer parses.
     */
    public static synchronized ServerConfig discoverServer(Context context) {
        if (!AppInfoUtils.isNetworkChanged(NetworkUtils.getNetworkType(context)) && !AppInfoUtils.isConfigExpired()) {
            Logger.info(string[0], string[17]);
            return parseServerConfig(AppInfoUtils.getCachedServerConfig());
        }
        String str = "";
        DatagramSocket datagramSocket = null;
        ServerConfig config = null;
        try {
            datagramSocket = new DatagramSocket();
            // Built once and reused for every host; it is always 128 bytes, matching the packet
            // length passed below.
            byte[] buildInitBytes = buildInitBytes(context, ConfigManager.getAppKey(), ConfigManager.getUid());
            Iterator<Map.Entry<String, Boolean>> it = hostList.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Boolean> entry = it.next();
                str = entry.getKey();
                Logger.debugInternal(string[0], new StringBuilder(string[19]).append(str).append(string[14]).toString());
                Boolean bool = entry.getValue();
                InetAddress byName;
                // bool can only be null if a host is missing from the map, which the entry
                // iterator does not produce, so the null check only guards the unboxing.
                if (bool != null && bool) {
                    byName = InetAddress.getByName(str);
                } else {
                    byName = resolveHost(str);
                }
                if (byName == null) {
                    Logger.debugInternal(string[0], new StringBuilder(string[18]).append(str).toString(),
                            new Exception(new StringBuilder(string[16]).append(str).toString()));
                    continue;
                }
                DatagramPacket datagramPacket = new DatagramPacket(buildInitBytes, 128, byName, 19000);
                String response;
                try {
                    // Each host gets up to 6000 ms to answer; a timeout raises an IOException that
                    // is caught below, so the next host is tried.
                    datagramSocket.setSoTimeout(6000);
                    datagramSocket.send(datagramPacket);
                    byte[] bArr = new byte[1024];
                    DatagramPacket datagramPacket2 = new DatagramPacket(bArr, 1024);
                    Logger.debugInternal(string[0], string[21]);
                    datagramSocket.receive(datagramPacket2);
                    // receive fills only getLength bytes of the 1024-byte buffer, so just that
                    // prefix is copied; the text is decoded with the platform default charset.
                    byte[] received = new byte[datagramPacket2.getLength()];
                    System.arraycopy(datagramPacket2.getData(), 0, received, 0, received.length);
                    response = new String(received);
                    Logger.info(string[0], new StringBuilder(string[23]).append(response).toString());
                } catch (IOException e) {
                    Logger.debugInternal(string[0], new StringBuilder(string[22]).append(str).toString(), e);
                    continue;
                }
                config = parseServerConfig(response);
                // The first host whose reply parses to a non-empty config wins, and its time is
                // recorded so the cache check above can skip discovery next time; an unparseable
                // reply moves on to the next host.
                if (config != null) {
                    Logger.infoInternal(string[0], new StringBuilder(string[20]).append(str).toString());
                    AppInfoUtils.markConfigUpdated();
                    break;
                }
                Logger.warnInternal(string[0], new StringBuilder(string[22]).append(str).toString());
            }
        } catch (AssertionError e) {
            Logger.debugInternal(string[0], new StringBuilder(string[18]).append(str).toString(), e);
            config = null;
        } catch (Exception e) {
            Logger.debugInternal(string[0], new StringBuilder(string[18]).append(str).toString(), e);
            config = null;
        } finally {
            // The socket is closed on every path, including when the loop ends without a config.
            if (datagramSocket != null) {
                try {
                    datagramSocket.close();
                } catch (AssertionError e) {
                    Logger.error(string[0], new StringBuilder(string[15]).append(e.toString()).toString());
                }
            }
        }
        return config;
    }

    /**
     * Parses the default server and the backup list from the same text. It returns null both when
     * parsing throws and when neither part produced anything.
     */
    private static ServerConfig parseServerConfig(String str) {
        try {
            ServerConfig config = new ServerConfig();
            config.parseDefault(str);
            config.parseBackups(str);
            if (!config.isEmpty()) {
                return config;
            }
        } catch (Exception e) {
            Logger.debugInternal(string[0], string[29], e);
        }
        return null;
    }

    /**
     * Maps a server result code to user-visible effects. shouldLog controls only the two log
     * lines; the messages and the resets run either way.
     */
    public static void handleErrorCode(Context context, int code, boolean shouldLog) {
        if (shouldLog) {
            Logger.errorInternal(string[0], new StringBuilder(string[58]).append(code).toString());
            String message = JsonUtils.getErrorMessage(code);
            if (!TextUtils.isEmpty(message)) {
                Logger.warnInternal(string[0], new StringBuilder(string[52]).append(message).toString());
            }
        }
        String appKey = ConfigManager.getAppKey();
        // Codes 1005, 1006 and 1009 show a message and also clear the stored registration through
        // onRelease. Codes 1008 and 10001 only show a message, 1007 is only logged, and any other
        // code is logged as unhandled.
        if (1006 == code) {
            CommonUtils.showMessage(context, new StringBuilder(string[56]).append(GlobalConfig.sdkName).append(string[48]).toString(), -1);
            onRelease();
        } else if (1007 == code) {
            Logger.info(string[0], string[57]);
        } else if (1005 == code) {
            CommonUtils.showMessage(context,
                    new StringBuilder(string[56]).append(GlobalConfig.sdkName).append(string[55]).append(appKey).append(string[54]).toString(), -1);
            onRelease();
        } else if (1009 == code) {
            CommonUtils.showMessage(context, new StringBuilder(string[50]).append(appKey).append(string[49]).toString(), -1);
            onRelease();
        } else if (1008 == code) {
            CommonUtils.showMessage(context, new StringBuilder(string[50]).append(appKey).append(string[51]).toString(), -1);
        } else if (10001 == code) {
            CommonUtils.showMessage(context, string[53], -1);
        } else {
            Logger.info(string[0], new StringBuilder(string[47]).append(code).toString());
        }
    }

    /**
     * Does nothing when the new state equals the stored one, so listeners get one broadcast per
     * actual change. The boolean in the broadcast is true only for the state whose name matches
     * table slot 26.
     */
    public static void updateState(Context context, ConnectionState state) {
        Logger.debugInternal(string[0], string[25]);
        if (state == ConfigManager.getState()) {
            Logger.verbose(string[0], new StringBuilder(string[28]).append(state).toString());
            return;
        }
        ConfigManager.setState(state);
        Bundle bundle = new Bundle();
        bundle.putBoolean(string[24], state.name().equals(string[26]));
        CommonUtils.sendAction(context, string[27], bundle);
    }

    /**
     * Replaces the message's data bundle with a single long under the table key, then dispatches
     * it to its target handler.
     */
    public static void sendMessageWithTime(Message message, long time) {
        Bundle bundle = new Bundle();
        bundle.putLong(string[46], time);
        message.setData(bundle);
        message.sendToTarget();
    }

    public static boolean isReady() {
        return AppInfoUtils.isReady();
    }

    /**
     * Sends a register request on an already connected handle and reads the reply into a 128-byte
     * buffer. It returns true only for a register response with code 0, after saving juid,
     * password, registration id and device id. Any other nonzero result code goes to
     * handleErrorCode with logging.
     */
    public static boolean register(Context context, long handle) {
        byte[] bArr = new byte[128];
        String imei = DeviceInfo.getInstance().getImei();
        String imsi = DeviceInfo.getInstance().getImsi();
        String androidId = DeviceInfo.getInstance().getAndroidId();
        String mac = DeviceInfo.getInstance().getMac();
        // The packet carries the sequence read here; nextSequence below advances the counter
        // afterwards, so the next request uses a new value.
        short sequence = SessionInfo.getInstance().currentSequence();
        Logger.debug(string[0],
                new StringBuilder(string[35]).append(imei).append(string[43]).append(imsi).append(string[40]).append(androidId)
                .append(string[32]).append(mac).append(string[37]).append(sequence).toString());
        long headerId = AppInfoUtils.getHeaderId();
        // The same random value is handed to AesCipher and written into the header, tying the
        // cipher setting to this request.
        int abs = Math.abs(new SecureRandom().nextInt());
        AesCipher.setTimeOffset(abs);
        OutputDataUtil outputDataUtil = new OutputDataUtil(20480);
        // Placeholder for the total length, overwritten by writeU16At once every field has been
        // written.
        outputDataUtil.writeU16(0);
        outputDataUtil.writeU8(13);
        outputDataUtil.writeU8(0);
        outputDataUtil.writeU64(headerId);
        outputDataUtil.writeU32(abs);
        outputDataUtil.writeU64(0L);
        outputDataUtil.writeByteArrayincludeLength(imei.getBytes());
        outputDataUtil.writeByteArrayincludeLength(imsi.getBytes());
        outputDataUtil.writeByteArrayincludeLength(androidId.getBytes());
        outputDataUtil.writeU8(0);
        outputDataUtil.writeByteArrayincludeLength(mac.getBytes());
        SessionInfo.getInstance().nextSequence();
        outputDataUtil.writeU8(sequence);
        // Writes the byte count reached so far into offset 0; for example, a packet that ends at
        // byte 60 gets 60 in its first two bytes.
        outputDataUtil.writeU16At(outputDataUtil.current(), 0);
        byte[] packet = PacketEncoder.encode(outputDataUtil.toByteArray(), 0);
        if (packet == null) {
            return false;
        }
        // Only -991 stops here; any other send result still proceeds to the receive step.
        if (Protocol.SendData(handle, packet, 0) == -991) {
            return false;
        }
        int received = Protocol.RecvPush(handle, bArr, 30);
        if (received > 0) {
            JResponse response = PacketParser.parse(bArr);
            if (response == null) {
                Logger.error(string[0], string[36]);
                return false;
            }
            Logger.debug(string[0], response.toString());
            // A reply with any other command is rejected before the cast below, so the cast only
            // sees command-0 responses.
            if (response.getCommand() != 0) {
                Logger.error(string[0], string[33]);
                return false;
            }
            RegisterResponse registerResponse = (RegisterResponse) response;
            int code = registerResponse.code;
            // The code is persisted and recorded for every register response, before deciding on
            // success or failure.
            AppInfoUtils.saveRegisterCode(code);
            ResponseRecorder.getInstance().recordRegisterCode(code);
            if (code == 0) {
                long juid = registerResponse.getJuid();
                String password = registerResponse.getPassword();
                String registrationId = registerResponse.getRegistrationId();
                String deviceId = registerResponse.getDeviceId();
                Logger.infoInternal(string[0], new StringBuilder(string[42]).append(juid).append(string[39]).append(registrationId)
                        .append(string[31]).append(deviceId).toString());
                Logger.verbose(string[0], string[41]);
                // A missing registration id or zero juid is only logged; the values are still
                // saved and the method still reports success.
                if (StringUtils.isEmpty(registrationId) || 0L == juid) {
                    Logger.errorInternal(string[0], string[34]);
                }
                CommonUtils.saveValue(context, deviceId);
                ConfigManager.saveRegistration(juid, password, registrationId, deviceId);
                CommonUtils.saveSetting(context, string[38], string[44], registrationId);
                return true;
            }
            handleErrorCode(context, code, true);
        } else {
            Logger.errorInternal(string[0], new StringBuilder(string[30]).append(received).toString());
        }
        return false;
    }

    /**
     * Synchronized so only one connection sequence runs at a time. Without a config it tries the
     * last saved server and then connectToServers. With a config it tries the primary, then each
     * backup, then connectToServers. It returns true as soon as any attempt returns 0.
     */
    public static synchronized boolean connect(ConnectionThread thread, long handle, ServerConfig config) {
        boolean z = false;
        int connectToServers;
        if (config == null) {
            String c = AppInfoUtils.getLastHost();
            int d = AppInfoUtils.getLastPort();
            if (c != null) {
                Logger.debugInternal(string[0], new StringBuilder(string[9]).append(c).append(string[7]).append(d).toString());
                // A successful reconnect to the saved server returns immediately; nothing is
                // re-saved because this pair is already the last server.
                if (tryConnect(thread, handle, c, d) == 0) {
                    return true;
                }
            }
            connectToServers = connectToServers(thread, handle);
            if (connectToServers == 0) {
                z = true;
            }
            return z;
        }
        String c = config.getHost();
        int d = config.getPort();
        Logger.debugInternal(string[0], new StringBuilder(string[6]).append(c).append(string[7]).append(d).toString());
        // A config with no host or a zero port skips the primary attempt and counts as a failure,
        // so the backups are tried.
        if (c != null && d != 0) {
            connectToServers = tryConnect(thread, handle, c, d);
        } else {
            connectToServers = -1;
            Logger.warnInternal(string[0], string[8]);
        }
        if (connectToServers != 0) {
            Iterator<String> iterator = config.getBackupHosts().iterator();
            int i = 0;
            while (iterator.hasNext()) {
                c = iterator.next();
                // Backup ports are read by the same index as the host, so the port list must have
                // at least as many entries as the host list; for example, host 2 pairs with port
                // 2.
                d = (Integer) config.getBackupPorts().get(i);
                Logger.debugInternal(string[0],
                        new StringBuilder(string[4]).append(c).append(string[7]).append(d).append(string[3]).append(i).toString());
                connectToServers = tryConnect(thread, handle, c, d);
                if (connectToServers == 0) {
                    break;
                }
                i++;
            }
        }
        // c and d hold whichever pair connected, which is the primary or a backup, and that pair
        // is saved for the next config-less connect.
        if (connectToServers == 0) {
            AppInfoUtils.saveLastServer(c, d);
            Logger.infoInternal(string[0], new StringBuilder(string[10]).append(c).append(string[7]).append(d).toString());
            z = true;
        } else {
            if (connectToServers != 0) {
                // The SRV, fixed-port and default-host fallback runs only after the primary and
                // all backups have failed.
                connectToServers = connectToServers(thread, handle);
            }
            if (connectToServers == 0) {
                z = true;
            } else {
                Logger.warnInternal(string[0], string[5]);
            }
        }
        return z;
    }

    /**
     * Fills the fixed 128-byte UDP discovery request. It holds a prefixed device key at offset 2,
     * the operator code at 34, the uid at 38, the app key at 42, a table string at 92 and a zero
     * int at 102. The offsets leave 32 bytes for the device key and 50 for the app key.
     */
    private static byte[] buildInitBytes(Context context, String str, long uid) {
        String imei = CommonUtils.getDeviceId(context);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(string[12]);
        String networkOperator;
        try {
            // The catch also covers a null TelephonyManager, since the call on it happens inside
            // the try; the operator then falls back to an empty string.
            networkOperator = telephonyManager.getNetworkOperator();
        } catch (Exception e) {
            e.printStackTrace();
            networkOperator = "";
        }
        String deviceKey = SessionInfo.getInstance().getPrefix() + imei;
        int operatorCode = 0;
        try {
            // The operator string, normally the numeric MCC plus MNC such as "31026", becomes that
            // integer. An empty or non-numeric value leaves operatorCode at 0.
            operatorCode = Integer.valueOf(networkOperator);
        } catch (Exception e) {
        }
        byte[] bArr = new byte[128];
        System.arraycopy(new byte[2], 0, bArr, 0, 2);
        ProtocolUtil.fillStringData(bArr, deviceKey, 2);
        ProtocolUtil.fillIntData(bArr, operatorCode, 34);
        // Masking keeps the low 31 bits so the value is never negative; for example, uid
        // 0x100000005 becomes 5. The string round trip yields the same int.
        ProtocolUtil.fillIntData(bArr, Integer.parseInt("" + (int) (0x7fffffffL & uid)), 38);
        // A key longer than 50 characters is written as its first 49; keys of 50 or fewer
        // characters are written whole.
        ProtocolUtil.fillStringData(bArr, str.length() > 50 ? str.substring(0, 49) : str, 42);
        ProtocolUtil.fillStringData(bArr, string[11], 92);
        ProtocolUtil.fillIntData(bArr, 0, 102);
        return bArr;
    }

    /**
     * Logs in over a connected handle and fills the 128-byte buffer with the reply. It returns 0
     * on success and -1 when the packet cannot be built, the reply is not a login response, or the
     * server code is 10000. Any other server or native code is returned as is. Each attempt that
     * reaches the server is reported to StatsReporter with its elapsed time.
     */
    public static int syncSession(Context context, long handle) {
        byte[] bArr = new byte[128];
        long uid = ConfigManager.getUid();
        String str = StringUtils.digest(ConfigManager.getPassword());
        String g = ConfigManager.getAppKey();
        int coreVersion = 0;
        int analyticsVersion = 0;
        int shareVersion = 0;
        int pushVersion = 0;
        SdkSecrets.getInstance();
        // Each component version is parsed only when present; an absent component is sent as 0.
        String d = SdkSecrets.getVersion(SdkType.JCORE.name(), "");
        if (!TextUtils.isEmpty(d)) {
            coreVersion = CommonUtils.parseVersion(d);
        }
        SdkSecrets.getInstance();
        d = SdkSecrets.getVersion(SdkType.JANALYTICS.name(), "");
        if (!TextUtils.isEmpty(d)) {
            analyticsVersion = CommonUtils.parseVersion(d);
        }
        SdkSecrets.getInstance();
        d = SdkSecrets.getVersion(SdkType.JSHARE.name(), "");
        if (!TextUtils.isEmpty(d)) {
            shareVersion = CommonUtils.parseVersion(d);
        }
        SdkSecrets.getInstance();
        d = SdkSecrets.getVersion(SdkType.JPUSH.name(), "");
        if (!TextUtils.isEmpty(d)) {
            pushVersion = CommonUtils.parseVersion(d);
        }
        byte networkType = DeviceInfo.getInstance().getNetworkType(context);
        Logger.infoInternal(string[0],
                new StringBuilder(string[69]).append(uid).append(string[80]).append(g).append(string[79]).append(coreVersion)
                .append(string[75]).append(pushVersion).append(string[64]).append(analyticsVersion).append(string[72])
                .append(shareVersion).append(string[60]).append(networkType).toString());
        long startTime = System.currentTimeMillis();
        // Unlike register, the counter is advanced first and the returned value is what the packet
        // carries.
        short sequence = SessionInfo.getInstance().nextSequence();
        Logger.debug(string[0], new StringBuilder(string[74]).append(uid).append(string[70]).append(sequence).toString());
        long headerId = AppInfoUtils.getHeaderId();
        long coreVersionValue = coreVersion;
        long pushVersionValue = pushVersion;
        long analyticsVersionValue = analyticsVersion;
        long shareVersionValue = shareVersion;
        OutputDataUtil outputDataUtil = new OutputDataUtil(20480);
        outputDataUtil.writeU16(0);
        outputDataUtil.writeU8(17);
        outputDataUtil.writeU8(1);
        outputDataUtil.writeU64(headerId);
        outputDataUtil.writeU32(0L);
        outputDataUtil.writeU64(uid);
        outputDataUtil.writeU8(97);
        outputDataUtil.writeU8(0);
        outputDataUtil.writeU16(0);
        outputDataUtil.writeByteArrayincludeLength(str.getBytes());
        // Versions go on the wire in the order push, analytics, share, core, which differs from
        // the order they were read above.
        outputDataUtil.writeU32(pushVersionValue);
        outputDataUtil.writeU32(analyticsVersionValue);
        outputDataUtil.writeU32(shareVersionValue);
        outputDataUtil.writeU32(coreVersionValue);
        outputDataUtil.writeByteArrayincludeLength(g.getBytes());
        outputDataUtil.writeU8(0);
        outputDataUtil.writeU8(sequence);
        outputDataUtil.writeU8(networkType);
        // Writes the final length back into the two placeholder bytes at offset 0, as in register.
        outputDataUtil.writeU16At(outputDataUtil.current(), 0);
        byte[] packet = PacketEncoder.encode(outputDataUtil.toByteArray(), 1);
        int code;
        if (packet != null && packet.length > 0) {
            code = Protocol.LogPush(handle, bArr, packet, 0);
            long endTime = System.currentTimeMillis();
            int failed;
            // Native codes 0 and 9999 both mean a reply was received and should be parsed; any
            // other value is a failed attempt and is returned unchanged.
            if (code != 0 && code != 9999) {
                failed = 1;
                Logger.warnInternal(string[0], new StringBuilder(string[78]).append(code).toString());
            } else {
                JResponse response = PacketParser.parse(bArr);
                LoginResponse loginResponse;
                if (response instanceof LoginResponse) {
                    loginResponse = (LoginResponse) response;
                } else {
                    loginResponse = null;
                }
                if (loginResponse == null) {
                    Logger.warnInternal(string[0], new StringBuilder(string[78]).append(code).append(string[73]).toString());
                    // This path reports the failure itself and returns early, so the shared report
                    // below is not reached twice.
                    StatsReporter.reportLogin(context, code, endTime - startTime, 1);
                    return -1;
                }
                Logger.debug(string[0], loginResponse.toString());
                code = loginResponse.code;
                ResponseRecorder.getInstance().recordLoginCode(code);
                if (code == 0) {
                    int sid = loginResponse.getSid();
                    // The server sends seconds; multiplying by 1000 gives milliseconds, for
                    // example 1000 s becomes 1,000,000 ms.
                    long serverTime = loginResponse.getServerTime() * 1000L;
                    ConfigManager.setSid(sid);
                    AppInfoUtils.setServerTime(serverTime);
                    Logger.infoInternal(string[0], new StringBuilder(string[76]).append(sid).append(string[71]).append(serverTime).toString());
                    Logger.debugInternal(string[0], string[65]);
                    try {
                        Bundle bundle = new Bundle();
                        JSONObject jSONObject = new JSONObject();
                        // The broadcast carries both server time and the local clock so a receiver
                        // can compute the offset between them.
                        jSONObject.put(string[68], serverTime);
                        jSONObject.put(string[77], System.currentTimeMillis());
                        bundle.putString(string[63], jSONObject.toString());
                        CommonUtils.sendAction(context, string[66], bundle);
                        failed = 0;
                    } catch (JSONException e) {
                        Logger.warn(string[0], new StringBuilder(string[61]).append(e.getMessage()).toString());
                        failed = 0;
                    }
                } else if (code == 10000) {
                    Logger.warnInternal(string[0], new StringBuilder(string[62]).append(code).toString());
                    failed = 1;
                    code = -1;
                } else {
                    Logger.warnInternal(string[0], new StringBuilder(string[67]).append(JsonUtils.getErrorMessage(code)).toString());
                    failed = 0;
                }
            }
            StatsReporter.reportLogin(context, code, endTime - startTime, failed);
        } else {
            code = -1;
        }
        return code;
    }

    /**
     * Runs the lookup on a HostResolver thread and waits at most 3000 ms. It returns whatever
     * address the resolver holds at that point, which is null if the lookup has not finished or
     * was interrupted.
     */
    private static InetAddress resolveHost(String str) {
        InetAddress inetAddress = null;
        HostResolver hostResolver = new HostResolver(str);
        try {
            hostResolver.start();
            hostResolver.join(3000L);
            inetAddress = hostResolver.getAddress();
        } catch (InterruptedException e) {
            Logger.error(string[0], string[45]);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return inetAddress;
    }

    /**
     * Clears the current session state through AppInfoUtils; registration data is left in place.
     */
    public static void onStop() {
        Logger.debug(string[0], string[59]);
        AppInfoUtils.resetSession();
    }

    /**
     * Clears the stored registration, so the next start must register again; handleErrorCode calls
     * this for codes 1005, 1006 and 1009.
     */
    private static void onRelease() {
        Logger.debug(string[0], string[13]);
        AppInfoUtils.resetRegistration();
    }
}
