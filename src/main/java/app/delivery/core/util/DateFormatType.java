package app.delivery.core.util;

/** The date and time patterns the delivery screens print with. */
public enum DateFormatType {
    HH_MM("HH:mm"),
    HH_MM_DD_MM_YYYY("HH:mm dd/MM/yyyy"),
    DD_MM("dd/MM"),
    DD_MM_YYYY("dd/MM/yyyy"),
    DDMMYYYY("ddMMyyyy"),
    MM_YYYY("MM/yyyy"),
    YYYY_MM("yyyy-MM"),
    YYYY_MM_DD("yyyy-MM-dd"),
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss");

    public final String pattern;

    DateFormatType(String pattern) {
        this.pattern = pattern;
    }
}
