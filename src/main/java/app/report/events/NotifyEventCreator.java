/*
 * Reports a notify event for a video upload, filling its body from numbered fields of the shared
 * upload context.
 */
package app.report.events;

import com.dalveren.sz.picuploadsdk.report.proto.ImageUploadEventID;
import com.dalveren.sz.picuploadsdk.report.proto.ImageUploadSceneID;
import com.dalveren.sz.picuploadsdk.report.proto.MMSImgNotifyEvent;

import app.upload.ImageUploadContext;

public class NotifyEventCreator extends EventCreator<MMSImgNotifyEvent> {
    public NotifyEventCreator(ImageUploadContext dataSource) {
        // Uses the notify event id within the video-upload scene.
        super(dataSource, ImageUploadEventID.MMSImgNotifyEvent.getValue(), ImageUploadSceneID.VideoUpoladScene.getValue());
    }

    @Override
    public MMSImgNotifyEvent createBody(int n) {
        // Ignores n. cost comes from long slot 34, cast to int. break_notify reads boolean slot 2,
        // while the file-transfer event reads slot 1.
        return new MMSImgNotifyEvent.Builder().action_id(this.dataSource.getInt(35)).error_msg(this.dataSource.getString(30)).service_id(this.dataSource.getString(9)).cost((int) this.dataSource.getLong(34)).code(this.dataSource.getInt(17)).strategy_ver(this.dataSource.getInt(33)).imgid(this.dataSource.getString(23)).retry_count(this.dataSource.getInt(43)).break_notify(this.dataSource.getBoolean(2)).build();
    }
}
