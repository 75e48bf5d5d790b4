/*
 * Date picker input; each getter multiplies its stored field by 1000, so date 1700 yields
 * getTimestamp() 1700000.
 */
package com.dalveren.react.sdk.bridge.protocol;

public class DatePickerOption {
    public long date;
    /**
     * An unset bound stays -1, which its getter turns into -1000.
     */
    public long minDate = -1;
    public long maxDate = -1;
    public boolean hideDay = false;

    public long getMaxDate(){
        return maxDate * 1000;
    }

    public long getMinDate(){
        return minDate * 1000;
    }

    public long getTimestamp(){
        return date * 1000;
    }

    public boolean isHideDay() {
        return hideDay;
    }
}
