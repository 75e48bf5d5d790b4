/*
 * Runs one network detection pass: DetectLoader fetches a NetworkDetectResModel, its switches go
 * into the shared NetDataManager, and a DNS parse starts for each video and image domain it names.
 * Each parse continues in ResultParseCallback, which pings the resolved server and may launch
 * traces whose callbacks end in executeReport. executeReport turns one domain's results into a
 * NetworkMonitorReportModel, serializes it with Gson and hands it to a TrackingReporter. The
 * static helpers give the callback classes access to this task's state and methods.
 */
package app.evrovia;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dalveren.sz.networkmonitor.data.NetworkDetectResModel;
import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;
import com.dalveren.sz.networkmonitor.reporter.NetworkMonitorReportModel;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

import app.detect.DetectLoader;
import app.networkmonitor.NetworkLog;
import app.parse.ParseTask;
import executors.Executors2;
import network.NetDataManager;
import tracking3.EventReporter;
import tracking3.TrackingReporter;

public class NetworkDetectTask implements Runnable {

    /**
     * Shared state holding the ready flag, the detect switch, the last modify time and the MTR
     * repeat count that ResultParseCallback reads.
     */
    public NetDataManager stateStore;

    public NetworkDetectTask(NetDataManager stateStore) {
        this.stateStore = stateStore;
    }

    @Override
    public void run() {
        NetworkLog.debug("NetworkDetectTask", "NetworkDetectTask execute");

        DetectLoader detectLoader = new DetectLoader();

        // The ready flag is true only while the load is pending, and both listener paths set it
        // back to false.
        stateStore.setReady(true);

        detectLoader.load(new DetectLoader.DetectListener() {
            @Override
            public void onSuccess(@NonNull NetworkDetectResModel model) {
                NetworkLog.debug("NetworkDetectTask", "NetworkDetectTask onSuccess " + model.toString());

                // The model's switch and the current time are stored before any domain is
                // detected.
                stateStore.setDetectEnabled(model.isStart_detect());
                stateStore.setLastModifyTime(System.currentTimeMillis());
                stateStore.setReady(false);

                String videoDomain = model.getVideo_domain();
                // The video domain is parsed on the thread that delivered onSuccess, while the
                // image domain goes to the network executor. An empty or null domain is skipped.
                if (!TextUtils.isEmpty(videoDomain))
                    startDetectForDomain(model, videoDomain);
                String imageDomain = model.getImage_domain();
                if (!TextUtils.isEmpty(imageDomain)) {
                    Executors2.getNetworkExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            startDetectForDomain(model, imageDomain);
                        }
                    });
                }
            }

            @Override
            public void onError(int error, String reason) {
                NetworkLog.debug("NetworkDetectTask", "NetworkDetectTask onerror " + reason);

                stateStore.setReady(false);
            }
        });
    }

    /**
     * Each call builds its own ResultParseCallback bound to this task, the domain and the model,
     * so results for the two domains stay apart. The work continues in onParseFinish.
     */
    public final void startDetectForDomain(NetworkDetectResModel model, String domain) {

        new ParseTask(new ResultParseCallback(this, domain, model)).parse(domain);
    }

    /**
     * Called once per finished measurement, so one domain may be reported several times. Ping and
     * DNS times are cast to int, which truncates, so a DNS time of 12.7 becomes 12.
     */
    public final void executeReport(String domain, long ping, @Nullable CopyOnWriteArrayList<BaseTraceContainer> traceContainers, String serverIp, float dns) {
        try {
            EventReporter reporter = new TrackingReporter();

            // build report model
            NetworkMonitorReportModel reportModel = new NetworkMonitorReportModel();
            reportModel.setDomain(domain);
            reportModel.setPing_delay((int) ping);
            reportModel.setDns_delay((int) dns);
            reportModel.setServer_ip(serverIp);
            // With a null or empty hop list the route fields are left unset, and only ping, DNS
            // and server IP are sent.
            if (traceContainers != null && traceContainers.size() > 0) {
                StringBuffer trIps = new StringBuffer();
                StringBuffer trDelays = new StringBuffer();

                StringBuffer mtrIps = new StringBuffer();
                StringBuffer mtrAvgDelays = new StringBuffer();
                StringBuffer mtrLossRates = new StringBuffer();
                int index = 0;
                // Hops are joined in list order, and one item can land in both the traceroute and
                // the MTR strings. For three traceroute-only hops with IPs a, b, c and delays 1,
                // 2, 3 this gives tr_routers "a;b;c" and tr_delay "1;2;3", and the MTR strings
                // stay empty.
                for (BaseTraceContainer item : traceContainers) {
                    if (item.isTraceRoute()) {
                        trIps.append(item.getIp());
                        trDelays.append(item.getTraceDelayMs());
                    }

                    if (item.isMtr()) {
                        mtrIps.append(item.getIp());
                        mtrAvgDelays.append(item.getMtrAvgDelay());
                        mtrLossRates.append(item.getMtrLossRate());
                    }

                    // add ;
                    if (index < traceContainers.size() - 1) {
                        if (item.isTraceRoute()) {
                            trIps.append(";");
                            trDelays.append(";");
                        }

                        if (item.isMtr()) {
                            mtrIps.append(";");
                            mtrAvgDelays.append(";");
                            mtrLossRates.append(";");
                        }
                    }

                    index++;
                }

                reportModel.setTr_routers(trIps.toString());
                reportModel.setTr_delay(trDelays.toString());
                reportModel.setMtr_avg_delay(mtrAvgDelays.toString());
                reportModel.setMtr_routers(mtrIps.toString());
                reportModel.setMtr_loss_rate(mtrLossRates.toString());
            }


            String jsonData = new Gson().toJson(reportModel, NetworkMonitorReportModel.class);
            NetworkLog.debug("NetworkDetectTask", "executeReport " + jsonData);
            reporter.report(jsonData, 10040, 0);

        } catch (Throwable e) {
            NetworkLog.errorReported(e, "executeReport");
        }
    }

    /**
     * Static bridge that lets the callback classes reach this task's state store and instance
     * methods.
     */
    public static NetDataManager getStateStore(NetworkDetectTask task) {
        return task.stateStore;
    }

    public static void startDetectForDomain(NetworkDetectTask task, NetworkDetectResModel model, String domain) {

        task.startDetectForDomain(model, domain);
    }

    public static void reportTrace(NetworkDetectTask task, String domain, long ping, CopyOnWriteArrayList<BaseTraceContainer> traceContainers, String serverIp, float dns) {

        task.executeReport(domain, ping, traceContainers, serverIp, dns);
    }
}
