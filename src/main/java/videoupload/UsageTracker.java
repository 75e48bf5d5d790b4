package videoupload;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.rn.data.UploadVideoItem;
import com.dalveren.sz.mediasdk.rn.data.UploadVideoResult;
import com.dalveren.sz.mediasdk.rn.data.VideoUploadParam;

import app.callback.ApiCallback;
import app.upload5.UploadErrors;

/**
 * The RN media module's video upload: publishes the video through VideoUploadManager (a fresh
 * signature is fetched first) and answers the callback once, with an UploadVideoResult or the
 * failing code.
 */
public class UsageTracker {
    private UsageTracker() {
    }

    public static void upload(VideoUploadParam param, final ApiCallback callback) {
        if (param == null || param.videoPath == null) {
            callback.onError(-1, "invalid upload param");
            return;
        }
        VideoUploadManager manager = new VideoUploadManager(MediaSDKSupportLibrary.get().getApplicationContext());
        manager.publishVideoWithToken(param.bizType, param.videoPath, null, param.coverPath, null,
                new VideoUploadManager.UploadCallback() {
                    @Override
                    public void onError(int retCode) {
                        callback.onError(retCode, "upload video failure!");
                    }

                    @Override
                    public void onSuccess(UploadErrors.PublishResult result) {
                        callback.onSuccess(new UploadVideoResult(new UploadVideoItem()), "");
                    }

                    @Override
                    public void onPublicProgress(long uploaded, long total) {
                    }
                });
    }
}
