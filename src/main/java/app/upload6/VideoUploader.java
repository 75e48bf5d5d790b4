/*
 * Drives a video or voice upload through a UsageTracker and relays its events to a Listener. The
 * constructor registers a connectivity receiver and builds the tracker with progress and finish
 * handlers. startUpload and startUploadWithMeta only store paths, names and the token; release
 * later packs those fields into UploadParams and starts the transfer. Finished results are stamped
 * with the stored cover name, start time and extra before they reach the listener.
 */
package app.upload6;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.logging4.LogFacade;
import app.network.ConnectivityReceiver;
import app.upload5.UploadTask;
import app.upload5.VideoUploadManager;

import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;

public class VideoUploader extends UploadTask {

    public String voicePath;
    public String voiceName;
    public String videoPath;
    public String videoName;
    public String coverPath;
    public String coverName;
    public Context context;
    public String token;
    public String extra;
    public long startTime;

    public ConnectivityReceiver connectivityReceiver;

    public UsageTracker uploader = null;
    public Listener listener;

    public VideoUploader(Context context) {
        this.context = context;
        initUploader();
    }

    /**
     * These static accessors read the given instance's fields; the finish handler uses them to
     * copy per-upload metadata.
     */
    public static String getCoverName(VideoUploader videoUploader) {
        return videoUploader.coverName;
    }

    public static long getStartTime(VideoUploader videoUploader) {
        return videoUploader.startTime;
    }

    public static String getExtra(VideoUploader videoUploader) {
        return videoUploader.extra;
    }

    @Override
    public void startUpload(SignatureBean signatureBean, String videoPath, String coverPath, String videoName,
            String voicePath, String coverName, VideoUploadManager.UploadConfig config) {
        // Clears the voice fields and the metadata so release picks the video path and name, and
        // results carry start time -1 and no extra.
        this.voiceName = "";
        this.voicePath = "";
        this.coverName = coverName;
        this.startTime = -1;
        this.extra = null;
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        this.token = signatureBean.getToken();
        this.videoName = videoName;
    }

    @Override
    public void startUploadWithMeta(SignatureBean signatureBean, String voicePath, String coverPath, String voiceName,
            String coverName, long startTime, String extra, VideoUploadManager.UploadConfig config) {
        // Empties the video fields so release falls back to the voice path and name, and keeps
        // startTime and extra for stamping the result.
        this.videoName = "";
        this.videoPath = "";
        this.coverName = coverName;
        this.startTime = startTime;
        this.voicePath = voicePath;
        this.coverPath = coverPath;
        this.token = signatureBean.getToken();
        this.voiceName = voiceName;
        this.extra = extra;
    }

    @Override
    public void cancel() {
        // Only unregisters the connectivity receiver; the field is nulled so a second call skips
        // it, and any error from unregistering is printed and swallowed.
        try {
            if (context != null && connectivityReceiver != null) {
                context.unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pause() {
        // With no tracker this does nothing; otherwise the listener hears onPausePublish before
        // the tracker pauses.
        if (uploader != null) {
            if (listener != null) {
                listener.onPausePublish();
            }
            uploader.pause();
        }
    }

    @Override
    public void release() {
        // Creates a tracker if none exists, then announces the start before building the
        // parameters.
        if (uploader == null) {
            uploader = new UsageTracker(context, "independence_android");
        }
        if (listener != null) {
            listener.onUploadStart();
        }
        UploadParams uploadParams = new UploadParams();
        uploadParams.token = this.token;
        // The video path takes precedence; after startUploadWithMeta it is empty, so the voice
        // path fills the videoPath field instead.
        if(!TextUtils.isEmpty(videoPath)){
            uploadParams.videoPath = videoPath;
        }else if (!TextUtils.isEmpty(voicePath)) {
            uploadParams.videoPath = voicePath;
        }
        if (coverPath != null && !coverPath.equals("")) {
            uploadParams.coverPath = this.coverPath;
        }
        // The chosen file name goes into the audioPath field, again preferring the video name over
        // the voice name.
        if (videoName != null && !videoName.equals("")) {
            uploadParams.audioPath = this.videoName;
        } else if(voiceName != null && !voiceName.equals("")){
            uploadParams.audioPath = this.voiceName;
        }
        LogFacade.trace("TXUploadVideoManager", "startUpload mVideoPath " + videoPath + " mCoverPath " + coverPath
                + " mVideoName " + videoName+ " mVoicePath: "+voicePath+" mVoiceName:"+ voiceName);
        // A nonzero return from the tracker is reported to the listener as an error code; zero
        // reports nothing here.
        int code = uploader.startUpload(uploadParams);
        if(code != 0){
            if(listener != null){
                listener.onUploadError(code);
            }
        }
    }

    public void registerConnectivityReceiver() {
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        context.registerReceiver(connectivityReceiver, filter);
    }

    public void initUploader() {
        // A failed receiver registration is printed and ignored, so the tracker is still created.
        try {
            registerConnectivityReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        uploader = new UsageTracker(context, "independence_android");
        uploader.setCallback(new UploadCallback() {
            @Override
            public void onProgress(long uploadedSize, long totalSize) {
                if (listener != null) {
                    listener.onPublicProgress(uploadedSize, totalSize);
                }
            }

            @Override
            public void onFinished(UploadResult uploadResult) {
                // Results are stamped with this instance's cover name, start time and extra only
                // when a listener is set.
                if (listener != null) {
                    uploadResult.coverName = getCoverName(VideoUploader.this);
                    uploadResult.startTime=getStartTime(VideoUploader.this);
                    uploadResult.extra=getExtra(VideoUploader.this);
                    listener.onUploadComplete(uploadResult);
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    public interface Listener {
        void onUploadError(int errorCode);

        void onUploadStart();

        void onUploadComplete(UploadResult uploadResult);

        void onPausePublish();

        void onPublicProgress(long uploadedSize, long totalSize);
    }

}
