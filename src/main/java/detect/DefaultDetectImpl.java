/*
 * Runs one configured network check as a chain: an HTTP download is started on its own, DNS
 * resolution leads to a ping, and a successful ping leads to a repeated traceroute. startDetect
 * copies the config into fields that later stages read, so it must run first. Each stage either
 * hands off to the next or calls finishReport and notifyCallbacks. Callbacks get -1 from every
 * early stop and the task index after a traceroute ends.
 */
package detect;

import android.text.TextUtils;
import android.util.Log;

import app.evrovia.RepeatedTraceroute;
import app.report.ReportListener;

import com.dalveren.sz.endpoint.teldavel.detect.MMCDetectConfig;
import com.dalveren.sz.endpoint.teldavel.model.MMCDetectReportModel;
import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;

import detection.BaseDetect;

import detector.Detector;

import app.logging5.Logger2;

import download.HttpDownloader;

import app.parse.LatencyParser;
import app.parse.ParseTask;
import app.parse.TraceListener;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

public class DefaultDetectImpl extends BaseDetect implements Detector {
    /**
     * Repeat count passed to RepeatedTraceroute; the default of 10 holds only until startDetect
     * copies the config value.
     */
    public int mtrCount = 10;
    public boolean dnsEnabled = false;
    public boolean pingEnabled = false;
    public boolean mtrEnabled = false;
    public boolean httpEnabled = false;
    public String dnsUrl = null;
    public String url = null;
    public ReportListener listener;
    /**
     * Index handed to callbacks when a traceroute finishes; it stays -1 until startDetect sets it.
     */
    public int taskIndex = -1;
    /**
     * Listeners told when a chain ends; addCallback keeps them unique, and they are notified in
     * insertion order.
     */
    public final ArrayList<ResultCallback> callbacks = new ArrayList<>();

    /**
     * A callback already present by equals is ignored, so registering it twice does not double its
     * notifications.
     */
    @Override
    public void addCallback(ResultCallback callback) {
        if (!this.callbacks.contains(callback)) {
            this.callbacks.add(callback);
        }
    }

    @Override
    public void setReportListener(ReportListener listener) {
        this.listener = listener;
    }

    /**
     * The HTTP download starts before the DNS branch. Without DNS (disabled, or no dnsUrl) the
     * chain ends at once: with HTTP enabled the report is finished, and code 600 marks a missing
     * URL; with HTTP disabled only the callbacks are told, with -1.
     */
    @Override
    public void startDetect(MMCDetectConfig model, int taskIndex, MMCDetectReportModel reportModel) {
        this.dnsEnabled = model.enableDns;
        this.pingEnabled = model.enablePing;
        this.mtrEnabled = model.enableMtr;
        this.dnsUrl = model.dnsUrl;
        this.url = model.url;
        this.mtrCount = model.mtrCount;
        this.httpEnabled = model.enableHttp;
        this.taskIndex = taskIndex;
        Logger2.info("DefaultDetectImpl", "startDetect enableDns = " + model.enableDns + ", dnsUrl = " + model.dnsUrl + this.dnsUrl + ", mtrCount = " + model.mtrCount + ", pingEnable = " + this.pingEnabled + ", mtrEnable = " + this.mtrEnabled + ", httpEnable = " + this.httpEnabled + ", url = " + this.url);
        if (this.httpEnabled && !TextUtils.isEmpty(this.url)) {
            this.measureHttpDownload(this.url, reportModel);
        }

        // Example: dnsEnabled true with an empty dnsUrl, httpEnabled true and an empty url gives
        // no download, httpDownloadCode 600, a finished report and -1 to the callbacks.
        if (this.dnsEnabled && !TextUtils.isEmpty(this.dnsUrl)) {
            this.resolveDomain(this.dnsUrl, reportModel);
            this.startPingTask(true);
        } else {
            if (this.httpEnabled) {
                if (TextUtils.isEmpty(this.url)) {
                    reportModel.httpDownloadCode = 600;
                }

                this.finishReport(reportModel);
            }

            this.notifyCallbacks(-1);
        }
    }

    @Override
    public void deliverReport(MMCDetectReportModel model) {
        // The report is dropped when no listener has been set through setReportListener.
        if (this.listener != null) {
            this.listener.onReport(model);
        }
    }

