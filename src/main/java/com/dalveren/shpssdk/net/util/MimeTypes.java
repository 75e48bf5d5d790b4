package com.dalveren.shpssdk.net.util;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.body.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

public class MimeTypes {
    public static final MimeTypes INSTANCE = new MimeTypes();
    public Map<String, String> mimeTypes;

    public static MimeTypes getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the bundled resource fully. If it is missing, the stream is null and nothing is read.
     * Failures are only logged.
     */
    public MimeTypes() {
        InputStream stream = null;
        ByteArrayOutputStream arrayOutputStream = null;
        try {
            stream = getClass().getResourceAsStream(StringDecoder.decode("5A17050413010558161A180212180129030C0513581D051A18", "uvvwvuvwu"));
            if (stream != null) {
                arrayOutputStream = new ByteArrayOutputStream();
                while (true) {
                    int read = stream.read();
                    if (read == -1) {
                        break;
                    }
                    arrayOutputStream.write(read);
                }
                arrayOutputStream.toString();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            IoUtils.closeQuietly(arrayOutputStream, stream);
        }
    }

    /**
     * resName must be non-null.
     */
    public String getMimeType(String resName) {
        String key;
        if (resName.contains(StringDecoder.decode("5B", "uwuwwvuuw"))) {
            // The key runs from the last separator to the end, separator included, lowercased. If
            // no separator occurs, lastIndexOf gives -1 and substring throws.
            key = resName.substring(resName.lastIndexOf(StringDecoder.decode("58", "vvvuwuwvw"))).toLowerCase();
        } else {
            key = StringDecoder.decode("5B5C", "uvuuvwuvv");
        }
        // Keys not in the table fall back to the type of a default entry.
        return this.mimeTypes.containsKey(key) ? this.mimeTypes.get(key) : this.mimeTypes.get(StringDecoder.decode("595C", "wvuuwwwuv"));
    }
}
