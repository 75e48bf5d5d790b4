package app.media.template;

import android.content.Context;
import android.util.Log;

import com.dalveren.sz.mediasdk.template.SSZMediaTemplateData;
import com.dalveren.sz.mediasdk.template.SSZMediaTemplateFile;
import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import app.video.process.TranscodeListener;
import preview.render.DialogInfo;

/**
 * Stand-in for the template video engine, a renderer that is not rebuilt here. It keeps the
 * template's timeline (which clip plays at a time, the preview's play state and position) and
 * checks the template's files, but draws and encodes nothing: an export reports an error.
 */
public class VideoExporter {
    public final Context context;
    public final DialogInfo view;
    public final SSZMediaTemplateData templateData;
    public final TranscodeListener listener;
    public int previewWidth;
    public int previewHeight;
    public boolean playing;
    public int clipIndex;
    public long clipPosition;

    public VideoExporter(Context context, DialogInfo view, SSZMediaTemplateData templateData, TranscodeListener listener) {
        this.context = context;
        this.view = view;
        this.templateData = templateData;
        this.listener = listener;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    /** Every clip of the template, and its zip when one is named, must exist. */
    public void prepareTemplate() throws FileNotFoundException {
        String zip = templateData.getZipFilePath();
        if (zip != null && !new File(zip).exists()) {
            throw new FileNotFoundException(zip);
        }
        for (SSZMediaTemplateFile file : templateData.getMediaFileList()) {
            if (file.getPath() == null || !new File(file.getPath()).exists()) {
                throw new FileNotFoundException(file.getPath());
            }
        }
    }

    public void initPreview() {
        clipIndex = 0;
        clipPosition = 0;
        playing = true;
    }

    public void playPreview() {
        playing = true;
    }

    public void pausePreview() {
        playing = false;
    }

    public void seekPreview(int index, long position) {
        clipIndex = index;
        clipPosition = position;
    }

    /** The clip that plays at the given time (ms) of the template's timeline; the last one past its end. */
    public int seekToProgress(int progress) {
        List<SSZMediaTemplateFile> files = templateData.getMediaFileList();
        for (int i = 0; i < files.size(); i++) {
            if (progress >= files.get(i).getBeginTime() && progress < files.get(i).getEndTime()) {
                return i;
            }
        }
        return Math.max(0, files.size() - 1);
    }

    public void exportVideo(String path, TranscodeListener transcodeListener) throws FileNotFoundException {
        prepareTemplate();
        transcodeListener.onStart();
        transcodeListener.onError(new UnsupportedOperationException("template rendering is not available"), -1);
    }

    /** Logs the outcome of an export of the job's template. */
    public void exportAsync(String jobId, SSZTranscodeParams params, long costMs, long startTime, String templateId) {
        Log.i("VideoExporter", "export job=" + jobId + " template=" + templateId + " cost=" + costMs + "ms");
    }

    public void release() {
        playing = false;
    }
}
