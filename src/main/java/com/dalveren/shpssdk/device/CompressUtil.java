/*
 * Converts between strings and zlib-compressed byte arrays using java.util.zip. compress deflates
 * a string's bytes at the highest compression level, and decompress inflates bytes back into a
 * string using a charset name produced by StringDecoder. Both pass data through a 256-byte scratch
 * buffer and print any Throwable instead of throwing it. Both release the native Deflater or
 * Inflater in a finally block.
 */
package com.dalveren.shpssdk.device;

import android.text.TextUtils;

import com.dalveren.shpssdk.util.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class CompressUtil {
    /**
     * Null or empty input returns "" without creating an Inflater.
     */
    public static String decompress(byte[] buff) {
        if (buff == null || buff.length <= 0)
            return "";
        Inflater dc = null;
        ByteArrayOutputStream bos = null;
        String result = "";
        try {
            dc = new Inflater();
            dc.setInput(buff);
            byte[] buffer = new byte[256];
            bos = new ByteArrayOutputStream(buffer.length);
            while (!dc.finished()) {
                int ret = dc.inflate(buffer);
                // inflate returns 0 and needsInput() is true when the data ends before the
                // stream's end marker; the method then returns the still-empty result instead of
                // looping forever.
                if (ret == 0 && dc.needsInput())
                    return result;
                bos.write(buffer, 0, ret);
            }
            // The charset name comes from StringDecoder; an unsupported name throws, which is
            // caught and leaves result as "".
            result = bos.toString(StringDecoder.decode("232233584D", "vvuuuuvvu"));
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (bos != null)
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (dc != null) {
                try {
                    // end() frees the Inflater's native memory, and this finally block also runs
                    // on the early return above.
                    dc.end();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Returns null, not an empty array, for null or empty input, and also when deflation throws.
     */
    public static byte[] compress(String s) {
        if (TextUtils.isEmpty(s))
            return null;
        byte[] result = null;
        Deflater def = null;
        ByteArrayOutputStream bos = null;
        try {
            def = new Deflater(Deflater.BEST_COMPRESSION);
            def.setInput(s.getBytes());
            // finish() must come before the loop; without it finished() never becomes true, and
            // deflate would keep returning 0 once the input is consumed.
            def.finish();
            byte[] buffer = new byte[256];
            bos = new ByteArrayOutputStream(buffer.length);
            while (!def.finished()) {
                int size = def.deflate(buffer);
                bos.write(buffer, 0, size);
            }
            result = bos.toByteArray();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (def != null) {
                try {
                    def.end();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
