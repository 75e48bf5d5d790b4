/*
 * Supplies the endpoint-detect event. The constructor fixes the event and scene ids from their
 * enum values, and createBody fills an MMCEndpointDetectEvent from info slots, which the base
 * class then serializes.
 */
package detect2;

import com.dalveren.sz.endpoint.teldavel.reporter.MMCEndpointDetectEvent;
import com.dalveren.sz.endpoint.teldavel.reporter.proto.MMCEndpointDetectEventID;
import com.dalveren.sz.endpoint.teldavel.reporter.proto.MMCEndpointDetectSceneID;

import app.report.ReportFields;

public class EndpointDetectEventCreator extends AbstractDetectEventCreator<MMCEndpointDetectEvent> {

    public EndpointDetectEventCreator(ReportFields reportFields) {
        super(reportFields, MMCEndpointDetectEventID.MMCEndpointDetectReportEvent.getValue(), MMCEndpointDetectSceneID.MMCEndpointScene.getValue());
    }

    @Override
    public MMCEndpointDetectEvent createBody(int loop) {
        // Each field reads its own info slot by typed index, and the slots are not in field order:
        // mtr_lost_rate reads string slot 9 while mtr_costs reads 11. Any change to a field needs
        // the matching slot.
        return new MMCEndpointDetectEvent.Builder()
                .domain(info.getString(12))
                .oper(info.getString(13))
                .loop(info.getInt(8))
                .server_ip(info.getString(14))
                .dns_cost(info.getInt(9))
                .ping_cost(info.getInt(10))
                .mtr_routers(info.getString(10))
                .mtr_costs(info.getString(11))
                .mtr_lost_rate(info.getString(9))
                .http_download_speed(info.getInt(17))
                .http_download_code(info.getInt(18))
                .build();
    }
}
