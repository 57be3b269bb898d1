/*
 * Provides symmetric encryption helpers that take their cipher transformations, key algorithm,
 * charsets and a digest prefix from the STRINGS table built in the static initializer. encrypt and
 * decryptString form a pair for text: toKeyBytes turns a 16-character key into bytes, createIv
 * reuses those bytes as the IV, and the ciphertext travels as Base64. decrypt and encryptPacket
 * work on raw bytes without an IV; encryptPacket leaves a 24-byte header unencrypted, encrypts the
 * rest and rewrites the header's first two bytes as the new length. Packet keys come from
 * deriveKey, which mixes a numeric seed, hashes it through CommonUtils.digest and caches the
 * result in token for getToken.
 */
package cn.jiguang.crypto;

import android.util.Base64;

import cn.jiguang.core.config.ConfigManager;
import cn.jiguang.reflection.ReflectionUtils;
import cn.jiguang.util.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
    /**
     * Seven entries filled by the static initializer; the cipher methods read transformations, the
     * key algorithm, charsets and the digest prefix from it by index, so it must be complete
     * before any of them runs.
     */
    private static final String[] STRINGS;
    /**
     * Last key produced by deriveKey; getToken returns it, so it reflects whichever call derived a
     * key most recently.
     */
    private static String token;
    /**
     * Seed that encryptPacket uses when keyType is 0; setTimeOffset replaces it.
     */
    private static int timeOffset;

    // decodes the obfuscated string table, then sets the defaults
    static {
        // Slots are written in order 0 through 6 as stage steps from -1 to 5; each pass writes the
        // current slot, then advances stage and slot together.
        String[] table = new String[7];
        String encoded = "";
        int stage = -1;
        int slot = 0;
        String[] result = table;
        decode: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int done;
            if (length <= 1) {
                pos = 0;
                done = 0;
            } else {
                pos = 0;
                done = 1;
            }
            while (true) {
                if (done == 0) {
                    int at = pos;
                    char[] original = chars;
                    while (true) {
                        char ch = chars[at];
                        int key;
                        // The XOR key cycles through five values chosen by the character's
                        // position modulo 5, so position 7 uses the case-2 value.
                        switch (pos % 5) {
                            case 0:
                                key = 93;
                                break;
                            case 1:
                                key = 47;
                                break;
                            case 2:
                                key = 20;
                                break;
                            case 3:
                                key = 125;
                                break;
                            default:
                                key = 73;
                                break;
                        }
                        chars[at] = (char) (key ^ ch);
                        pos++;
                        if (length != 0) {
                            break;
                        }
                        at = length;
                        chars = original;
                    }
                    chars = original;
                    done = 1;
                    continue;
                }
                if (length <= pos) {
                    // Decoded strings are interned, so equal entries share one instance.
                    String value = new String(chars).intern();
                    switch (stage) {
                        case 0:
                            table[slot] = value;
                            encoded = "";
                            stage = 1;
                            slot = 2;
                            table = result;
                            continue decode;
                        case 1:
                            table[slot] = value;
                            encoded = "";
                            stage = 2;
                            slot = 3;
                            table = result;
                            continue decode;
                        case 2:
                            table[slot] = value;
                            encoded = "";
                            stage = 3;
                            slot = 4;
                            table = result;
                            continue decode;
                        case 3:
                            table[slot] = value;
                            slot = 5;
                            encoded = "";
                            stage = 4;
                            table = result;
                            continue decode;
                        case 4:
                            table[slot] = value;
                            slot = 6;
                            encoded = "";
                            stage = 5;
                            table = result;
                            continue decode;
                        case 5:
                            table[slot] = value;
                            // The table is published only after the seventh slot is written, and
                            // the two mutable statics get their starting values in the same step.
                            STRINGS = result;
                            token = "";
                            timeOffset = 0;
                            break decode;
                        default:
                            table[slot] = value;
                            encoded = "";
                            stage = 0;
                            slot = 1;
                            table = result;
                            continue decode;
                    }
                }
                done = 0;
            }
        }
    }

    public static String getToken() {
        return token;
    }

    /**
     * Returns a digest of STRINGS[3] followed by a mixed form of seed, and stores that digest in
     * token as a side effect.
     */
    private static String deriveKey(long seed) {
        String digits = String.valueOf(seed);
        int length = digits.length();
        long mixed;
        // the last two digits select the multiplier and modulus
        switch (Integer.parseInt(length >= 2 ? digits.substring(length - 2, length) : digits) % 10) {
            case 1:
                // Every branch multiplies and then adds a remainder in long arithmetic, which
                // wraps without error for very large seeds.
                mixed = 5L * seed + seed % 88L;
                break;
            case 2:
                mixed = 23L * seed + seed % 15L;
                break;
            case 3:
                mixed = 3L * seed + seed % 73L;
                break;
            case 4:
                // Example: seed 1234 ends in 34, and 34 % 10 is 4, so mixed = 13 * 1234 + 1234 %
                // 96 = 16042 + 82 = 16124.
                mixed = 13L * seed + seed % 96L;
                break;
            case 5:
                mixed = 17L * seed + seed % 49L;
                break;
            case 6:
                mixed = 7L * seed + seed % 68L;
                break;
            case 7:
                mixed = 31L * seed + seed % 39L;
                break;
            case 8:
                mixed = 29L * seed + seed % 41L;
                break;
            case 9:
                mixed = 37L * seed + seed % 91L;
                break;
            default:
                mixed = 8L * seed + seed % 74L;
                break;
        }
        // The decimal text of mixed is appended to the table prefix before hashing.
        token = CommonUtils.digest(new StringBuilder(STRINGS[3]).append(String.valueOf(mixed)).toString());
        return token;
    }

    public static String encrypt(String plainText, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Any length other than 16 returns null rather than throwing, though a null key throws
        // here.
        if (key.length() != 16) {
            return null;
        }
        byte[] keyBytes = toKeyBytes(key, STRINGS[2]);
        // Mode 1 is Cipher.ENCRYPT_MODE; the IV comes from the same bytes as the key, so
        // decryptString can rebuild it from the key alone.
        Cipher instance = Cipher.getInstance(STRINGS[0]);
        instance.init(1, new SecretKeySpec(keyBytes, STRINGS[1]), createIv(keyBytes));
        // getBytes uses the platform default charset, matching new String in decryptString; flag 2
        // is Base64.NO_WRAP, so the output has no line breaks.
        return Base64.encodeToString(instance.doFinal(plainText.getBytes()), 2);
    }

    /**
     * Builds the IV spec reflectively from the key bytes; on any of the four reflection failures
     * it prints the trace and returns null, which the caller then passes to Cipher.init.
     */
    private static IvParameterSpec createIv(byte[] keyBytes) {
        try {
            return ReflectionUtils.newInstance(IvParameterSpec.class, keyBytes, new Class[]{byte[].class});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
        } catch (InstantiationException e4) {
            e4.printStackTrace();
        }
        return null;
    }

    public static void setTimeOffset(int offset) {
        timeOffset = offset;
    }

    /**
     * Decrypts raw bytes in mode 2 (Cipher.DECRYPT_MODE) with no IV, using STRINGS[4] as the key
     * charset and STRINGS[5] as the transformation; any exception, including one from a null key,
     * yields null.
     */
    public static byte[] decrypt(String key, byte[] data) {
        byte[] decrypted;
        try {
            byte[] keyBytes = toKeyBytes(key, STRINGS[4]);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, STRINGS[1]);
            Cipher instance = Cipher.getInstance(STRINGS[5]);
            instance.init(2, secretKeySpec);
            decrypted = instance.doFinal(data);
        } catch (Exception ignored) {
            decrypted = null;
        }
        return decrypted;
    }

    /**
     * Expects packet to start with a 24-byte header; a shorter array makes the body length
     * negative and throws before the try block. Only the body is encrypted.
     */
    public static byte[] encryptPacket(byte[] packet, int keyType) {
        String key;
        int length = packet.length - 24;
        byte[] header = new byte[24];
        byte[] body = new byte[length];
        System.arraycopy(packet, 0, header, 0, 24);
        System.arraycopy(packet, 24, body, 0, length);
        byte[] result = null;
        // keyType 1 seeds the key from the config's key seed and 0 from timeOffset; both paths
        // also overwrite token through deriveKey.
        if (keyType == 1) {
            key = deriveKey(ConfigManager.getKeySeed());
        } else if (keyType == 0) {
            key = deriveKey((long) timeOffset);
        } else {
            key = "";
        }
        try {
            // Same key charset as decrypt but transformation STRINGS[6]; any failure prints a
            // trace and the method returns null.
            byte[] keyBytes = toKeyBytes(key, STRINGS[4]);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, STRINGS[1]);
            Cipher instance = Cipher.getInstance(STRINGS[6]);
            instance.init(1, secretKeySpec);
            byte[] doFinal = instance.doFinal(body);
            // Example: a body whose ciphertext is 32 bytes gives totalLength 56, so result[0]
            // becomes 0x80 and result[1] becomes 0x38.
            int totalLength = doFinal.length + 24;
            result = new byte[totalLength];
            System.arraycopy(header, 0, result, 0, 24);
            System.arraycopy(doFinal, 0, result, 24, doFinal.length);
            // the first two bytes hold the new total length, with the top bit set
            result[0] = (byte) (totalLength >>> 8 & 0xff);
            result[1] = (byte) (totalLength & 0xff);
            // The flag is ORed in after the length is written, so it lands on bit 15 of the
            // big-endian length.
            result[0] |= 0x80;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reverses encrypt with the same 16-character rule, charset, transformation and key-derived IV
     * on NO_WRAP Base64 input; a null or wrong-length key, bad Base64 or a cipher failure each
     * returns null.
     */
    public static String decryptString(String cipherText, String key) {
        String plainText = null;
        if (key != null) {
            try {
                if (key.length() == 16) {
                    byte[] keyBytes = toKeyBytes(key, STRINGS[2]);
                    Cipher instance = Cipher.getInstance(STRINGS[0]);
                    instance.init(2, new SecretKeySpec(keyBytes, STRINGS[1]), createIv(keyBytes));
                    plainText = new String(instance.doFinal(Base64.decode(cipherText, 2)));
                }
            } catch (Exception ignored) {
            }
        }
        return plainText;
    }

    /**
     * Encodes the first and second halves of key separately and joins them; for 5 characters the
     * halves are 2 and 3. The array is sized by character count, so each character must encode to
     * exactly one byte in charsetName for the copies to fit.
     */
    private static byte[] toKeyBytes(String key, String charsetName) throws UnsupportedEncodingException {
        byte[] keyBytes = new byte[key.length()];
        byte[] bytes = key.substring(0, key.length() / 2).getBytes(charsetName);
        byte[] bytes2 = key.substring(key.length() / 2).getBytes(charsetName);
        System.arraycopy(bytes, 0, keyBytes, 0, bytes.length);
        System.arraycopy(bytes2, 0, keyBytes, bytes.length, bytes2.length);
        return keyBytes;
    }
}
