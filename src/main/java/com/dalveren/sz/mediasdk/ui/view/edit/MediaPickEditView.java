/*
 * Hosts a PhotoEditorView with an EditLayer overlay for editing a picked image or video, and runs
 * video playback inside a trimmed range. setMediaSource picks image or video from the MIME type
 * and loads the source. setupEditor then adds the overlay, builds the drawing editor and registers
 * playback callbacks; it reads entity, so setEntity must be called before it. startPlayback and
 * prepareAndPlay seek to the trim start, apply mute or volume and the magic effect, then schedule
 * a 20 ms Timer task that loops playback back to the trim start and resyncs music and GIF
 * stickers. release and cancelTimers stop that timer.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.photoedit.editor.PhotoEditorView;
import com.dalveren.sz.mediasdk.photoedit.editor.ViewType;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import app.sticker.StickerCompressManager;

import media.MediaTypeUtils;

import java.util.ArrayList;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import res.LayoutIds;
import res.ViewIds;

import photoeditor.MediaJob;
import editor.CameraBindingBase;
import photoeditor.Connection2;
import editor.PhotoListener;

import app.music.AudioPlayer;

import color.UsageTracker;

import app.media4.MediaLog;

import manager.EditManager;

import tasks.AsyncExecutor;

import app.mediaedit.EditLayer;

public class MediaPickEditView extends FrameLayout {

    public View rootView;

    public CameraBindingBase editor;

    public SSZTrimmerEntity trimmerEntity;
    public PhotoEditorView photoEditorView;
    public EditLayer editLayer;
    public String imagePath;
    /**
     * Last playback position the progress task saw while the source was playing.
     */
    public int lastPosition;

    public String videoPath;
    public boolean isMute;
    public String pictureType;

    /**
     * Video length; it is 0 until setDuration or the background lookup in loadDuration fills it
     * in, and it caps the trim end in the progress task.
     */
    public long duration;
    public Timer timer;
    public TimerTask timerTask;
    public StickerCompressManager stickerCompressManager;
    public AudioPlayer audioPlayer;
    public MediaEditBottomBarEntity entity;
    public RelativeLayout editContainer;
    /**
     * Set to true each time the editor reports an added view.
     */
    public boolean needSeek;

    public int uiWidth;
    public int uiHeight;
    /**
     * Guards the loop-back in the progress task so that it seeks once per end of range; the task
     * clears it when it next sees the source playing.
     */
    public boolean seeked = false;

    public MediaPickEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates the Timer up front; startProgressTimer also creates a new one after cancelTimers or
     * release has set it to null.
     */
    public MediaPickEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ArrayList<>();
        timer = new Timer();
        initView(context);
    }

    /**
     * Any MIME type that does not start with "image" is treated as video, including an empty one,
     * and a null mimeType throws. The background color is applied last, and only when it is
     * non-empty.
     */
    public void setMediaSource(String mediaPath, String bgColor, String mimeType, boolean showCoverImage){
        if (mimeType.startsWith("image")) {
            pictureType = "image";
            imagePath = mediaPath;
            setImagePath(mediaPath);
        } else{
            pictureType = "video";
            videoPath = mediaPath;
            loadVideo(mediaPath, showCoverImage);
        }

        if (!TextUtils.isEmpty(bgColor)) {
            photoEditorView.setBgColor(bgColor);
        }
    }

    public void loadVideo(String videoPath, boolean showCoverImage){
        if (!TextUtils.isEmpty(videoPath)) {
            photoEditorView.getSource().setVideoPath(videoPath, showCoverImage, 0f, 0f, 0f, 0f);
        }
    }

    public void play() {
        startPlayback(true);
    }

    public void applyVolume() {
        if (entity != null) {
            photoEditorView.getSource().setVolume(entity.getVolume());
        }
    }



    public AudioPlayer getAudioPlayer() {
        return audioPlayer;
    }

    /**
     * Delegates to editor, which stays null until setupEditor has run, as do the other brush
     * methods.
     */
    public boolean getBrushMode() {
        return editor.getBrushMode();
    }

    public int getDrawingPathSize() {
        return editor.getDrawingPathSize();
    }

    public EditLayer getEditLayer() {
        return editLayer;
    }

    public MediaEditBottomBarEntity getEntity() {
        return entity;
    }

    /**
     * Collects the distinct hex colors of all brush strokes in stroke order; for example, strokes
     * colored A, B, A give the two entries A then B. Empty color strings are dropped, and a null
     * or empty stack gives an empty list.
     */
    private ArrayList<String> getDrawingBrushColorList() {
        ArrayList<String> resArr = new ArrayList<>();
        Stack<MediaJob.DrawingPath> mBrushDrawingPath = editor.getDrawingPaths();
        if (mBrushDrawingPath != null && mBrushDrawingPath.size() > 0) {
            for (MediaJob.DrawingPath drawingPath : mBrushDrawingPath) {
                String color = UsageTracker.colorToHex(drawingPath.getPaint().getColor());
                if (!TextUtils.isEmpty(color) && !resArr.contains(color)) {
                    resArr.add(color);
                }
            }
        }
        return resArr;
    }

    /**
     * Returns an empty string instead of null, as the other path and type getters do.
     */
    public String getImagePath() {
        return imagePath == null ? "" : imagePath;
    }

    public String getPictureType() {
        return pictureType == null ? "" : pictureType;
    }

    public SSZTrimmerEntity getTrimmerEntity() {
        return trimmerEntity;
    }

    public String getVideoPath() {
        return videoPath == null ? "" : videoPath;
    }

    /**
     * The task is built once and reused, and it is only scheduled when a trimmerEntity is set.
     * Scheduling the same TimerTask a second time throws, and the catch only logs that.
     */
    public void startProgressTimer() {

        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    int currentPosi = photoEditorView.getSource().getCurrentPosition();
                    // The end comes from the trim range and is capped at the known duration; for
                    // example, a trim end of 12000 with a duration of 10000 gives 10000. Without a
                    // trimmer it stays 0, which turns off the position test below.
                    long endTime = 0;
                    if (trimmerEntity != null) {
                        endTime = trimmerEntity.getEndTime();
                    }
                    if (duration > 0 && endTime > duration) {
                        endTime = duration;
                    }

                    if (photoEditorView.getSource().isPlaying()) {
                        lastPosition = currentPosi;
                        seeked = false;
                    }

                    // Loops back when the position reaches the end or the source reports state 5.
                    // This happens only if no seek has occurred since playback was last seen
                    // running, so it fires once per pass.
                    if (((currentPosi > 0 && endTime > 0 && currentPosi >= endTime) || photoEditorView.getSource().getCurrentState() == 5) && !seeked) {
                        MediaLog.log("MediaPickEditView", "===seek===,currentPosi" + currentPosi);
                        // Safe to dereference here because the task is only scheduled while
                        // trimmerEntity is non-null.
                        photoEditorView.getSource().seekTo((int) trimmerEntity.getStartTime());
                        if (audioPlayer != null && entity != null && entity.getMusicInfo() != null && !TextUtils.isEmpty(entity.getMusicInfo().musicPath)) {
                            audioPlayer.seekTo((int) entity.getMusicInfo().getTrimStartTime());
                        }
                        if (editLayer != null) {
                            // The sticker restart is posted to the view's thread because this code
                            // runs on the Timer thread.
                            editLayer.post(new Runnable() {
                                @Override
                                public void run() {
                                    editLayer.restartGifStickers(entity, true);
                                }
                            });
                            editLayer.playCutView();
                        }
                        seeked = true;
                    }
                }
            };
        }

        if (trimmerEntity != null) {
            try {
                timer.schedule(timerTask, 0, 20);
            } catch (Exception e) {
                Log.e("MediaPickEditView", "checkAndScheduleTimerTask error");
            }
        }
        // Runs even when no task was scheduled, so the duration is still fetched for a video.
        loadDuration();
    }

    public void loadDuration() {
        // Fetches only while the duration is unknown. The background task writes duration and the
        // entity's duration from its own thread, so entity must be set before this runs.
        if (duration <= 0 && "video".equals(pictureType)) {
            AsyncExecutor.submitTask(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    duration = MediaTypeUtils.getVideoDuration(videoPath);
                    entity.setDuration(duration);
                    return null;
                }
            });
        }
    }

    /**
     * A supplied layer is used as given; when none is supplied, a new layer is created with a
     * fixed id. Either way the layer fills editContainer, and editLayer is non-null afterwards.
     */
    public void addEditLayer(EditLayer editLayers) {
        if (editLayers != null) {
            editLayer = editLayers;
            editContainer.addView(editLayers, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            editLayer = new EditLayer(getContext());
            editLayer.setId(ViewIds.media_sdk_edit_layer);
            editContainer.addView(editLayer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Does nothing if photoEditorView is null. Needs entity set beforehand, and uiWidth and
     * uiHeight set beforehand if the view should have a fixed size.
     */
    public void setupEditor(EditLayer editLayers) {
        if (photoEditorView != null) {
            addEditLayer(editLayers);
            CameraBindingBase.Builder builder = new CameraBindingBase.Builder(getContext(), photoEditorView);
            builder.setEnabled(true);
            editor = builder.build();

            editor.setPhotoListener(new PhotoListener() {
                @Override
                public void onViewAdded(int numberOfAddedViews) {

                    needSeek = true;
                }

                @Override
                public void onViewRemoved(ViewType viewType, int numberOfAddedViews) {
                }

                @Override
                public void onViewChangeStarted(ViewType viewType) {
                }

                @Override
                public void onViewChangeStopped(ViewType viewType) {
                }

                @Override
                public void onEditFinished() {

                }
            });

            // Applied here so that a UI size given before setup takes effect.
            updateLayoutParams();

            setVideoEventListener(new Connection2() {
                @Override
                public void onVideoStarted() {
                    if (editLayer != null) {
                        editLayer.restartGifStickers(entity, false);
                        // The cut view is started here only when there are no trim video params;
                        // with them, the progress task's loop-back calls playCutView.
                        if (entity.getTrimmerEntity() == null || entity.getTrimmerEntity().getTrimVideoParams() == null) {
                            editLayer.playCutView();
                        }
                    }
                    // Music is moved back to its trim start only once the cut view reports that it
                    // is ready.
                    if (audioPlayer != null && entity != null && entity.getMusicInfo() != null && !TextUtils.isEmpty(entity.getMusicInfo().musicPath) && editLayer.isCutViewReady()) {
                        audioPlayer.seekTo((int) entity.getMusicInfo().getTrimStartTime());
                    }
                }

                @Override
                public void onVideoSizeChanged(int width, int height) {
                    if (editLayer != null) {
                        // Fits the overlay to the video's reported size inside the UI size.
                        editLayer.fitContainer(width, height, uiWidth, uiHeight);
                    }
                }
            });

            editLayer.setJobId(entity.getJobId());

            editLayer.setEntity(entity);
            editLayer.setStickerCompressManager(stickerCompressManager);
            editLayer.setPhotoEditorView(photoEditorView);
            editLayer.setPickEditView(this);
            // The original volume is passed on only when no music is chosen and the volume is
            // positive.
            if (entity.getMusicInfo() == null && entity.getVolume() > 0) {
                editLayer.setOriginalVolume(entity.getVolume());
            }
        }

    }

    /**
     * Runs from the constructor, so editContainer and photoEditorView are set once construction
     * finishes.
     */
    public void initView(final Context context) {
        rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.media_sdk_layout_edit_view, this, true);
        editContainer = (RelativeLayout) rootView.findViewById(ViewIds.rl_edit_container);
        photoEditorView = (PhotoEditorView) rootView.findViewById(ViewIds.photo_edit_view);
        new EditManager(context);
        photoEditorView.fitImageInside();
    }

    /**
     * Same timer teardown as cancelTimers, plus a reset of the editor view; a later
     * startProgressTimer creates a new Timer and task.
     */
    public void release() {
        if (photoEditorView != null) {
            photoEditorView.reset();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

    }

    /**
     * Needs setMediaSource to have run first, because pictureType starts out null.
     */
    public void pause() {
        if (pictureType.equals("video")) {
            photoEditorView.getSource().pause();
        }
    }

    public void setAudioPlayer(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    public void setBrushColor(int colorCode) {
        editor.setBrushColor(colorCode, true);
    }

    public void setBrushSize(int brushSize) {
        editor.setBrushSize(brushSize, true);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEntity(MediaEditBottomBarEntity entity) {
        this.entity = entity;
    }

    public void setImagePath(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            photoEditorView.getSource().setImagePath(imagePath);
        }
    }

    public void setJobId(String jobId) {

    }

    /**
     * Kept in isMute so that startPlayback applies it again after restarting the source.
     */
    public void setMute(boolean mute) {
        isMute = mute;
        if (isMute) {
            photoEditorView.getSource().mute();
        } else {
            photoEditorView.getSource().unmute();
        }
    }

    public void setStickerCompressManager(StickerCompressManager stickerCompressManager) {
        this.stickerCompressManager = stickerCompressManager;
    }

    public void setTrimmerEntity(SSZTrimmerEntity trimmerEntity) {
        this.trimmerEntity = trimmerEntity;
    }

    public void setUiHeight(int uiHeight) {
        this.uiHeight = uiHeight;
    }

    public void setUiWidth(int uiWidth) {
        this.uiWidth = uiWidth;
    }

    public void setVideoEventListener(Connection2 listener) {
        photoEditorView.setVideoEventListener(listener);
    }

    public void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Prepares the video again, with a seek-on-prepare to the trim start, then seeks to the trim
     * start or to 0. When the banner is visible, it also reloads the music at its trim start and
     * resumes it.
     */
    public void restartAudio(boolean isBannerVisible) {
        prepareVideoSeek();
        if (trimmerEntity != null) {
            photoEditorView.getSource().seekTo((int) trimmerEntity.getStartTime());
        } else {
            photoEditorView.getSource().seekTo(0);
        }

        if (audioPlayer != null && entity != null && entity.getMusicInfo() != null && !TextUtils.isEmpty(entity.getMusicInfo().musicPath)) {
            if (isBannerVisible) {
                audioPlayer.setDataSource(entity.getMusicInfo().musicPath);
                audioPlayer.seekTo((int) entity.getMusicInfo().getTrimStartTime());
                audioPlayer.resume();
            }
        }
    }

    /**
     * Turns off auto play, rewinds to the trim start and applies the magic path again, passing
     * null when the entity has no effect. Without a trimmer it does nothing.
     */
    public void applyMagicEffect() {
        if (trimmerEntity != null) {
            photoEditorView.getSource().setAutoPlay(false);
            photoEditorView.getSource().seekTo((int) trimmerEntity.getStartTime());
            if (entity != null) {
                String magicPath = null;
                if (entity.getMagicEffectEntity() != null) {
                    magicPath = entity.getMagicEffectEntity().getMagicPath();
                }
                photoEditorView.getSource().getVideoView().setMagicPath(magicPath, true);
            }

        }
    }

    /**
     * Starts the source, then applies mute, or the entity volume when unmuted, before
     * prepareAndPlay seeks and schedules the loop timer.
     */
    public void startPlayback(boolean seek) {
        photoEditorView.getSource().start();

        if (isMute) {
            photoEditorView.getSource().mute();
        } else {
            applyVolume();
        }
        prepareAndPlay(seek);
    }

    /**
     * With a trim range, auto play is turned off and the source seeks to the trim start. Without
     * one, auto play is turned on and the source rewinds to 0 only when seek is true.
     */
    public void prepareAndPlay(boolean seek) {
        if (trimmerEntity != null) {
            photoEditorView.getSource().setAutoPlay(false);
            MediaLog.log("MediaPickEditView", "===StartTime===:" + trimmerEntity.getStartTime());
            photoEditorView.getSource().seekTo((int) trimmerEntity.getStartTime());
        } else {
            photoEditorView.getSource().setAutoPlay(true);
            if (seek) {
                photoEditorView.getSource().seekTo(0);
            }
        }
        if (entity != null) {
            String magicPath = null;
            if (entity.getMagicEffectEntity() != null) {
                magicPath = entity.getMagicEffectEntity().getMagicPath();
            }
            photoEditorView.getSource().getVideoView().setMagicPath(magicPath, true);
        }
        startProgressTimer();
    }

    /**
     * Uses the fixed UI size only when uiHeight is positive; for example, 720 by 1280 gives a
     * 720x1280 box, while a height of 0 falls back to filling the parent.
     */
    public void updateLayoutParams() {
        if (uiHeight > 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(uiWidth, uiHeight);
            photoEditorView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            photoEditorView.setLayoutParams(params);
        }
    }

    /**
     * Only for video. A trim start above 0 is stored to be applied once preparation finishes, and
     * a start of 0 stores nothing.
     */
    public void prepareVideoSeek() {
        if (pictureType.equals("video")) {
            if (trimmerEntity != null && trimmerEntity.getStartTime() > 0) {
                photoEditorView.getSource().setSeekWhenPrepared((int) trimmerEntity.getStartTime());
            }
            photoEditorView.getSource().prepare();
        }
    }
}
