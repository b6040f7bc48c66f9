package app.codec;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A {@link java.io.FilterOutputStream} that either encodes or decodes Base64-encoded data as it is
 * written through it.
 */
public class Base64OutputStream extends FilterOutputStream {
    public boolean breakLines;
    public boolean encode;
    public int chunkSize;
    public byte[] buffer;
    public int bufferCount;
    public int lineLength;
    public boolean passThrough;
    public byte[] b4;
    public int options;
    public byte[] decodeTable;

    /**
     * Constructs a {@link Base64OutputStream} in ENCODE or DECODE mode.
     *
     * @param out     the <tt>java.io.OutputStream</tt> to which data will be written.
     * @param options bit flags: 1 selects encoding (otherwise decoding), 8 breaks encoded lines
     */
    public Base64OutputStream(final OutputStream out, final int options) {
        super(out);
        // Bit 8 turns on line breaks and bit 1 picks encoding. Encoding groups 3 input bytes into
        // 4 characters, and decoding groups 4 characters into up to 3 bytes.
        breakLines = (options & 8) != 0;
        encode = (options & 1) != 0;
        chunkSize = encode ? 3 : 4;
        buffer = new byte[chunkSize];
        bufferCount = 0;
        lineLength = 0;
        passThrough = false;
        // This is one scratch array reused for every chunk, so no chunk needs its own allocation.
        b4 = new byte[4];
        this.options = options;
        decodeTable = Base64.getDecodeTable(options);
    }

    /**
     * Flushes and closes the stream.
     */
    @Override
    public void close() throws IOException {
        // 1. Ensure that pending characters are written
        encodeRemaining();

        // 2. Actually close the stream
        // Base class both flushes and closes.
        super.close();

        // After close, further writes fail with a NullPointerException.
        buffer = null;
        out = null;
    }


    /**
     * When encoding, a leftover 1 or 2 bytes still produce 4 padded characters. When decoding, a
     * leftover 1 to 3 characters means the input length was not a multiple of 4. lineLength is not
     * reset, and no final newline is written.
     */
    public void encodeRemaining() throws IOException {
        if (bufferCount > 0) {
            if (encode) {
                out.write(Base64.encode3to4(b4, buffer, bufferCount, options));
                bufferCount = 0;
            } else {
                // Can't decode due to improper padding

                throw new IOException("Base64 input not properly padded.");
            }
        }   // end if: buffer partially full
    }

    /**
     * Writes the byte to the output stream after converting to/from Base64 notation. When encoding,
     * bytes are buffered three at a time before the output stream actually gets a write() call.
     * When decoding, bytes are buffered four at a time.
     *
     * @param theByte the byte to write
     */
    @Override
    public void write(int theByte) throws IOException {
        // Encoding suspended?
        if (passThrough) {
            out.write(theByte);
            return;
        }   // end if: supsended

        // Encode?
        if (encode) {
            buffer[bufferCount++] = (byte) theByte;
            if (bufferCount >= chunkSize) {
                out.write(Base64.encode3to4(b4, buffer, chunkSize, options));

                // lineLength counts output characters, so the newline comes after the 19th group
                // (19 × 4 = 76).
                lineLength += 4;
                // line break after 76 encoded characters
                if (breakLines && lineLength >= 76) {
                    // The value 10 is the ASCII line feed.
                    out.write(10);
                    lineLength = 0;
                }   // end if: end of line

                bufferCount = 0;
            }   // end if: enough to output
        }   // end if: encoding

        // Else, Decoding
        else {
            // Meaningful Base64 character? (-5 is skipped, lower values are invalid)
            if (decodeTable[theByte & 0x7F] > -5) {
                buffer[bufferCount++] = (byte) theByte;
                if (bufferCount >= chunkSize) {

                    // Padding can leave fewer than 3 bytes, so only the first len bytes of b4 are
                    // sent on.
                    int len = Base64.decode4to3(buffer, 0, b4, 0, options);
                    out.write(b4, 0, len);
                    bufferCount = 0;
                }   // end if: enough to output
            }   // end if: meaningful base64 character
            else if (decodeTable[theByte & 0x7F] != -5) {
                throw new IOException("Invalid character in Base64 data.");
            }
        }   // end else: decoding
    }   // end write

    /**
     * Calls {@link #write(int)} repeatedly until <var>len</var> bytes are written.
     *
     * @param theBytes the array from which to read bytes
     * @param off      the offset in <var>theBytes</var> at which the method begins writing
     * @param len      the number of bytes to write
     */
    @Override
    public void write(byte[] theBytes, int off, int len) throws IOException {
        // Encoding suspended?
        if (passThrough) {
            out.write(theBytes, off, len);
            return;
        }   // end if: supsended

        // Each byte goes through write(int), so grouping and line breaks stay the same however the
        // data is split across calls.
        for (int i = 0; i < len; i++) {
            write(theBytes[off + i]);
        }   // end for: each byte written

    }   // end write
}
