/*
 * Date picker output; setTimestamp divides by 1000 with integer truncation, so 1999 stores 1.
 */
package com.dalveren.react.sdk.bridge.protocol;

public class DatePickerResult {
    public DatePickerResult() {
    }

    public boolean isCancelled;
    public long date;

    public void setCancelled(boolean cancelled) {
        isCancelled = cancelled;
    }

    public void setTimestamp(long date) {
        this.date = date / 1000;
    }
}
