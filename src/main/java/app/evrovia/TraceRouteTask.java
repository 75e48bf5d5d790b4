/*
 * Supplies the per-hop step for the PingTraceroute base. Each call runs one ping toward host for
 * the given task, parses the reply, and wraps the hop IP, the delay and the reply text in a
 * container marked as traceroute.
 */
package app.evrovia;

import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;

import app.parse.TraceListener;

public class TraceRouteTask extends PingTraceroute {

    public TraceRouteTask(TraceListener callback, String host, int maxTtl) {
        super(callback);

        this.host = host;
        this.maxTtl = maxTtl;
    }

    @Override
    public BaseTraceContainer traceHop(String host, TraceTask task) {
        BaseTraceContainer container;
        String result = null;
        String ip;
        try {
            // If the ping throws, an empty container flagged false is returned and the callback is
            // told the trace failed.
            result = runPing(host, task);
        } catch (Exception e) {
            e.printStackTrace();
            container = new BaseTraceContainer("", "", delayMs, false, "");
            container.setIsTraceRoute(true);
            notifyCallback(false);
            return container;
        }

        ip = parseHost(result);
        // A reply containing "100%" but not "exceed" is flagged false. Any other reply is flagged
        // true, and its delay is parsed from the reply only at the last hop, where ttl equals
        // maxTtl, while delayMs is used everywhere else.
        if (result.contains("100%") && !result.contains("exceed")) {
            container = new BaseTraceContainer("", ip, delayMs, false, result);
        } else {
            container = new BaseTraceContainer("", ip, ttl == maxTtl ? Float.parseFloat(parseTime(result)) : delayMs, true, result);
        }

        container.setIsTraceRoute(true);

        return container;
    }
}
