package com.dalveren.sz.mediasdk.mediautils.cache.io.disklru;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads the media cache journal line by line. Lines end with "\n" or "\r\n"; the end of the
 * stream is an EOFException, so a caller reads until it is thrown. A last line without its
 * terminator is not returned, and hasUnterminatedLine() then tells that the journal was cut.
 */
public class StrictLineReader implements Closeable {
    private static final int CR = '\r';
    private static final int LF = '\n';

    private final InputStream in;
    private final Charset charset;
    private final byte[] buf = new byte[8192];
    private int pos;
    private int end;
    private boolean unterminated;

    public StrictLineReader(InputStream in, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        this.in = in;
        this.charset = charset;
    }

    public String readLine() throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream(80);
        while (true) {
            if (pos >= end) {
                end = in.read(buf, 0, buf.length);
                pos = 0;
                if (end == -1) {
                    end = 0;
                    unterminated = line.size() > 0;
                    throw new EOFException();
                }
            }
            for (int i = pos; i < end; i++) {
                if (buf[i] == LF) {
                    line.write(buf, pos, i - pos);
                    pos = i + 1;
                    byte[] bytes = line.toByteArray();
                    int length = bytes.length;
                    if (length > 0 && bytes[length - 1] == CR) {
                        length--;
                    }
                    return new String(bytes, 0, length, charset);
                }
            }
            line.write(buf, pos, end - pos);
            pos = end;
        }
    }

    /** True once the stream ended in the middle of a line. */
    public boolean hasUnterminatedLine() {
        return unterminated;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
