/*
 * Picks and configures an UploadTask by the service id in the SignatureBean and connects the
 * caller's PublishCallback to it. "txcloud" gets a VideoUploader whose listener events are turned
 * into callback calls, and "wscloud" gets a VideoUploadManager. "shopeeuss" gets an S3 or QUIC
 * uploader depending on the storage protocol, and "awscloud" gets an AwsVideoUploader. Any other
 * id, and txcloud without the COS SDK class, yields null, so callers must check the result.
 */
package app.upload5;

import android.content.Context;

import app.logging4.LogFacade;
import app.upload6.UploadResult;
import app.upload6.VideoUploader;
import app.upload5.UploadErrors.PublishCallback;
import app.upload5.UploadErrors.PublishResult;
import app.ussupload.QuicUploadSdk;
import app.videoupload.VideoUploadManager;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import video.s3upload.AwsVideoUploader;
import video.s3upload.S3VideoUploader;

public class UploadManagerFactory {

    /**
     * signatureBean must not be null because its service id is read at once; callback may be null,
     * and the txcloud listener checks it before each call.
     */
    public static UploadTask createUploadManager(final SignatureBean signatureBean, Context context, final PublishCallback callback) {
        if ("txcloud".equals(signatureBean.getServiceid())) {
            // the txcloud uploader needs the COS SDK on the classpath
            try {
                // Class.forName throws when the class is missing, so an absent SDK ends in the
                // catch below and the method returns null.
                Class<?> cosXmlService = Class.forName("com.tencent.cos.xml.CosXmlService");
                boolean hasSdk = cosXmlService != null;
                if (!hasSdk) {
                    LogFacade.error("SDKUploadManagerFactory", "createUploadManager  Serviceid tx no sdk");
                    return null;
                }
            } catch (Throwable e) {
                LogFacade.error("SDKUploadManagerFactory", "createUploadManager  Serviceid  tx no sdk");
                e.printStackTrace();
                return null;
            }

            VideoUploader task = new VideoUploader(context);
            task.setSignatureBean(signatureBean);
            task.setListener(new VideoUploader.Listener() {
                @Override
                public void onUploadStart() {
                    if (callback != null) {
                        callback.onStartPublish("txcloud");
                    }
                }

                @Override
                public void onUploadComplete(UploadResult result) {
                    if (callback != null) {
                        // A null UploadResult is passed on as a null PublishResult, so
                        // onPublishResult must accept null.
                        PublishResult res = null;
                        if (result != null) {
                            res = new PublishResult();
                            res.retCode = result.retCode;
                            res.descMsg = result.descMsg;
                            res.videoId = result.videoId;
                            res.videoUrl = result.videoUrl;
                            res.coverUrl = result.coverUrl;
                            res.connectionIp = result.connectionIp;
                            // serverId is taken from the signature, which is "txcloud" on this
                            // path; sdkCode, sizes, timing and video dimensions are not copied and
                            // stay zero or null.
                            res.serverId = signatureBean.getServiceid();
                            res.mid = result.mid;
                            res.vid = result.vid;
                            res.smid = result.smid;
                        }
                        callback.onPublishResult(res);
                    }
                }

                @Override
                public void onUploadError(int code) {
                    if (callback != null) {
                        callback.onStatusChanged(code);
                    }
                }

                @Override
                public void onPublicProgress(long step, long total) {
                    if (callback != null) {
                        callback.onPublicProgress(step, total);
                    }
                }

                @Override
                public void onPausePublish() {
                    if (callback != null) {
                        callback.onPausePublish();
                    }
                }
            });
            LogFacade.error("SDKUploadManagerFactory", "createUploadManager  Serviceid:" + task.getSignatureBean().getServiceid());
            return task;
        }
        if ("wscloud".equals(signatureBean.getServiceid())) {
            VideoUploadManager task = new VideoUploadManager(context);
            task.setSignatureBean(signatureBean);
            task.setCallback(callback);
            return task;
        }
        if ("shopeeuss".equals(signatureBean.getServiceid())) {
            UploadTask task;
            // The S3 uploader gets the callback through its constructor, while the QUIC uploader
            // gets it through setCallback after the cast.
            if (signatureBean.isStorageProtocolS3()) {
                task = new S3VideoUploader(context, signatureBean, callback);
                task.setSignatureBean(signatureBean);
            } else {
                task = new QuicUploadSdk(context);
                task.setSignatureBean(signatureBean);
                ((QuicUploadSdk) task).setCallback(callback);
            }
            return task;
        }
        if ("awscloud".equals(signatureBean.getServiceid())) {
            AwsVideoUploader awsVideoUploader = new AwsVideoUploader(context);
            awsVideoUploader.setSignatureBean(signatureBean);
            awsVideoUploader.setCallback(callback);
            return awsVideoUploader;
        }
        // Unknown service ids, and a null id, since equals on each literal is then false, reach
        // this return.
        return null;
    }

}
