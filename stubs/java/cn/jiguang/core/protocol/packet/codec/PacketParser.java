// Stand-in for the JPush/JCore SDK's cn.jiguang.core.protocol.packet.codec.PacketParser (not on Maven
// Central). Written from SessionManager's calls only. The push protocol is not rebuilt and no push server
// answers here, so no packet is understood: parse answers null.
package cn.jiguang.core.protocol.packet.codec;

import cn.jiguang.api.JResponse;

public class PacketParser {

    public static JResponse parse(byte[] data) {
        return null;
    }
}
