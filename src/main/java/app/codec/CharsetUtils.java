package app.codec;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;

/**
 * Character set utils
 */
public class CharsetUtils {

    public static String decodeUtf8(ByteBuffer buff) throws InvalidDataException {
        // A new decoder is made for each call, because a CharsetDecoder holds state and must not
        // be shared across threads.
        CharsetDecoder decode = Charset.forName("UTF8").newDecoder();
        // codingErrorAction is a mutable static field, so changing it affects every later call.
        decode.onMalformedInput(codingErrorAction);
        decode.onUnmappableCharacter(codingErrorAction);
        String s;

        try {
            // restore the buffer's position after decoding
            ((Buffer) buff).mark();
            s = decode.decode(buff).toString();
            ((Buffer) buff).reset();
        } catch (CharacterCodingException e) {
            // The cause is kept, and the NO_UTF8 close code is passed along with it.
            throw new InvalidDataException(CloseFrame.NO_UTF8, e);
        }

        return s;
    }

    /**
     * REPORT makes malformed or unmappable input throw instead of being replaced.
     */
    public static CodingErrorAction codingErrorAction = CodingErrorAction.REPORT;

    /**
     * Convenice method for new String("").getBytes("ASCII");
     */
    public static byte[] toAsciiBytes(String s) {
        try {
            // Every Java platform supports ASCII and UTF-8, so this wrap should never be reached.
            return s.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Convenice method for new String("").getBytes("UTF8");
     */
    public static byte[] toUtf8Bytes(String s) {
        try {
            return s.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Convenice method for new String( byte[], "ASCII");
     */
    public static String fromAsciiBytes(byte[] bytes, int off, int length) {
        try {
            // off and length must lie within bytes, otherwise String throws
            // IndexOutOfBoundsException.
            return new String(bytes, off, length, "ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
