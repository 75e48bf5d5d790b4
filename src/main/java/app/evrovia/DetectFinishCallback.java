/*
 * Carries the ping time, server IP and DNS time already measured for one domain. When the single
 * traceroute that ResultParseCallback starts with it finishes, it forwards the hop list and those
 * values to the owning NetworkDetectTask's report.
 */
package app.evrovia;

import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

import app.networkmonitor.NetworkLog;
import app.parse.TraceListener;

public class DetectFinishCallback implements TraceListener {
    public final ResultParseCallback parent;
    public final String serverIp;
    public final float dns;
    public final long ping;

    public DetectFinishCallback(ResultParseCallback parent, long ping, String serverIp, float dns) {
        this.parent = parent;
        this.ping = ping;
        this.serverIp = serverIp;
        this.dns = dns;
    }

    @Override
    public void onTraceFinish(boolean isSuccess, @Nullable CopyOnWriteArrayList<BaseTraceContainer> traceContainers) {
        NetworkLog.debug("NetworkDetectTask", "NetworkDetectTask onTraceFinish " + isSuccess + "," + parent.domain);

        // The report is sent whether or not the trace succeeded, since isSuccess is only logged. A
        // null hop list gives a report without route fields.
        NetworkDetectTask.reportTrace(parent.task, parent.domain, ping, traceContainers, serverIp, dns);
    }
}
