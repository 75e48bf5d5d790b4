/*
 * Builds a media template from a list of bottom-bar entities and drives the preview and export
 * through a VideoExporter. setDataSource and setTemplateZipFilePath must be called before
 * buildTemplate. buildTemplate lays the clips out on a timeline, then creates, prepares and
 * initialises the exporter. Until then transcoder is null, so the playback, export and release
 * helpers do nothing, while seekTo and setTrimmerAt need buildTemplate to have run. During a
 * transcode, the built-in listener turns each progress value into a clip index and forwards it to
 * the play-completed listener.
 */
package camera3;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.template.SSZMediaTemplateData;
import com.dalveren.sz.mediasdk.template.SSZMediaTemplateFile;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;
import com.dalveren.videorecorder.videoprocessor.SSZAVProcessType;

import preview.render.DialogInfo;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;

import app.media.template.VideoExporter;
import app.video.process.TranscodeListener;
import player.PlayCompletedListener;

public class VideoTemplateEditor extends DialogInfo {
    public ArrayList<MediaEditBottomBarEntity> dataSource;
    /**
     * Starts true, so the first togglePlayback call sets it to false and invokes startPlayback.
     */
    public boolean playing = true;
    public PlayCompletedListener playCompletedListener;
    public SSZMediaTemplateData templateData;
    public String templateZipPath;
    public VideoExporter transcoder;
    public TranscodeListener transcodeListener = new TranscodeListener() {
        @Override
        public void onCancel(int code) {
        }

        @Override
        public void onError(Throwable error, int code) {
        }

        @Override
        public void onStart() {
            System.currentTimeMillis();
        }

        @Override
        public void onProgress(int progress) {
            // The exporter maps transcode progress to the clip index at that point; the index is
            // passed on and logged.
            int index = VideoTemplateEditor.this.transcoder.seekToProgress(progress);
            if (VideoTemplateEditor.this.playCompletedListener != null) {
                VideoTemplateEditor.this.playCompletedListener.onPlayCompleted(index);
            }
            Log.d("iVideoListener", "onTranscodeProgress:" + progress + "   index:" + index);
        }

        @Override
        public void onComplete(SSZAVProcessType processType1, SSZAVProcessType processType2, SSZAVProcessType processType3, SSZAVProcessType processType4, int errorCode) {
            Log.d("iVideoListener", "onTranscodeCompleted errcode:" + errorCode);
        }

        @Override
        public void onResult(SSZTranscodeParams params) {
            TranscodeListener.super.onResult(params);
        }

        @Override
        public void onThumbnail(Bitmap bitmap) {
            TranscodeListener.super.onThumbnail(bitmap);
        }
    };

    public VideoTemplateEditor(@NonNull Context context) {
        super(context);
    }

    public void togglePlayback() {
        if (this.playing) {
            this.playing = false;
            startPlayback();
            return;
        }
        this.playing = true;
        pausePlayback();
    }

    public void startTranscode(String path, TranscodeListener transcodeListener) {
        // Does nothing before buildTemplate has created the exporter.
        if (this.transcoder != null) {
            try {
                this.transcoder.exportVideo(path, transcodeListener);
            } catch (Exception e) {
                // Only a missing file reaches the listener, with code -1; other exceptions are
                // printed and the listener hears nothing.
                if (e instanceof FileNotFoundException) {
                    transcodeListener.onError(e, -1);
                } else {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isPlaying() {
        return this.playing;
    }

    public void release() {
        // Releases the dialog's resources first, then the exporter if one was built.
        releaseResources();
        VideoExporter videoExporter = this.transcoder;
        if (videoExporter != null) {
            videoExporter.release();
        }
    }

    public void startPlayback() {
        VideoExporter videoExporter = this.transcoder;
        if (videoExporter != null) {
            videoExporter.pausePreview();
        }
    }

    /** Plays the preview again after an export stopped it. */
    public void resumePlayback() {
        VideoExporter videoExporter = this.transcoder;
        if (videoExporter != null) {
            videoExporter.playPreview();
        }
    }

    public void pausePlayback() {
        VideoExporter videoExporter = this.transcoder;
        if (videoExporter != null) {
            videoExporter.playPreview();
        }
    }

    public final void inspectEntity(int index) {
        // Throws if the index is out of range for the data source.
        MediaEditBottomBarEntity entity = this.dataSource.get(index);
        entity.getPath();
        if (entity.getTrimmerEntity() != null) {
            entity.getTrimmerEntity().getStartTime();
        }
        entity.getTemplatePredefinedTime();
    }

    public void inspectEntityAt(int index) {
        inspectEntity(index);
    }

    public void buildTemplate() {
        this.templateData = new SSZMediaTemplateData();
        Iterator<MediaEditBottomBarEntity> it = this.dataSource.iterator();
        long time = 0;
        // Lay the clips out one after another on the template timeline.
        while (it.hasNext()) {
            MediaEditBottomBarEntity entity = it.next();
            SSZMediaTemplateFile file = new SSZMediaTemplateFile();
            file.setPath(entity.getPath());
            // A clip counts as video when its picture type begins with "video"; the type must not
            // be null.
            file.setVideo(entity.getPictureType().startsWith("video"));
            file.setClipStartTime(entity.getDefaultStartTime());
            file.setPlayTime(entity.getTemplatePredefinedTime());
            file.setBeginTime(time);
            file.setPictureType(entity.getPictureType());
            time += entity.getTemplatePredefinedTime();
            file.setEndTime(time);
            this.templateData.addMediaTemplateFile(file);
        }
        this.templateData.setZipFilePath(this.templateZipPath);
        // The editor itself is handed to the exporter, which reports progress through
        // transcodeListener.
        this.transcoder = new VideoExporter(getContext(), this, this.templateData, this.transcodeListener);
        this.transcoder.setPreviewWidth(540);
        this.transcoder.setPreviewHeight(960);
        // A preparation failure is only printed, and initPreview still runs afterwards.
        try {
            this.transcoder.prepareTemplate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.transcoder.initPreview();
    }

    public void seekTo(int index, long position) {
        // Throws NullPointerException if buildTemplate has not run.
        this.transcoder.seekPreview(index, position);
    }

    public void setDataSource(ArrayList<MediaEditBottomBarEntity> dataSource) {
        this.dataSource = dataSource;
    }

    public void setTemplateZipFilePath(String templateZipPath) {
        this.templateZipPath = templateZipPath;
    }

    public void setVideoPlayCompletedListener(PlayCompletedListener listener) {
        this.playCompletedListener = listener;
    }

    public void exportVideo(String source, SSZTranscodeParams params, long start, long end, String target) {
        VideoExporter videoExporter = this.transcoder;
        if (videoExporter != null) {
            // start and end bound the exported range; nothing happens before buildTemplate.
            videoExporter.exportAsync(source, params, start, end, target);
        }
    }

    public void setTrimmerAt(int index, SSZTrimmerEntity trimmerEntity) {
        // The same index reaches both lists because buildTemplate adds one template file per
        // entity, in order; changing the data source after building breaks that match.
        this.dataSource.get(index).setTrimmerEntity(trimmerEntity);
        // A null trimmer clears the entity's trimmer but keeps the clip start time in the
        // template.
        if (trimmerEntity != null) {
            this.templateData.getMediaFileList().get(index).setClipStartTime(trimmerEntity.getStartTime());
        }
    }
}
