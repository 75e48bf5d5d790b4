/*
 * Serializable record of one host in a trace: its hostname and IP, a single trace delay, a ping
 * result, and running mtr statistics. Callers feed mtr samples through addDelay, addSucessCount
 * and addFailCount, and the string getters recompute the average delay and the loss rate on every
 * call. The delay list and the two counters are independent: the average uses only the list, and
 * the loss rate uses only the counters. isMtr and isTraceRoute mark which kind of run filled the
 * record.
 */
package com.dalveren.sz.networkmonitor.ping;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Keep
public class BaseTraceContainer implements Serializable {

    /**
     * Fixed, so serialized instances stay readable after compatible changes to the class.
     */
    public static final long serialVersionUID = 1034744411998219581L;
    public String hostname;
    public String ip;
    public float traceDelayMs;//traceroute's delay
    public String pingRes;
    public boolean isSuccessful;
    /**
     * Starts empty rather than null, so addDelay and getMtrAvgDelay need no null check.
     */
    public List<Float> mtrDelayList = new ArrayList<>();
    public int mtrSuccCount = 0;
    public int mtrFailCount = 0;
    public float mtrAvgDelayMs;
    public float mtrLossRate;
    public boolean isMtr = false;
    public boolean isTraceRoute = false;

    public BaseTraceContainer(String hostname, String ip) {
        this.hostname = hostname;
        this.ip = ip;
    }

    public BaseTraceContainer(String hostname, String ip, float traceDelayMs) {
        this.hostname = hostname;
        this.ip = ip;
        this.traceDelayMs = traceDelayMs;
    }

    public BaseTraceContainer(String hostname, String ip, float traceDelayMs, boolean isSuccessful, String pingRes) {
        this.hostname = hostname;
        this.ip = ip;
        this.traceDelayMs = traceDelayMs;
        this.isSuccessful = isSuccessful;
        this.pingRes = pingRes;
    }

    public void addDelay(float delay) {
        mtrDelayList.add(delay);
    }

    public void addFailCount() {
        mtrFailCount++;
    }

    public void addSucessCount() {
        mtrSuccCount++;
    }

    public String getHostname() {
        return hostname;
    }

    public String getIp() {
        return ip;
    }

    /**
     * Returns the mean of all recorded delays rounded to a whole number, or "" when there are no
     * samples. For example, 10.0, 11.0 and 12.5 sum to 33.5, the mean is 11.17, and the result is
     * "11".
     */
    public String getMtrAvgDelay() {
        if (mtrDelayList.isEmpty()) {
            return "";
        }
        float totalDelay = 0;
        for (float i : mtrDelayList) {
            totalDelay += i;
        }
        return String.valueOf(Math.round(totalDelay / mtrDelayList.size()));
    }

    /**
     * unit: %,eg:4.5%
     */
    public String getMtrLossRate() {
        if (mtrSuccCount + mtrFailCount == 0) {
            return "";
        }

        // A fixed locale keeps the decimal separator a dot whatever the device locale is, and the
        // pattern 0.0 gives one decimal place. For example, 1 failure and 2 successes give
        // 100*1/3.0 = 33.33, printed as "33.3%".
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        decimalFormat.applyPattern("0.0");
        return decimalFormat.format(100 * mtrFailCount / (float) (mtrSuccCount + mtrFailCount)) + "%";
    }

    public String getPingRes() {
        return pingRes;
    }

    /**
     * Rounds to the nearest whole number, so 12.5 becomes 13.
     */
    public int getTraceDelayMs() {
        return Math.round(traceDelayMs);
    }

    public boolean isMtr() {
        return isMtr;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public boolean isTraceRoute() {
        return isTraceRoute;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsMtr(boolean mtr) {
        isMtr = mtr;
    }

    public void setIsTraceRoute(boolean traceRoute) {
        isTraceRoute = traceRoute;
    }

    public void setPingRes(String pingRes) {
        this.pingRes = pingRes;
    }

    public void setSuccessful(boolean successful) {
        isSuccessful = successful;
    }

    public void setTraceDelayMs(float traceDelayMs) {
        this.traceDelayMs = traceDelayMs;
    }

    @Override
    public String toString() {
        return "TracerouteContainer{" +
                "hostname = '" + hostname + '\'' +
                ", ip = '" + ip + '\'' +
                ", ms =" + traceDelayMs +
                ", mtrAvgDelayMs = " + getMtrAvgDelay() +
                ", mtrLossRate = " + getMtrLossRate() +
                '}';
    }
}
