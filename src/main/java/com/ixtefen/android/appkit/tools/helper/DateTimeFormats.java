/*
 * Maps the same eighteen two-letter keys as DateFormats to patterns that append 24-hour time to
 * the date; get returns null for any other key.
 */
package com.ixtefen.android.appkit.tools.helper;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class DateTimeFormats extends HashMap<String, SimpleDateFormat> {
    /**
     * HH is zero-padded from 00 to 23, so 2:07 in the afternoon prints as 14:07.
     */
    public DateTimeFormats() {
        put("ID", new SimpleDateFormat("dd-MM-yyyy HH:mm"));
        put("SG", new SimpleDateFormat("dd-MM-yyyy HH:mm"));
        put("PH", new SimpleDateFormat("MM/dd/yyyy HH:mm"));
        put("TW", new SimpleDateFormat("yyyy-MM-dd HH:mm"));
        // Only VN puts the time before the date, and it cuts the year to two digits with yy.
        put("VN", new SimpleDateFormat("HH:mm dd-MM-yy"));
        put("MY", new SimpleDateFormat("dd-MM-yyyy HH:mm"));
        put("TH", new SimpleDateFormat("dd-MM-yyyy HH:mm"));
        put("IR", new SimpleDateFormat("yyyy-MM-dd HH:mm"));
        put("MM", new SimpleDateFormat("dd-MM-yyyy HH:mm"));
        put("BR", new SimpleDateFormat("dd/MM/yyyy HH:mm"));
        put("MX", new SimpleDateFormat("dd/MM/yyyy HH:mm"));
        put("CO", new SimpleDateFormat("dd/MM/yyyy HH:mm"));
        put("CL", new SimpleDateFormat("dd/MM/yyyy HH:mm"));
        put("PL", new SimpleDateFormat("dd/MM/yyyy HH:mm"));
        put("ES", new SimpleDateFormat("dd/MM/yyyy HH:mm"));
        put("FR", new SimpleDateFormat("dd/MM/yyyy HH:mm"));
        put("IN", new SimpleDateFormat("dd-MM-yyyy HH:mm"));
        put("AR", new SimpleDateFormat("dd/MM/yyyy HH:mm"));
    }
}
