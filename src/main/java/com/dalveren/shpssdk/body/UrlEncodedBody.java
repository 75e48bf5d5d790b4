/*
 * Serializes the bundle's string fields as URL-encoded name and value pairs, joined by a decoded
 * separator and a decoded terminator. Files in the bundle are ignored. writeBody sends the text to
 * the output as charSet bytes, and asText returns the same text, both without the terminator after
 * the last pair.
 */
package com.dalveren.shpssdk.body;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.bundle.Bundle2;
import com.dalveren.shpssdk.network.call.ProgressListener;

import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Set;

public class UrlEncodedBody extends RequestBody2 {

    public UrlEncodedBody(Bundle2 parts, String charSet) {
        super(parts, charSet);
    }

    /**
     * Every pair, including the last, ends with the terminator t: fields a=1 and b=2 with
     * separator s give "as1tbs2t", which callers trim to "as1tbs2".
     */
    private void appendFields(StringBuffer sb) {
        Set<Bundle2.Key> keySet = parts.getStringValues().keySet();
        IdentityHashMap<Bundle2.Key, String> kvp = parts.getStringValues();

        String name = null;
        String value = null;

        for (Bundle2.Key key : keySet) {
            name = urlEncode(key.getKey());
            value = urlEncode(kvp.get(key));
            sb.append(name);
            sb.append(StringDecoder.decode("4B", "vwwvwvvvu"));
            sb.append(value);
            sb.append(StringDecoder.decode("50", "vvuuwvuvv"));
        }
    }

    @Override
    public void writeWithListener(ProgressListener listener) throws IOException {
        // The listener is ignored; the body is written in one piece with no progress reports.
        writeBody();
    }

    @Override
    public void writeBody() throws IOException {
        // A null bundle, a null map or an empty map writes nothing, which also keeps the substring
        // below from getting a negative end.
        if ((parts != null && parts.getStringValues() != null) && parts.getStringValues().size() > 0) {
            StringBuffer sb = new StringBuffer();
            appendFields(sb);
            // the last appended character is dropped
            output.write(sb.substring(0, sb.length()-1).getBytes(charSet));
        }
    }

    @Override
    public String asText() {
        // Returns an empty string for no fields, so the trim below never sees an empty buffer.
        if ((parts.getStringValues() == null) || parts.getStringValues().size() == 0) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        appendFields(sb);
        return sb.substring(0, sb.length()-1);
    }
}