    /**
     * The ParseTask listener continues the chain: success with ping enabled goes on to
     * pingThenTrace, while success without ping, or failure, finishes the report and notifies -1.
     */
    public void resolveDomain(String domain, MMCDetectReportModel model) {
        ParseTask parseTask = new ParseTask(new ParseTask.ParseListener() {
            @Override
            public void onParseFinish(boolean isSuccess, String ip, float cost) {
                Log.d("DefaultDetectImpl", "onParseFinish " + isSuccess + "," + ip + "," + cost + ", domain " + domain);
                if (isSuccess) {
                    // The domain is recorded on any success, but serverIp and dnsCost only when an
                    // IP came back; the cost is truncated, so 12.9 becomes 12.
                    model.domain = domain;
                    if (!TextUtils.isEmpty(ip)) {
                        model.serverIp = ip;
                        model.dnsCost = (int) cost;
                    }

                    if (DefaultDetectImpl.this.pingEnabled) {
                        // The ip passed on may be empty when resolution succeeded without
                        // returning one.
                        DefaultDetectImpl.this.pingThenTrace(domain, ip, cost, model);
                    } else {
                        DefaultDetectImpl.this.finishReport(model);
                        DefaultDetectImpl.this.notifyCallbacks(-1);
                    }
                } else {
                    DefaultDetectImpl.this.finishReport(model);
                    DefaultDetectImpl.this.notifyCallbacks(-1);
                }

            }
        });
        parseTask.parse(domain);
    }

    /**
     * The listener writes speed and result code straight into the shared report model; it neither
     * finishes the report nor notifies callbacks.
     */
    public final void measureHttpDownload(String urlStr, MMCDetectReportModel model) {
        HttpDownloader downloader = new HttpDownloader();
        downloader.setUrl(urlStr);
        downloader.setListener((httpDownloadSpeed, result) -> {
            model.httpDownloadSpeed = httpDownloadSpeed;
            model.httpDownloadCode = result;
        });
        downloader.start();
    }

    /**
     * The task carries taskIndex, which becomes the value handed to callbacks when the trace ends.
     */
    public void startMtr(String domain, String ip, float dnsCost, long pingCost, MMCDetectReportModel reportModel) {
        DefaultDetectImpl.NetworkDetectTask task = new DefaultDetectImpl.NetworkDetectTask(domain, ip, dnsCost, pingCost, this.taskIndex);
        task.runTrace(reportModel);
    }

    /**
     * Callbacks run one after another on the calling thread, in registration order.
     */
    public final void notifyCallbacks(int result) {
        if (!this.callbacks.isEmpty()) {

            for (ResultCallback callback : callbacks) {
                callback.onResult(result);
            }
        }
    }

    /**
     * A negative ping result counts as failure and ends the chain with pingCost unset; otherwise
     * the latency is stored, narrowed to int, and the traceroute runs only if mtrEnabled.
     */
    public void pingThenTrace(final String domain, final String ip, float dnsCost, final MMCDetectReportModel reportModel) {

        LatencyParser latencyParser = new LatencyParser();
        long pingCost = latencyParser.ping(ip);
        Log.d("DefaultDetectImpl", "NetworkDetectTask pingDelay " + pingCost);
        if (pingCost < 0L) {
            this.finishReport(reportModel);
            this.notifyCallbacks(-1);
        } else {
            reportModel.pingCost = (int) pingCost;
            if (this.mtrEnabled) {
                this.startMtr(domain, ip, dnsCost, pingCost, reportModel);
            } else {
                this.finishReport(reportModel);
                this.notifyCallbacks(-1);
            }
        }
    }

    /**
     * Holds the target and index for one traceroute run; runTrace sets startTime so the elapsed
     * time can be logged.
     */
    public class NetworkDetectTask {
        public String domain = "";
        public String serverIp = "";
        public long startTime = -1L;
        public int index;

        public NetworkDetectTask() {
        }

        public NetworkDetectTask(String domain, String serverIp, float dnsCost, long pingCost, int index) {
            this();
            this.domain = domain;
            this.serverIp = serverIp;
            this.index = index;
        }

        /**
         * On finish, whether successful or not, the trace data (possibly null) is stored, the
         * report is finished, and callbacks get this task's index instead of -1.
         */
        public void runTrace(MMCDetectReportModel reportModel) {
            this.startTime = System.currentTimeMillis();
            RepeatedTraceroute traceroute = new RepeatedTraceroute(new TraceListener() {
                @Override
                public void onTraceFinish(boolean isSuccess, @Nullable CopyOnWriteArrayList<BaseTraceContainer> mtrData) {
                    Log.d("DefaultDetectImpl", "NetworkDetectTask onTraceFinish " + isSuccess + "," + NetworkDetectTask.this.domain + " , data " + String.valueOf(mtrData));
                    Log.d("DefaultDetectImpl", "mtr cost time " + (System.currentTimeMillis() - NetworkDetectTask.this.startTime) + " index " + NetworkDetectTask.this.index);
                    reportModel.mtrData = mtrData;
                    DefaultDetectImpl.this.finishReport(reportModel);
                    DefaultDetectImpl.this.notifyCallbacks(NetworkDetectTask.this.index);
                }
            }, this.serverIp, 64, DefaultDetectImpl.this.mtrCount);
            traceroute.start();
        }
    }

    /**
     * The result is -1 when a chain stopped without a traceroute, or the task index once a
     * traceroute has finished.
     */
    public interface ResultCallback {
        void onResult(int result);
    }
}
