/*
 * Converts hexadecimal text to bytes using lookup tables built once in the static block. Decoding
 * needs one array read per character, and upper- and lower-case digits are both accepted. The two
 * 256-entry char tables hold the high and low hex digit of every byte value.
 */
package com.hihonor.gamecenter.fallback.core.utils;

public class HexUtil {
    private static final byte[] DECODE_TABLE;
    /**
     * Upper-case digits indexed by nibble value 0 to 15.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final char[] HIGH_NIBBLE_CHARS;
    private static final char[] LOW_NIBBLE_CHARS;

    static {
        char[] highChars = new char[256];
        HIGH_NIBBLE_CHARS = highChars;
        char[] lowChars = new char[256];
        LOW_NIBBLE_CHARS = lowChars;
        // For byte value i, highChars[i] is the digit of bits 4-7 and lowChars[i] that of bits
        // 0-3; for 0xA7 they are 'A' and '7'.
        for (int i = 0; i < 256; i++) {
            char[] digits = HEX_DIGITS;
            highChars[i] = digits[(i >> 4) & 15];
            lowChars[i] = digits[i & 15];
        }
        // Maps an ASCII code up to 'f' to its hex value; -1 marks codes up to 'f' that are no hex digit
        DECODE_TABLE = new byte[103];
        // Index 102 is 'f', the last entry; a byte counter suffices because it stops at 103.
        byte index = 0;
        while (true) {
            byte[] table = DECODE_TABLE;
            if (index > 102) {
                break;
            }
            table[index] = -1;
            index = (byte) (index + 1);
        }
        // 48 is the code of '0', so entries for '0'..'9' get 0..9.
        for (byte digit = 0; digit < 10; digit++) {
            DECODE_TABLE[digit + 48] = digit;
        }
        // Codes 65 and 97 are 'A' and 'a', so both cases of A-F get 10-15.
        for (byte letter = 0; letter < 6; letter++) {
            byte[] table = DECODE_TABLE;
            byte value = (byte) (letter + 10);
            table[letter + 65] = value;
            table[letter + 97] = value;
        }
    }

    /**
     * Reads two characters per output byte, high digit first; a null string throws on length().
     */
    public static byte[] decode(String hex) {
        int length = hex.length();
        // Length is checked before any character, so "ABC" fails with the odd-count message; empty
        // input yields an empty array.
        if ((length & 1) == 0) {
            byte[] result = new byte[(length >> 1)];
            int position = 0;
            boolean invalid = false;
            int outIndex = 0;
            while (true) {
                if (position >= length) {
                    break;
                }
                int next = position + 1;
                char highChar = hex.charAt(position);
                // Characters above 'f' are rejected before indexing, which keeps the lookup inside
                // the 103-entry table.
                if (highChar <= 'f') {
                    byte[] table = DECODE_TABLE;
                    byte highValue = table[highChar];
                    if (highValue != -1) {
                        position = next + 1;
                        char lowChar = hex.charAt(next);
                        if (lowChar <= 'f') {
                            byte lowValue = table[lowChar];
                            if (lowValue != -1) {
                                // Example: "3F" gives 3 << 4 | 15 = 63.
                                result[outIndex] = (byte) (lowValue | (highValue << 4));
                                outIndex++;
                                continue;
                            }
                        }
                    }
                }
                // Reached at the first bad character; the loop stops and the whole input string is
                // named in the exception.
                invalid = true;
                break;
            }
            if (!invalid) {
                return result;
            }
            throw new IllegalArgumentException("Invalid hexadecimal digit: ".concat(hex));
        }
        throw new IllegalArgumentException("Odd number of characters.");
    }
}
