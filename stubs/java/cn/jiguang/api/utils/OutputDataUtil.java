// Stand-in for the JPush/JCore SDK's cn.jiguang.api.utils.OutputDataUtil (not on Maven Central).
// Written from SessionManager's calls only: a fixed-size buffer that unsigned values are written to, big-endian.
package cn.jiguang.api.utils;

import java.util.Arrays;

public class OutputDataUtil {
    private final byte[] buffer;
    private int position;

    public OutputDataUtil(int capacity) {
        buffer = new byte[capacity];
    }

    public void writeU8(int value) {
        buffer[position++] = (byte) value;
    }

    public void writeU16(int value) {
        writeU16At(value, position);
        position += 2;
    }

    public void writeU16At(int value, int at) {
        buffer[at] = (byte) (value >>> 8);
        buffer[at + 1] = (byte) value;
    }

    public void writeU32(long value) {
        for (int shift = 24; shift >= 0; shift -= 8) {
            buffer[position++] = (byte) (value >>> shift);
        }
    }

    public void writeU64(long value) {
        for (int shift = 56; shift >= 0; shift -= 8) {
            buffer[position++] = (byte) (value >>> shift);
        }
    }

    // the length as U16, then the bytes
    public void writeByteArrayincludeLength(byte[] data) {
        writeU16(data.length);
        System.arraycopy(data, 0, buffer, position, data.length);
        position += data.length;
    }

    public int current() {
        return position;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, position);
    }
}
