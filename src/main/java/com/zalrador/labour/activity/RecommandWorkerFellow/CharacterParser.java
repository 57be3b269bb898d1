package com.zalrador.labour.activity.RecommandWorkerFellow;

import java.io.UnsupportedEncodingException;

/**
 * Turns Chinese text into the pinyin initial of each character, for sorting names by letter: the
 * common characters of GB2312 (level 1) are ordered by pinyin, so a character's GB2312 code tells
 * its initial. Other characters are kept as they are.
 */
public class CharacterParser {

    /**
     * The first GB2312 code of each initial, in the order of INITIALS, and the end of level 1.
     * Pinyin has no syllables starting with i, u or v.
     */
    private static final int[] START_CODES = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC,
            0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA};
    private static final char[] INITIALS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
            't', 'w', 'x', 'y', 'z'};

    private static CharacterParser characterParser = new CharacterParser();

    public static CharacterParser getInstance() {
        return characterParser;
    }

    /**
     * Each level-1 character becomes its lower-case initial, e.g. "王五" gives "ww"; letters, digits
     * and rarer characters stay unchanged.
     */
    public String convert(String chs) {
        if (chs == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            sb.append(initialOf(c));
        }
        return sb.toString();
    }

    private char initialOf(char c) {
        // ASCII is one byte in GB2312 as well and has no initial to find, so it passes through as
        // is.
        if (c < 0x80) {
            return c;
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return c;
        }
        // A character that GB2312 can't encode comes back as a one-byte replacement, so it is kept
        // as is.
        if (bytes.length != 2) {
            return c;
        }
        // & 0xff undoes Java's signed bytes: 0xB0 and 0xA1 give 0xB0A1 rather than a negative
        // number.
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        for (int i = 0; i < INITIALS.length; i++) {
            // START_CODES has one more entry than INITIALS, so i + 1 stays in range. Codes below
            // the first entry, or at the last entry or above, are kept.
            if (code >= START_CODES[i] && code < START_CODES[i + 1]) {
                return INITIALS[i];
            }
        }
        return c;
    }
}
