package com.dalveren.react.sdk.bridge.protocol;

/**
 * What a React page's push sends besides the module: the new page's props (JSON text) and how many
 * pages to close first.
 */
public class PushData {
    public static final PushData EMPTY = new PushData();

    public String propsString;
    public int popCount;

    public String getPropsString() {
        return propsString;
    }

    public int getPopCount() {
        return popCount;
    }
}
