/*
 * Maps each of the eighteen two-letter keys to its own 12-hour time formatter; every pattern is
 * identical, so the key matters only in that an unlisted one makes get return null.
 */
package com.ixtefen.android.appkit.tools.helper;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

// 12-hour time (AM/PM), keyed by country code.
public class LocalizedTimeFormats extends HashMap<String, SimpleDateFormat> {
    /**
     * With Locale.US the marker is always AM or PM, and since h maps hour 0 to 12, 00:05 prints as
     * 12:05 AM and 12:30 as 12:30 PM.
     */
    public LocalizedTimeFormats() {
        put("ID", new SimpleDateFormat("h:mm a", Locale.US));
        put("SG", new SimpleDateFormat("h:mm a", Locale.US));
        put("PH", new SimpleDateFormat("h:mm a", Locale.US));
        put("TW", new SimpleDateFormat("h:mm a", Locale.US));
        put("VN", new SimpleDateFormat("h:mm a", Locale.US));
        put("MY", new SimpleDateFormat("h:mm a", Locale.US));
        put("TH", new SimpleDateFormat("h:mm a", Locale.US));
        put("IR", new SimpleDateFormat("h:mm a", Locale.US));
        put("MM", new SimpleDateFormat("h:mm a", Locale.US));
        put("BR", new SimpleDateFormat("h:mm a", Locale.US));
        put("MX", new SimpleDateFormat("h:mm a", Locale.US));
        put("CO", new SimpleDateFormat("h:mm a", Locale.US));
        put("CL", new SimpleDateFormat("h:mm a", Locale.US));
        put("PL", new SimpleDateFormat("h:mm a", Locale.US));
        put("ES", new SimpleDateFormat("h:mm a", Locale.US));
        put("FR", new SimpleDateFormat("h:mm a", Locale.US));
        put("IN", new SimpleDateFormat("h:mm a", Locale.US));
        put("AR", new SimpleDateFormat("h:mm a", Locale.US));
    }
}
