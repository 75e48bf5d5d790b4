/*
 * Mutable result of one probe round: loop index, domain and server IP (both starting empty), DNS
 * and ping costs, MTR routers, costs and loss rate as strings, HTTP download speed and code, and
 * optional per-hop trace data. mtrData may be null; when it is set, its CopyOnWriteArrayList can
 * be iterated while another thread appends.
 */
package com.dalveren.sz.endpoint.teldavel.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

@Keep
public class MMCDetectReportModel {

    public int loop;
    public String domain = "";
    public String serverIp = "";
    public int dnsCost;
    public String oper;
    public int pingCost;
    public String mtrRouters;
    public String mtrCost;
    public String mtrLostRate;
    public int httpDownloadSpeed;
    public int httpDownloadCode;
    @Nullable
    public CopyOnWriteArrayList<BaseTraceContainer> mtrData;

    @NonNull
    @NotNull
    @Override
    public String toString() {
        // Covers only the scalar probe fields; the HTTP values and mtrData are left out.
        return "MMCDetectReportModel {" +
                "loop =" + loop +
                ", oper =" + oper +
                ", domain =" + domain +
                ", server_ip =" + serverIp +
                ", dns_cost =" + dnsCost +
                ", ping_cost =" + pingCost +
                ", mtr_cost =" + mtrCost +
                ", mtr_routers =" + mtrRouters +
                ", mtr_lost_rate =" + mtrLostRate +
                '}';
    }

}
