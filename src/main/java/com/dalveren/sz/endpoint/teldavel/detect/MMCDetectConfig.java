/*
 * Mutable switches for network probes: the DNS, ping, MTR, traceroute and HTTP checks all start
 * disabled, the target url and dnsUrl start null, and mtrCount defaults to 10.
 */
package com.dalveren.sz.endpoint.teldavel.detect;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

@Keep
public class MMCDetectConfig {
    public boolean enableDns = false;
    public boolean enablePing = false;
    public boolean enableMtr = false;
    public boolean enableTraceroute = false;
    public boolean enableHttp = false;
    public String url = null;
    public String dnsUrl = null;
    public int mtrCount = 10;

    @NonNull
    @NotNull
    @Override
    public String toString() {
        // Lists the DNS, ping, MTR and traceroute switches with dnsUrl and mtrCount; url and
        // enableHttp are not printed.
        return "MMCDetectConfig {"
                + "enableDns = " + enableDns
                + ", enablePing = " + enablePing
                + ", enableMtr = " + enableMtr
                + ", enableTraceroute = " + enableTraceroute
                + ", dnsUrl = " + dnsUrl
                + ", mtrCount = " + mtrCount
                + "}";
    }

}
