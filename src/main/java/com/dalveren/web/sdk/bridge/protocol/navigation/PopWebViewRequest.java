package com.dalveren.web.sdk.bridge.protocol.navigation;

/**
 * Request to close web pages: how many, and the data (JSON text) handed back to the page below.
 */
public class PopWebViewRequest {

    public String data;
    public int count;

    public String getData() {
        return data;
    }

    public int getCount() {
        return count;
    }
}
