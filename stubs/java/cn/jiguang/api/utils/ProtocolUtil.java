// Stand-in for the JPush/JCore SDK's cn.jiguang.api.utils.ProtocolUtil (not on Maven Central).
// Written from SessionManager's calls only: copies a string's bytes or a big-endian int into a byte array.
package cn.jiguang.api.utils;

public class ProtocolUtil {

    public static void fillStringData(byte[] data, String value, int offset) {
        byte[] bytes = value.getBytes();
        System.arraycopy(bytes, 0, data, offset, Math.min(bytes.length, data.length - offset));
    }

    public static void fillIntData(byte[] data, int value, int offset) {
        data[offset] = (byte) (value >>> 24);
        data[offset + 1] = (byte) (value >>> 16);
        data[offset + 2] = (byte) (value >>> 8);
        data[offset + 3] = (byte) value;
    }
}
