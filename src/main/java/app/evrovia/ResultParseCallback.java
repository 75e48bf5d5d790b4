/*
 * Continues detection for one domain after its DNS parse. On success it measures ping to the
 * resolved server IP and then, depending on the model's switches and DetectConfig.bridgeMap,
 * reports at once, starts a repeated traceroute, starts a single traceroute, or starts both. A
 * failed parse ends the flow with no report.
 */
package app.evrovia;

import com.dalveren.sz.networkmonitor.data.NetworkDetectResModel;

import app.detect.config.DetectConfig;
import app.networkmonitor.NetworkLog;
import app.parse.LatencyParser;
import app.parse.ParseTask;

public class ResultParseCallback implements ParseTask.ParseListener {
    public final NetworkDetectTask task;
    public final String domain;
    public final NetworkDetectResModel model;

    public ResultParseCallback(NetworkDetectTask task, String domain, NetworkDetectResModel model) {
        this.task = task;
        this.domain = domain;
        this.model = model;
    }

    @Override
    public void onParseFinish(boolean isSuccess, String serverIP, float dns) {
        NetworkLog.debug("NetworkDetectTask", "onParseFinish " + isSuccess + "," + serverIP + "," + dns + "," + domain);

        if (isSuccess) {
            long ping = new LatencyParser().parse(serverIP);
            NetworkLog.debug("NetworkDetectTask", "NetworkDetectTask execute " + ping + "," + model.isStart_detect());

            // no trace requested: report ping and DNS results right away
            if (!model.isStart_mtr() && !model.isStart_detect()) {
                NetworkDetectTask.reportTrace(task, domain, ping, null, serverIP, dns);
            }

            // bridgeMap forces both traces whatever the model says. With it set and both switches
            // off, the domain is reported three times: once above with no hops, then once for each
            // trace.
            if (model.isStart_mtr() || DetectConfig.bridgeMap) {
                // The repeat count comes from the shared state store, and each trace reports
                // through its own callback.
                RepeatedTraceroute mtr = new RepeatedTraceroute(new TraceFinishCallback(this, ping, serverIP, dns), serverIP, 64, NetworkDetectTask.getStateStore(task).getMtrCount());
                mtr.start();
            }

            if (model.isStart_detect() || DetectConfig.bridgeMap) {
                TraceRouteTask traceRoute = new TraceRouteTask(new DetectFinishCallback(this, ping, serverIP, dns), serverIP, 64);
                traceRoute.start();
            }
        }
    }
}
