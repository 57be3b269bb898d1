// Stand-in for the JPush/JCore SDK's cn.jiguang.core.protocol.packet.codec.PacketEncoder (not on Maven
// Central). Written from SessionManager's calls only. The push protocol's packet coding is not rebuilt:
// the packet is handed on as it was built.
package cn.jiguang.core.protocol.packet.codec;

public class PacketEncoder {

    public static byte[] encode(byte[] packet, int keyType) {
        return packet;
    }
}
