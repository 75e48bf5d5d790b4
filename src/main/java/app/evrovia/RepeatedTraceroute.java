/*
 * Probes each hop count times with runPing and folds the runs into one BaseTraceContainer marked
 * as MTR. The container counts successes and failures and records one delay per run, taking its
 * hop address from the first run that produced output.
 */
package app.evrovia;

import app.parse.TraceListener;
import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;

public class RepeatedTraceroute extends PingTraceroute {

    public int count = 10;//默认10次

    public RepeatedTraceroute(TraceListener traceListener, String host, int maxTtl, int count) {
        super(traceListener);
        this.count = count;
        this.host = host;
        this.maxTtl = maxTtl;
    }

    @Override
    public BaseTraceContainer traceHop(String host, TraceTask task) {
        BaseTraceContainer container = null;
        // Runs that throw before any output are held here until a container exists, then recorded
        // first as failures.
        int failedRuns = 0;
        for (int i = 0; i < count; i++) {
            String pingRes = null;
            try {
                pingRes = runPing(host, task);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pingRes == null) {
                failedRuns++;
                continue;
            }
            String hop = parseHost(pingRes);
            if (container == null) {
                container = new BaseTraceContainer("", hop);
                container.setIsMtr(true);
            }
            // A run that threw measured no reply, so its delay is 0.
            for (; failedRuns > 0; failedRuns--) {
                container.addFailCount();
                container.addDelay(0f);
            }
            // A 100% loss summary with no time-exceeded line counts as a failure; anything else
            // succeeds. At maxTtl the delay is the reply's time= value, and below it the measured
            // delayMs.
            if (pingRes.contains("100%") && !pingRes.contains("exceed")) {
                container.addFailCount();
                container.addDelay(delayMs);
            } else {
                container.addSucessCount();
                container.addDelay(ttl == maxTtl ? Float.parseFloat(parseTime(pingRes)) : delayMs);
            }
            container.setPingRes(pingRes);
        }
        // If every run threw, an empty-address container still records count failures; with count
        // 0 the method returns null.
        if (container == null && failedRuns > 0) {
            container = new BaseTraceContainer("", "");
            container.setIsMtr(true);
            for (; failedRuns > 0; failedRuns--) {
                container.addFailCount();
                container.addDelay(delayMs);
            }
        }
        return container;
    }


}
