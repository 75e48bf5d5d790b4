/*
 * Gives every two-letter key the same 24-hour HH:mm formatter, with a separate instance per key;
 * get returns null for any other key.
 */
package com.ixtefen.android.appkit.tools.helper;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class TimeFormats extends HashMap<String, SimpleDateFormat> {
    /**
     * Each formatter captures the default locale at construction; 9:05 in the morning prints as
     * 09:05, and parsing 09:05 yields that time on the epoch date because the pattern has no date
     * fields.
     */
    public TimeFormats() {
        put("ID", new SimpleDateFormat("HH:mm"));
        put("SG", new SimpleDateFormat("HH:mm"));
        put("PH", new SimpleDateFormat("HH:mm"));
        put("TW", new SimpleDateFormat("HH:mm"));
        put("VN", new SimpleDateFormat("HH:mm"));
        put("MY", new SimpleDateFormat("HH:mm"));
        put("TH", new SimpleDateFormat("HH:mm"));
        put("IR", new SimpleDateFormat("HH:mm"));
        put("MM", new SimpleDateFormat("HH:mm"));
        put("BR", new SimpleDateFormat("HH:mm"));
        put("MX", new SimpleDateFormat("HH:mm"));
        put("CO", new SimpleDateFormat("HH:mm"));
        put("CL", new SimpleDateFormat("HH:mm"));
        put("PL", new SimpleDateFormat("HH:mm"));
        put("ES", new SimpleDateFormat("HH:mm"));
        put("FR", new SimpleDateFormat("HH:mm"));
        put("IN", new SimpleDateFormat("HH:mm"));
        put("AR", new SimpleDateFormat("HH:mm"));
    }
}
