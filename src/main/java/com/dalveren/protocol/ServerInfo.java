package com.dalveren.protocol;

/**
 * One core server of the remote config: its country and its address (host, or host:port).
 */
public class ServerInfo {
    public String country;
    public String url;

    public String getURL() {
        return url == null ? "" : url;
    }
}
