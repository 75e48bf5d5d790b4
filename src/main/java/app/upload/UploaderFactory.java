/*
 * Chooses an Uploader from the service id in the signature and decides whether QUIC may be used,
 * returning both as a pair. Only the second service id branch can turn QUIC on, and only when the
 * config from ConfigManager2 maps that service to quic and the signature has a QUIC domain.
 */
package app.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import app.config.ConfigManager2;

import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.endpoint.endpointservice.model.MMSUpload;
import com.dalveren.sz.picuploadsdk.bean.SignatureBean;

import file.upload.VideoUploadTask;

import s3.upload.S3Uploader;

import video.upload.VideoUploader;

import java.util.HashMap;

public class UploaderFactory {

    public static Pair<Uploader, Boolean> create(SignatureBean ossSignature, Context context, UploadModels.UploadListener listener) {
        // Stays null, with QUIC off, for any other service id, so callers receive a pair with a
        // null first element.
        Uploader uploader = null;
        boolean quicEnabled = false;

        if ("wscloud".equals(ossSignature.getServiceid())) {
            VideoUploader videoUpload = new VideoUploader(context);
            videoUpload.setSignature(ossSignature);
            videoUpload.setListener(listener);

            uploader = videoUpload;
        } else if ( "shopeeuss".equals(ossSignature.getServiceid()) ) {
            Uploader videoUploadTask;
            if (ossSignature.isStorageProtocolS3()) {
                // S3Uploader takes the listener in its constructor, so no setListener call
                // follows.
                videoUploadTask = new S3Uploader(context, ossSignature, listener);
                videoUploadTask.setSignature(ossSignature);
            } else {
                videoUploadTask = new VideoUploadTask(context);
                videoUploadTask.setSignature(ossSignature);
                videoUploadTask.setListener(listener);
            }
            uploader = videoUploadTask;
            MMSImgData data = ConfigManager2.getInstance().getMmsImgData();
            // Each config level may be null, and any missing level leaves QUIC off.
            if (data != null) {
                MMSUpload mmsUpload = data.mmsUpload;
                if (mmsUpload != null) {
                    MMSUpload.MMSData mmsData = mmsUpload.data;
                    if (mmsData != null) {
                        HashMap<String,String> map = mmsData.protocol;
                        if (map != null) {
                            if (map.containsKey("shopeeuss") && TextUtils.equals("quic", map.get("shopeeuss"))) {
                                // An empty or null QUIC domain keeps QUIC off even when the config
                                // asks for it.
                                if (!TextUtils.isEmpty(ossSignature.getQuicdomain())) {
                                    quicEnabled = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return new Pair<>(uploader, quicEnabled);
    }

}
