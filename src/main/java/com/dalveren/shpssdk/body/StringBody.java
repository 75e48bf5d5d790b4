/*
 * Wraps one String as a request body with no parts bundle: writeBody writes its bytes in charSet
 * to the output, and asText and getText return it unchanged.
 */
package com.dalveren.shpssdk.body;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.network.call.ProgressListener;

import java.io.IOException;

/**
 * Request body containing String object.
 *
 */
public class StringBody extends RequestBody2 {
    public String text = null;

    public StringBody(String text) {
        // Passes null parts because only the text is used; the charset name is decoded.
        super(null, StringDecoder.decode("2321335B4E", "vuuvvvuvu"));
        this.text = text;
    }

    public StringBody(String text, String charSet) {
        super(null, charSet);

        this.text = text;
    }

    @Override
    public void writeWithListener(ProgressListener listener) throws IOException {
        // The listener is ignored, so no progress is reported.
        writeBody();
    }

    @Override
    public void writeBody() throws IOException {
        // Null text writes nothing and does not throw.
        if (text != null) {
            output.write(text.getBytes(charSet));
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String asText() {
        return text;
    }

    public String getText() {
        return text;
    }
}
