/*
 * Reports a file-transfer event for a video upload, filling its body from numbered fields of the
 * shared upload context.
 */
package app.report.events;

import com.dalveren.sz.picuploadsdk.report.proto.ImageUploadEventID;
import com.dalveren.sz.picuploadsdk.report.proto.ImageUploadSceneID;
import com.dalveren.sz.picuploadsdk.report.proto.MMSImgFileTransferEvent;

import app.upload.ImageUploadContext;

public class FileTransferEventCreator extends EventCreator<MMSImgFileTransferEvent> {
    public FileTransferEventCreator(ImageUploadContext dataSource) {
        // Fixes the event id to the file-transfer event and the scene to VideoUpoladScene.
        super(dataSource, ImageUploadEventID.MMSImgFileTransferEvent.getValue(), ImageUploadSceneID.VideoUpoladScene.getValue());
    }

    @Override
    public MMSImgFileTransferEvent createBody(int n) {
        // Ignores n. The long cost and fsize fields are cast to int, which keeps only the low 32
        // bits of larger values. Service id, image id, strategy version, code and retry count use
        // the same slots as the notify event.
        return new MMSImgFileTransferEvent.Builder().action_id(this.dataSource.getInt(15)).service_id(this.dataSource.getString(9)).service_idx(this.dataSource.getInt(16)).cost((int) this.dataSource.getLong(19)).code(this.dataSource.getInt(17)).fsize((int) this.dataSource.getLong(20)).strategy_ver(this.dataSource.getInt(33)).extend_id(this.dataSource.getString(15)).imgid(this.dataSource.getString(23)).retry_count(this.dataSource.getInt(43)).protocol(this.dataSource.getString(25)).transport(this.dataSource.getString(28)).upload_domain(this.dataSource.getString(26)).error_msg(this.dataSource.getString(27)).storage_api_version(this.dataSource.getString(29)).break_notify(this.dataSource.getBoolean(1)).build();
    }
}
