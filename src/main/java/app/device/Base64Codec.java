/*
 * Converts between bytes and standard Base64 text, which uses the +/ alphabet and '=' padding and
 * has no line breaks. encode walks the bytes three at a time through encodeChunk, which packs up
 * to 24 bits into four characters via toBase64Char. decode counts the trailing '=', sizes its
 * output and unpacks each four-character group via fromBase64Char.
 */
package app.device;

public class Base64Codec {

    public static char toBase64Char(int i) {
        if (i >= 0 && i <= 25) {
            // 0–25, 26–51 and 52–61 map to 'A'–'Z', 'a'–'z' and '0'–'9'; values outside 0–63 give
            // '?'.
            return (char) (i + 65);
        } else if (i >= 26 && i <= 51) {
            return (char) (i + 97 - 26);
        } else if (i >= 52 && i <= 61) {
            return (char) (i + 48 - 52);
        } else if (i == 62) {
            return '+';
        } else if (i == 63) {
            return '/';
        }
        return '?';
    }

    public static int fromBase64Char(char c) {
        if (c >= 'A' && c <= 'Z') {
            return ((int) c) - 65;
        } else if (c >= 'a' && c <= 'z') {
            return ((int) c) - 97 + 26;
        } else if (c >= '0' && c <= '9') {
            return ((int) c) - 48 + 26 + 26;
        } else if (c == '+') {
            return 62;
        } else if (c == '/') {
            return 63;
        } else if (c == '=') {
            // '=' reads as 0 so padded groups unpack like full groups; any other character gives
            // -1.
            return 0;
        } else {
            return -1;
        }
    }

    public static byte[] decode(String s) {
        int padding = 0;
        int i = s.length() - 1;
        // Counts the trailing '=' characters from the end of the string.
        while ((int) s.charAt(i--) == (int) '=') {
            padding++;
        }
        // Every four characters carry three bytes, minus padding, e.g. "TQ==" gives 4*6/8 - 2 = 1
        // byte. The input length must be a multiple of 4.
        byte[] ret = new byte[s.length() * 6 / 8 - padding];
        int idx = 0;
        for (int j = 0; j < s.length(); j += 4) {
            int c0 = fromBase64Char(s.charAt(j));
            int c1 = fromBase64Char(s.charAt(j + 1));
            int c2 = fromBase64Char(s.charAt(j + 2));
            int c3 = fromBase64Char(s.charAt(j + 3));

            // Packs four 6-bit values into 24 bits and takes the bytes high first, stopping at the
            // array end so padded bytes are dropped.
            int c = (c0 << 18) + (c1 << 12) + (c2 << 6) + c3;
            for (int index = 0; index < 3; index++) {
                int p = idx + index;
                if (p < ret.length) {
                    ret[p] = (byte) (c >> ((3 - 1 - index) * 8) & 255);
                } else {
                    break;
                }
            }
            idx += 3;
        }
        return ret;
    }

    public static String encode(byte[] bytes) {
        StringBuffer ret = new StringBuffer();
        for (int i = 0; i < bytes.length; i += 3) {
            ret.append(encodeChunk(bytes, i));
        }
        return ret.toString();
    }

    public static char[] encodeChunk(byte[] bytes, int chunkBoundary) {
        // remain counts the bytes after the first one in this chunk, capped at 2: 0 means one byte
        // is left and 1 means two.
        int remain = bytes.length - chunkBoundary - 1;
        int realCanRead = remain >= 2 ? 2 : remain;
        int c = 0;
        for (int i = 0; i <= realCanRead; i++) {
            // Turns the signed byte into 0–255 before shifting it into the 24-bit group, high byte
            // first.
            int m = bytes[chunkBoundary + i] < 0 ? 256 + bytes[chunkBoundary + i] : bytes[chunkBoundary + i];
            c += m << (3 - i - 1) * 8;
        }
        char[] chunks = new char[4];
        for (int j = 0; j < 4; j++) {
            chunks[j] = toBase64Char((c >>> ((4 - j - 1) * 6)) & (63));
        }
        // One input byte ends with two '=', two bytes with one, e.g. [0x4d] encodes as "TQ==".
        if (remain < 1) {
            chunks[2] = '=';
        }
        if (remain < 2) {
            chunks[3] = '=';
        }
        return chunks;
    }

}
