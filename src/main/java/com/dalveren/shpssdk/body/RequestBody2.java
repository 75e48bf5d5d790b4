/*
 * Base class for request bodies: it holds the parts bundle, the charset, and the DataOutputStream
 * that subclasses write into. Callers attach the stream with setOutput before calling writeBody or
 * writeWithListener, while asText gives a text form built without the stream. urlEncode and
 * finishStream are shared helpers.
 */
package com.dalveren.shpssdk.body;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.bundle.Bundle2;
import com.dalveren.shpssdk.network.call.ProgressListener;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class RequestBody2 {

    /**
     * Stays null until setOutput is called, and the write methods dereference it.
     */
    public DataOutputStream output = null;
    public String charSet = null;
    public Bundle2 parts = null;

    // constants
    public static final String DECODED_STRING = StringDecoder.decode("141A18581419181A1A195B1D02030658191003", "wuuvwvuwu");
    public static final String DECODED_SHORT_STRING = StringDecoder.decode("585A", "uwwuvvwuu");
    public static final String NO_VALUE = null;

    /**
     * Always encodes with a fixed decoded charset name, not the charSet field; on
     * UnsupportedEncodingException it prints the trace and returns null.
     */
    public String urlEncode(String value) {
        String result = null;
        try {
            result = URLEncoder.encode(value, StringDecoder.decode("222233584F", "wvuuwvuww"));
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
        }

        return result;
    }

    public RequestBody2(Bundle2 parts, String charSet) {
        // A null charset is replaced by a decoded default; parts may be null, as StringBody
        // passes.
        if (charSet == null) {
            charSet = StringDecoder.decode("222233584D", "wvuuuvuuv");
        }

        this.charSet = charSet;
        this.parts = parts;
    }

    public abstract void writeWithListener(ProgressListener listener) throws IOException;

    public abstract void writeBody() throws IOException;

    public void setOutput(DataOutputStream out) {
        this.output = out;
    }

    public abstract String asText();

    /**
     * Writes the closing text, then flushes and closes the output.
     *
     * @throws IOException
     */
    public void finishStream() throws IOException {
        // Called at the end of MultipartBody2.writeBody; StringBody and UrlEncodedBody never call
        // it, so their output is left open for the caller.
        output.writeBytes(StringDecoder.decode("7A7C585A151A185B14181B1818185B1D0103075B1B12025858787D", "wvuwvuuuw"));
        output.flush();
        output.close();
    }
}
