/*
 * Serializable report of one network check for a domain: the server IP, the ping and DNS delays,
 * the traceroute and mtr results, the download size and speed, and the signal strength. Fields are
 * public with snake_case names, and @Keep stops shrinking from renaming them. Each getter and
 * setter only reads or writes one field.
 */
package com.dalveren.sz.networkmonitor.reporter;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NetworkMonitorReportModel implements Serializable {

    public String domain;
    public String server_ip;
    /**
     * Numeric fields are 0 when never set, so a 0 cannot be told apart from an unset value.
     */
    public int ping_delay;
    /**
     * Route and delay results are held as text rather than numbers, so any formatting must happen
     * before they are set.
     */
    public String tr_routers;
    public String tr_delay;
    public String mtr_routers;
    /**
     * These are text too. BaseTraceContainer's getters give values of this shape, such as "11" and
     * "25.0%", and give "" when there are no samples.
     */
    public String mtr_avg_delay;
    public String mtr_loss_rate;
    public int dns_delay;
    public int download_size;
    public int download_speed;
    public int signal_strength;//信号质量

    public NetworkMonitorReportModel() {
    }

    public int getDns_delay() {
        return dns_delay;
    }

    public String getDomain() {
        return domain;
    }

    public int getDownload_size() {
        return download_size;
    }

    public int getDownload_speed() {
        return download_speed;
    }

    public String getMtr_avg_delay() {
        return mtr_avg_delay;
    }

    public String getMtr_loss_rate() {
        return mtr_loss_rate;
    }

    public String getMtr_routers() {
        return mtr_routers;
    }

    public int getPing_delay() {
        return ping_delay;
    }

    public String getServer_ip() {
        return server_ip;
    }

    public int getSignal_strength() {
        return signal_strength;
    }

    public String getTr_delay() {
        return tr_delay;
    }

    public String getTr_routers() {
        return tr_routers;
    }

    public void setDns_delay(int dns_delay) {
        this.dns_delay = dns_delay;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setDownload_size(int download_size) {
        this.download_size = download_size;
    }

    public void setDownload_speed(int download_speed) {
        this.download_speed = download_speed;
    }

    public void setMtr_avg_delay(String mtr_avg_delay) {
        this.mtr_avg_delay = mtr_avg_delay;
    }

    public void setMtr_loss_rate(String mtr_loss_rate) {
        this.mtr_loss_rate = mtr_loss_rate;
    }

    public void setMtr_routers(String mtr_routers) {
        this.mtr_routers = mtr_routers;
    }

    public void setPing_delay(int ping_delay) {
        this.ping_delay = ping_delay;
    }

    public void setServer_ip(String server_ip) {
        this.server_ip = server_ip;
    }

    public void setSignal_strength(int signal_strength) {
        this.signal_strength = signal_strength;
    }

    public void setTr_delay(String tr_delay) {
        this.tr_delay = tr_delay;
    }

    public void setTr_routers(String tr_routers) {
        this.tr_routers = tr_routers;
    }

    /**
     * Prints only six of the twelve fields: domain, ping_delay, tr_routers, tr_delay, dns_delay
     * and server_ip. The mtr, download and signal values do not appear.
     */
    @Override
    public String toString() {
        return "NetworkMonitorReportModel{" +
                "domain='" + domain + '\'' +
                ", ping_delay=" + ping_delay +
                ", tr_routers='" + tr_routers + '\'' +
                ", tr_delay='" + tr_delay + '\'' +
                ", dns_delay=" + dns_delay +
                ", server_ip='" + server_ip + '\'' +
                '}';
    }
}
