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
        // Pings the same hop count times into one container, named from the first output.
        for (int i = 0; i < count; i++) {
            String pingRes = null;
            try {
                pingRes = runPing(host, task);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String hop = parseHost(pingRes);
            if (container == null) {
                container = new BaseTraceContainer("", hop);
                container.setIsMtr(true);
            }
            // Full loss counts as a failure unless a TTL exceeded reply came back. A reply from an
            // intermediate hop is a success.
            if (pingRes.contains("100%") && !pingRes.contains("exceed")) {
                container.addFailCount();
                container.addDelay(delayMs);
            } else {
                container.addSucessCount();
                // At the last hop, ping's own time= value is used. Elsewhere the measured wall
                // time is used.
                container.addDelay(ttl == maxTtl ? Float.parseFloat(parseTime(pingRes)) : delayMs);
            }
            container.setPingRes(pingRes);
        }
        return container;
    }


}
