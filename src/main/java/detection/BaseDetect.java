package detection;

import com.dalveren.sz.endpoint.teldavel.model.MMCDetectReportModel;
import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shared end of every detect run: the MTR hops gathered in the model become the report's router,
 * cost and loss strings, and the subclass delivers the finished model.
 */
public abstract class BaseDetect {

    /**
     * Set once a run has passed DNS on to its ping stage.
     */
    public volatile boolean pingTaskStarted = false;

    public abstract void deliverReport(MMCDetectReportModel model);

    public void startPingTask(boolean started) {
        pingTaskStarted = started;
    }

    /**
     * Joins the MTR hops with ";" in hop order (ip, average delay in ms, loss rate), e.g.
     * "10.0.0.1;8.8.8.8", then delivers the model. Without hops the strings stay as they are.
     */
    public void finishReport(MMCDetectReportModel model) {
        CopyOnWriteArrayList<BaseTraceContainer> hops = model.mtrData;
        if (hops != null && !hops.isEmpty()) {
            StringBuilder routers = new StringBuilder();
            StringBuilder costs = new StringBuilder();
            StringBuilder lostRates = new StringBuilder();
            boolean first = true;
            for (BaseTraceContainer hop : hops) {
                if (!first) {
                    routers.append(";");
                    costs.append(";");
                    lostRates.append(";");
                }
                routers.append(hop.getIp());
                costs.append(hop.getMtrAvgDelay());
                lostRates.append(hop.getMtrLossRate());
                first = false;
            }
            model.mtrRouters = routers.toString();
            model.mtrCost = costs.toString();
            model.mtrLostRate = lostRates.toString();
        }
        deliverReport(model);
    }
}
