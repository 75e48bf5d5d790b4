/*
 * Serializable settings for a media edit session, plus the list of MediaEditBottomBarEntity items
 * being edited. setMediaData builds entries through createEntity, which copies needBg,
 * mediaScalable, jobId and the duration limits from this object. Those fields must therefore be
 * set before media is added. With needBg set, a cover image is attached to each entry.
 * setMusicInfo later applies music and a trimmer to every entry already in the list.
 */
package com.dalveren.sz.mediasdk.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import media.MediaItem;
import media.MediaTypeUtils;

import java.io.Serializable;
import java.util.ArrayList;

import app.media3.EditLayerHolder;

import app.media4.StreamUtils;

public class EditMediaParams implements Serializable {

    /**
     * Created lazily by getMediaArrayList. setMusicInfo reads the field directly, so it does
     * nothing while the field is still null.
     */
    public ArrayList<MediaEditBottomBarEntity> mediaArrayList;

    public int type;

    public int maxDuration = 0;

    public int minDuration = 0;

    public String fromSource;

    public String jobId;

    public boolean mediaScalable;

    public boolean needBg;

    public boolean shouldDeleteFile;

    public SSZMediaToolUsage mediaToolUsage;

    public int processType = 0;

    public String templateId = "";


    public EditMediaParams() {
        // Files are marked for deletion by default, and the job id starts empty rather than null.
        shouldDeleteFile = true;
        jobId = "";
    }

