/*
 * Maps two-letter keys to date-only formatters; a caller gets one with get and calls format or
 * parse on it, and an unlisted key yields null.
 */
package com.ixtefen.android.appkit.tools.helper;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class DateFormats extends HashMap<String, SimpleDateFormat> {
    /**
     * No locale argument is passed, so each formatter takes the default locale that is current
     * when this constructor runs.
     */
    public DateFormats() {
        put("ID", new SimpleDateFormat("dd-MM-yyyy"));
        put("SG", new SimpleDateFormat("dd-MM-yyyy"));
        // Only PH puts the month first; TW and IR lead with the year, and the rest lead with the
        // day.
        put("PH", new SimpleDateFormat("MM/dd/yyyy"));
        put("TW", new SimpleDateFormat("yyyy-MM-dd"));
        put("VN", new SimpleDateFormat("dd-MM-yyyy"));
        put("MY", new SimpleDateFormat("dd-MM-yyyy"));
        put("TH", new SimpleDateFormat("dd-MM-yyyy"));
        put("IR", new SimpleDateFormat("yyyy-MM-dd"));
        put("MM", new SimpleDateFormat("dd-MM-yyyy"));
        put("BR", new SimpleDateFormat("dd/MM/yyyy"));
        put("MX", new SimpleDateFormat("dd/MM/yyyy"));
        put("CO", new SimpleDateFormat("dd/MM/yyyy"));
        put("CL", new SimpleDateFormat("dd/MM/yyyy"));
        put("PL", new SimpleDateFormat("dd/MM/yyyy"));
        put("ES", new SimpleDateFormat("dd/MM/yyyy"));
        put("FR", new SimpleDateFormat("dd/MM/yyyy"));
        put("IN", new SimpleDateFormat("dd-MM-yyyy"));
        put("AR", new SimpleDateFormat("dd/MM/yyyy"));
    }
}
