/*
 * Turns report data into a tracking Event. buildEvent builds a Header from the fixed event and
 * scene ids plus values read from info, then asks the subclass for a protobuf body through
 * createBody. It serializes that body to bytes and wraps header and bytes together. Header and
 * body are logged before serialization, and info is shared by header and body building.
 */
package detect2;

import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

import app.logging5.Logger2;

import okio.ByteString;

import app.report.ReportFields;

abstract public class AbstractDetectEventCreator<T extends Message> {
    public final ReportFields info;
    public int eventId;
    public int sceneId;
    public AbstractDetectEventCreator(ReportFields info, int eventId, int sceneId){
        // A null info becomes an empty ReportFields, so info is never null when buildHeader and
        // createBody read from it.
        this.info = info == null ?  new ReportFields() : info;
        this.eventId = eventId;
        this.sceneId = sceneId;
    }

    public Message buildEvent(int loop){
        Header header = buildHeader(eventId, sceneId);
        Logger2.info("SSZAbstractDetectEventCreator", "header:"+header.toString());
        T body = createBody(loop);
        Logger2.info("SSZAbstractDetectEventCreator", "body:"+body.toString());
        byte[] bodyBytes = body.toByteArray();
        return new Event(header, ByteString.of(bodyBytes));
    }

    public Header buildHeader(int eventId, int sceneId){
        // Slots are read by index per getter, and the same index is used with different getters,
        // e.g. 0 with getLong for uid and with getString for device_id. The two timestamps come
        // from separate currentTimeMillis calls, so they may differ slightly.
        return new Header.Builder()
                .id(eventId)
                .scene_id(sceneId)
                .uid(info.getLong( 0))
                .device_id(info.getString( 0))
                .device_model(info.getString( 1))
                .os(info.getInt( 1))
                .os_version(info.getString( 2))
                .client_version(info.getString( 3))
                .client_ip(info.getString( 4))
                .network(info.getInt( 2))
                .country(info.getString( 5))
                .ua(info.getString( 6))
                .sdk_version(info.getString( 7))
                .timestamp(System.currentTimeMillis())
                .adjust_timestamp(System.currentTimeMillis())
                .ab_test(info.getString( 8))
                .biz(info.getInt( 7))
                .build();
    }


    public abstract T createBody(int loop);



}
