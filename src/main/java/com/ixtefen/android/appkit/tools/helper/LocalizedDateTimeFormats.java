/*
 * Holds one formatter per two-letter key that renders a date followed by 12-hour clock time,
 * keeping the same field orders as DateTimeFormats; callers look one up with get and receive null
 * for keys not listed.
 */
package com.ixtefen.android.appkit.tools.helper;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

// Date with 12-hour time (AM/PM), keyed by country code.
public class LocalizedDateTimeFormats extends HashMap<String, SimpleDateFormat> {
    /**
     * Locale.US fixes the a marker to AM or PM whatever the device locale is; h is unpadded from 1
     * to 12, so 14:07 prints as 2:07 PM.
     */
    public LocalizedDateTimeFormats() {
        put("ID", new SimpleDateFormat("dd-MM-yyyy h:mm a", Locale.US));
        put("SG", new SimpleDateFormat("dd-MM-yyyy h:mm a", Locale.US));
        put("PH", new SimpleDateFormat("MM/dd/yyyy h:mm a", Locale.US));
        put("TW", new SimpleDateFormat("yyyy-MM-dd h:mm a", Locale.US));
        // VN again leads with the time and uses a two-digit year.
        put("VN", new SimpleDateFormat("h:mm a dd-MM-yy", Locale.US));
        put("MY", new SimpleDateFormat("dd-MM-yyyy h:mm a", Locale.US));
        put("TH", new SimpleDateFormat("dd-MM-yyyy h:mm a", Locale.US));
        put("IR", new SimpleDateFormat("yyyy-MM-dd h:mm a", Locale.US));
        put("MM", new SimpleDateFormat("dd-MM-yyyy h:mm a", Locale.US));
        put("BR", new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.US));
        put("MX", new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.US));
        put("CO", new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.US));
        put("CL", new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.US));
        put("PL", new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.US));
        put("ES", new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.US));
        put("FR", new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.US));
        put("IN", new SimpleDateFormat("dd-MM-yyyy h:mm a", Locale.US));
        put("AR", new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.US));
    }
}