    /**
     * Builds one entry. With needBg, a video's frame from MediaMetadataRetriever is saved through
     * EditLayerHolder.saveBitmap as its cover, and an image uses its own path. mimeType must then
     * be non-null. Any extraction failure is printed and the entry is kept without a cover. The
     * retriever is closed in finally on every path.
     */
    private MediaEditBottomBarEntity createEntity(Context context, String imagePath, String mimeType, long defaultTime, TrimVideoParams trimParams) {
        MediaEditBottomBarEntity media = new MediaEditBottomBarEntity();
        media.setPictureType(mimeType);
        if (needBg) {
            if (mimeType.startsWith("video")) {
                Bitmap bitmap;
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(imagePath);
                    bitmap = mmr.getFrameAtTime();
                    if (bitmap != null) {
                        String bitmapPath = EditLayerHolder.saveBitmap(context, bitmap);
                        if (!TextUtils.isEmpty(bitmapPath)) {
                            media.setCoverPath(bitmapPath);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    StreamUtils.closeQuietly(mmr);
                }
            } else {
                media.setCoverPath(imagePath);
            }
        }
        media.setMediaScalable(mediaScalable);
        media.setDuration(defaultTime);
        media.setPath(imagePath);
        media.setJobId(jobId);
        media.setVideoMinDuration(minDuration);
        media.setVideoMaxDuration(maxDuration);
        // 设置剪辑区间
        if (trimParams != null) {
            SSZTrimmerEntity trimmerEntity = new SSZTrimmerEntity();
            trimmerEntity.setTrimVideoParams(trimParams);
            trimmerEntity.setLibraryTrimmered(true);
            media.setTrimmerEntity(trimmerEntity);
        }
        return media;
    }

    public void addVideoMediaData(String videoPath, String videoJobId, long videoMinDuration, long videoMaxDuration) {
        // Appends without clearing; a null or empty path adds nothing. The type is fixed to
        // video/mp4 and the duration is read from the file. needBg, mediaScalable and trimming are
        // not applied.
        if (!TextUtils.isEmpty(videoPath)) {
            MediaEditBottomBarEntity media = new MediaEditBottomBarEntity();
            media.setPictureType("video/mp4");
            media.setDuration(MediaTypeUtils.getVideoDuration(videoPath));
            media.setPath(videoPath);
            media.setJobId(videoJobId);
            media.setVideoMinDuration(videoMinDuration);
            media.setVideoMaxDuration(videoMaxDuration);
            getMediaArrayList().add(media);
        }
    }

    public String getFromSource() {
        return fromSource;
    }

    public String getJobId() {
        return jobId;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public ArrayList<MediaEditBottomBarEntity> getMediaArrayList() {
        if (mediaArrayList == null) mediaArrayList = new ArrayList<>();
        return mediaArrayList;
    }

    public SSZMediaToolUsage getMediaToolUsage() {
        return mediaToolUsage;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public int getProcessType() {
        return processType;
    }

    public String getTemplateId() {
        return templateId;
    }

    public int getType() {
        return type;
    }

    public boolean isShouldDeleteFile() {
        return shouldDeleteFile;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setMediaData(Context context, ArrayList<MediaItem> mediaList, TrimVideoParams trimParams) {
        // A null or empty list leaves the current entries untouched; otherwise the list is
        // replaced in input order.
        if (mediaList != null && mediaList.size() > 0) {
            getMediaArrayList().clear();
            for (int i = 0; i < mediaList.size(); i++) {
                MediaItem item = mediaList.get(i);
                MediaEditBottomBarEntity media = createEntity(context, item.getPath(), item.getMimeType(), item.getDuration(), trimParams);
                mediaArrayList.add(media);
            }
        }
    }

    /**
     * Adds a fixed window from 0 to finalTime, also stored as the template time. The id is cast to
     * int, which keeps only its low 32 bits.
     */
    private MediaEditBottomBarEntity createEntity(Context context, String imagePath, String mimeType, long defaultTime, TrimVideoParams trimParams, long finalTime, MediaItem item) {
        MediaEditBottomBarEntity media = createEntity(context, imagePath, mimeType, defaultTime, trimParams);
        media.setDefaultStartTime(0L);
        media.setDefaultEndTime(finalTime);
        media.setTemplatePredefinedTime(finalTime);
        media.setId((int) item.getId());
        return media;
    }

    public void setMediaToolUsage(SSZMediaToolUsage mediaToolUsage) {
        this.mediaToolUsage = mediaToolUsage;
    }

    public void setMediaData(Context context, ArrayList<MediaItem> mediaList, TrimVideoParams trimParams, long[] finalTimes) {
        // finalTimes is read by position and needs at least one value per item, or this throws
        // ArrayIndexOutOfBoundsException partway through.
        if (mediaList != null && mediaList.size() > 0) {
            getMediaArrayList().clear();
            for (int i = 0; i < mediaList.size(); i++) {
                MediaItem item = mediaList.get(i);
                MediaEditBottomBarEntity media = createEntity(context, item.getPath(), item.getMimeType(), item.getDuration(), trimParams, finalTimes[i], item);
                mediaArrayList.add(media);
            }
        }
    }

    /**
     * Appends one entry with duration 0 and no trimmer.
     */
    public void setMediaData(Context context, String path, String mimeType) {
        MediaEditBottomBarEntity media = createEntity(context, path, mimeType, 0L, null);
        getMediaArrayList().add(media);
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    /**
     * With reset, every entry shares the same MusicInfo, and original volume is adjustable only
     * when info is null. Without reset, each entry gets its own clone, or null if cloning fails. A
     * non-null trimmerEntity replaces every entry's trimmer with that one shared instance.
     */
    public void setMusicInfo(MusicInfo info, boolean reset, SSZTrimmerEntity trimmerEntity) {
        if (mediaArrayList != null) {
            for (MediaEditBottomBarEntity media : mediaArrayList) {
                if (reset) {
                    media.setCanSetOriginalVolume(info == null);
                    media.setMusicInfo(info);
                } else {
                    MusicInfo cloneMusicInfo;
                    try {
                        cloneMusicInfo = info == null ? null : (MusicInfo) info.clone();
                    } catch (Exception e) {
                        cloneMusicInfo = null;
                        e.printStackTrace();
                    }
                    media.setMusicInfo(cloneMusicInfo);
                }
                if (trimmerEntity != null) {
                    media.setTrimmerEntity(trimmerEntity);
                }
            }
        }
    }

    public void setProcessType(int processType) {
        this.processType = processType;
    }

    public void setShouldDeleteFile(boolean shouldDeleteFile) {
        this.shouldDeleteFile = shouldDeleteFile;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
