/*
 * Assembles a tracking Event for the upload reporting. The header is built from fields of the
 * shared ImageUploadContext plus the current time and the CPU model. The body is a Wire message
 * supplied by a subclass, which is encoded to bytes and wrapped as the event payload. Subclasses
 * fix the event and scene ids and choose which context fields fill the body.
 */
package app.report.events;

import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

import okio.ByteString;

import app.device.CpuInfo;
import app.logging4.LogFacade;
import app.upload.ImageUploadContext;

public abstract class EventCreator<T extends Message> {

    public final ImageUploadContext dataSource;

    public int eventId;
    public int sceneId;

    public EventCreator(ImageUploadContext dataSource, int eventId, int sceneId) {
        // A null source is replaced by a new ImageUploadContext, so createHeader and createBody
        // never dereference null.
        this.dataSource = dataSource == null ? new ImageUploadContext() : dataSource;
        this.eventId = eventId;
        this.sceneId = sceneId;
    }

    /**
     * The argument goes only to createBody. The header always uses the eventId and sceneId fields.
     */
    public Message createEvent(int i) {
        Header header = createHeader(eventId, sceneId);
        LogFacade.error("ImageUploadEventCreator", "header:" + header.toString());
        T body = createBody(i);
        LogFacade.error("ImageUploadEventCreator", "body:" + body.toString());
        // The body is stored as encoded bytes rather than as a nested message, so a reader must
        // decode it with the matching body type.
        byte[] bodyBytes = body.toByteArray();
        return new Event(header, ByteString.of(bodyBytes));
    }

    public Header createHeader(int i, int i2) {
        // The two timestamps come from separate currentTimeMillis calls and can differ by a
        // millisecond.
        return new Header.Builder().id(i).scene_id(i2).uid(dataSource.getLong(0)).device_id(dataSource.getString(0)).device_model(dataSource.getString(1)).os(dataSource.getInt(1)).os_version(this.dataSource.getString(2)).client_version(dataSource.getString(3)).client_ip(dataSource.getString(4)).network(dataSource.getInt(2)).country(dataSource.getString(5)).ua(dataSource.getString(6)).sdk_version(dataSource.getString(7)).timestamp(System.currentTimeMillis()).adjust_timestamp(System.currentTimeMillis()).ab_test(dataSource.getString(8)).biz(dataSource.getInt(25)).cpu_model(CpuInfo.readCpuInfo()).build();
    }

    public abstract T createBody(int i);
}
