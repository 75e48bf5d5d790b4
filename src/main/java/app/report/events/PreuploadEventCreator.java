/*
 * Reports a pre-upload event for a video upload, filling its body from numbered fields of the
 * shared upload context.
 */
package app.report.events;

import com.dalveren.sz.picuploadsdk.report.proto.ImageUploadEventID;
import com.dalveren.sz.picuploadsdk.report.proto.ImageUploadSceneID;
import com.dalveren.sz.picuploadsdk.report.proto.MMSImgPreuploadEvent;

import app.upload.ImageUploadContext;

public class PreuploadEventCreator extends EventCreator<MMSImgPreuploadEvent> {
    public PreuploadEventCreator(ImageUploadContext dataSource) {
        // Uses the pre-upload event id within the video-upload scene.
        super(dataSource, ImageUploadEventID.MMSImgPreuploadEvent.getValue(), ImageUploadSceneID.VideoUpoladScene.getValue());
    }

    @Override
    public MMSImgPreuploadEvent createBody(int n) {
        // Ignores n. strategy_ver reads int slot 32, while the other two events read slot 33. cost
        // comes from long slot 31, cast to int. use_cache_id reads boolean slot 0.
        return new MMSImgPreuploadEvent.Builder().action_id(this.dataSource.getInt(29)).error_msg(this.dataSource.getString(11)).cost((int) this.dataSource.getLong(31)).strategy_ver(this.dataSource.getInt(32)).service_len(this.dataSource.getInt(12)).first_service_id(this.dataSource.getString(9)).img_ids_len(this.dataSource.getInt(30)).retry_count(this.dataSource.getInt(43)).use_cache_id(this.dataSource.getBoolean(0)).hit_fingerprint_count(this.dataSource.getInt(44)).hit_fingerprint_total_size(this.dataSource.getInt(45)).build();
    }
}
