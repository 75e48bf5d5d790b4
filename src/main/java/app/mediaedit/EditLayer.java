/*
 * Hosts the sticker, text-editing and background-music controls laid over a photo or video preview
 * in a media editor, and connects them to the host's audio player and preview. Construction
 * inflates the layout and wires callbacks: text-editor events go to TextDialogListener,
 * music-panel events to MusicPanelListener, trim actions to TrimActionListener, and cut-view
 * playback control to the pick-edit view's audio player. The host must inject pickEditView,
 * photoEditorView, entity, the job id and the sticker compress manager through setters, because
 * the music, trim and render paths dereference them without checks. The music panel and the trim
 * (cut) view slide in and out with 300 ms translationY animations, and state changes are broadcast
 * as BooleanValue and IntValue events on the default EventBus. buildRenderEntity turns the current
 * stickers into compress entities for rendering, reusing entries cached in stickerCompressMap.
 */
package app.mediaedit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.media4.AudioUtils;

import video.media.DisplayUtils;
import common.FileCleaner;
import app.media3.Toasts;

import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.panel.MusicPanelView;
import com.dalveren.sz.mediasdk.bgm.trim.BGMVoiceCutView;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.SafeRunnableWrapper;
import com.dalveren.sz.mediasdk.music.SSZMusicChooseActivity;
import com.dalveren.sz.mediasdk.photoedit.editor.PhotoEditorView;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditView;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.SSZMediaGifImageView;
import com.dalveren.sz.mediasdk.ui.view.edit.line.MediaPickEditLineView;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.MediaStickerInstance;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.sz.mediasdk.widget.SSZDisableMultiFingerView;

import app.sticker.StickerCompressManager;

import bgm.BgmStickerPlugin;

import app.resources.BackgroundExecutor;

import com.google.gson.JsonObject;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import text.TextStickerPlugin;

import util.file.FileUtils2;

import tracking.ControllerFactory;
import tracking.MagicTracker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.greenrobot.eventbus.EventBus;

public class EditLayer extends FrameLayout {
    /**
     * Key for looking up the SSZMediaJob (minimum duration, chooser config) and attached to
     * tracking reports; setJobId also passes it to the text editor and the music panel.
     */
    public String jobId = "";
    public Context context;

    public MagicTracker getBiTrack() {
        return biTrack;
    }

    /**
     * Created once in initViews from ControllerFactory; both the layer and the static listeners
     * report through it.
     */
    public MagicTracker biTrack;

    /**
     * Not created here; it is injected through setStickerCompressManager and must be set before
     * buildRenderEntity or a text confirm runs, since both call it directly.
     */
    public StickerCompressManager stickerCompressManager;
    public View rootView;
    public RelativeLayout deleteView;
    public RelativeLayout sourceView;
    public RelativeLayout itemContainer;
    public MediaPickEditLineView lineView;
    public TextEditView tevEdit;
    public MusicPanelView musicPanel;
    public BGMVoiceCutView bgmCutView;
    public SSZDisableMultiFingerView coverView;
    public MediaStickerInstance stickerInstance;
    public TextStickerPlugin textStickerPlugin;
    public BgmStickerPlugin bgmStickerPlugin;
    public Rect editBitmapIn;
    public Rect editBitmapOut;
    public TextDialogListener textDialogListener;
    public MediaEditBottomBarEntity entity;
    /**
     * Cache of built compress entities keyed by sticker; buildRenderEntity reads it and
     * TextDialogListener.updateSticker evicts entries. Being a ConcurrentHashMap, it throws
     * NullPointerException on a null key or value instead of storing it.
     */
    public Map<StickerVm, StickerCompressEntity> stickerCompressMap = new ConcurrentHashMap<>();

    public void setPickEditView(MediaPickEditView pickEditView) {
        this.pickEditView = pickEditView;
    }

    public MediaPickEditView pickEditView;

    public void setPhotoEditorView(PhotoEditorView photoEditorView) {
        this.photoEditorView = photoEditorView;
    }

    /**
     * Set by prepareSticker to the text sticker being edited; onEmptyChanged hides its view.
     */
    public StickerVm currentSticker;


    public PhotoEditorView photoEditorView;

    /**
     * With no cut view there is nothing to block on, so this reports ready; otherwise readiness is
     * whatever the cut view says about trimming.
     */
    public boolean isCutViewReady() {
        if (bgmCutView != null) {
            return bgmCutView.isTrimAvailable();
        }
        return true;
    }

    public boolean isCutViewVisible() {
        return bgmCutView.getVisibility() == View.VISIBLE;
    }

    public boolean isMusicPanelVisible() {
        return musicPanel.getVisibility() == View.VISIBLE;
    }

    public EditLayer(Context context) {
        this(context, null);
    }

    public EditLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The two shorter constructors chain here, so initViews runs exactly once per instance.
     */
    public EditLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * These four values are written by fitContainer and copied onto each sticker in
     * prepareSticker, so stickers opened before the first fitContainer call get zeros.
     */
    public int containerWidth;
    public int containerHeight;
    public int topOffset;
    public int leftOffset;

    @SuppressLint("ClickableViewAccessibility")
    public final void initViews(Context context) {
        this.context = context;
        biTrack = ControllerFactory.create(context);
        // With attachToRoot true, inflate returns the root passed in, so rootView is this layer
        // and lookups on rootView or on this search the same subtree.
        rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.media_sdk_layout_editor_base_layer, this, true);
        deleteView = rootView.findViewById(ViewIds.rl_delete);
        sourceView = rootView.findViewById(ViewIds.photo_edit_root);
        itemContainer = rootView.findViewById(ViewIds.photo_sticker_container);
        lineView = rootView.findViewById(ViewIds.view_line);
        tevEdit = rootView.findViewById(ViewIds.tev_edit);
        musicPanel = findViewById(ViewIds.panel_music);
        bgmCutView = findViewById(ViewIds.cut_view_music);
        coverView = findViewById(ViewIds.v_cover);
        textDialogListener = new TextDialogListener();
        tevEdit.setTextEditViewCallback(textDialogListener);
        // The sticker instance calls back into this layer through an adapter wrapped in a
        // StickerCallback.
        stickerInstance = new MediaStickerInstance(context, new MediaStickerInstance.StickerCallback(new MediaStickerInstance.StickerLayerAdapter(this)));
        textStickerPlugin = new TextStickerPlugin();
        stickerInstance.addStickerInstance(textStickerPlugin);
        bgmStickerPlugin = new BgmStickerPlugin();
        stickerInstance.addStickerInstance(bgmStickerPlugin);
        musicPanel.setMusicPanelCallback(new MusicPanelListener(this));
        bgmCutView.setTrimAction(new TrimActionListener(this));
        // Tapping the cover closes the music panel, but not while the trim view is showing;
        // passing false also hides the cover and posts IntValue(2) when the hide ends.
        coverView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCutViewOf(EditLayer.this).getVisibility() != View.VISIBLE) {
                    hideMusicPanel(false);
                }
            }
        });
        // Maps cut-view playback onto the pick-edit view's audio player, so trimming previews play
        // through the same player as the edited media.
        bgmCutView.setAudioPlayController(new BGMVoiceCutView.AudioPlayController() {
            @Override
            public void onPlayStarted() {
                getPickEditViewOf(EditLayer.this).getAudioPlayer().resume();
            }

            @Override
            public void onFileReady(String filePath) {
                getPickEditViewOf(EditLayer.this).getAudioPlayer().setDataSource(filePath);
            }

            @Override
            public long getPlaybackPosition() {
                // Only the position read is guarded. onPlayStarted, onFileReady and onPlayFinished assume a player
                // exists.
                if (getPickEditViewOf(EditLayer.this).getAudioPlayer() != null) {
                    return getPickEditViewOf(EditLayer.this).getAudioPlayer().getCurrentPosition();
                } else {
                    return 0L;
                }
            }

            @Override
            public void onPlayFinished() {
                getPickEditViewOf(EditLayer.this).getAudioPlayer().pause();
                getPickEditViewOf(EditLayer.this).pause();
            }

            @Override
            public void seekTo(long seekTimeInMilliseconds, boolean soughtByUser) {
                Log.i("EditLayer", "seekTo onAudioSought: seekTimeInMilliseconds " + seekTimeInMilliseconds + " soughtByUser " + soughtByUser);
                if (getPickEditViewOf(EditLayer.this).getAudioPlayer() != null) {
                    getPickEditViewOf(EditLayer.this).getAudioPlayer().seekTo((int) seekTimeInMilliseconds);
                }

                if (soughtByUser) {
                    getPickEditViewOf(EditLayer.this).restartAudio(false);
                }
            }
        });
        onViewsReady();
    }

    /**
     * Empty final hook, called as the last step of initViews.
     */
    public final void onViewsReady() {

    }

    /**
     * Sets the local key first and then forwards it, so text edits and music-panel reports started
     * afterwards carry this job id.
     */
    public void setJobId(String jobId) {
        this.jobId = jobId;
        tevEdit.setJobId(jobId);
        musicPanel.setJobId(jobId);
    }

    public String getJobId() {
        return jobId;
    }

    public void setEntity(MediaEditBottomBarEntity mediaEditBottomBarEntity) {
        this.entity = mediaEditBottomBarEntity;
    }

    public MediaEditBottomBarEntity getEntity() {
        return entity;
    }

    public RelativeLayout getSourceView() {
        return sourceView;
    }

    public RelativeLayout getItemContainer() {
        return itemContainer;
    }

    public StickerCompressManager getStickerCompressManager() {
        return stickerCompressManager;
    }

    public void setStickerCompressManager(StickerCompressManager stickerCompressManager) {
        this.stickerCompressManager = stickerCompressManager;
    }

    public Map<StickerVm, StickerCompressEntity> getStickerCompressEntitys() {
        return stickerCompressMap;
    }

    public MediaStickerInstance getStickerInstance() {
        return stickerInstance;
    }

    public TextStickerPlugin getTextStickerPlugin() {
        return textStickerPlugin;
    }

    public TextEditView getTevEdit() {
        return tevEdit;
    }

    public TextDialogListener getTextDialogListener() {
        return textDialogListener;
    }

    public RelativeLayout getDeleteView() {
        return deleteView;
    }

    public Rect getEditBitmapIn() {
        return editBitmapIn;
    }

    public Rect getEditBitmapOut() {
        return editBitmapOut;
    }

    /**
     * The animator is built once and reused. Its listeners are cleared and replaced on each call
     * so the start and end handlers see this call's info. A call while the show is still running
     * only swaps the listener and does not restart the slide from 148dp below to 0.
     */
    public final void showCutView(MusicInfo info) {
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(bgmCutView, "translationY", new float[]{DisplayUtils.dp2px(context, 148f), 0});
            showAnimator.setDuration(300);
        }
        showAnimator.removeAllListeners();
        showAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Trim setup happens at animation start, not end, so the cut view is filled in and
                // made visible as it begins to slide up.
                long musicDuration = AudioUtils.getDuration(info.musicPath);
                getPhotoEditorViewOf(EditLayer.this).getSource().getCurrentPosition();
                // The offset given to the trim view is relative to the current trim start; with
                // the player at 12000 ms and a trim start of 5000 ms, the view opens at 7000 ms.
                int playerPosition = getPickEditViewOf(EditLayer.this).getAudioPlayer().getCurrentPosition();
                // Looping is turned off while trimming so playback stops at the end of the clip;
                // hideCutView turns it back on.
                getPickEditViewOf(EditLayer.this).getAudioPlayer().setLooping(false);
                final BGMVoiceCutView cutView = getCutViewOf(EditLayer.this);
                cutView.setupTrimWithLimit(info, musicDuration, playerPosition - info.getTrimStartTime(), false, getPhotoEditorViewOf(EditLayer.this).getSource().getmDuration(), getTrimMinDuration());
                getCutViewOf(EditLayer.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The trim-show report is sent once the view has fully arrived, with a 1-based
                // index and the FileUtils2.computeMd5 value for the music path.
                getBiTrackOf(EditLayer.this).reportTrimShow(getJobIdOf(EditLayer.this), getIndexNumberOf(EditLayer.this), info.musicId, info.title, info.duration, "media_edit_music", FileUtils2.computeMd5(info.musicPath));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The start is skipped while a show is already running, so repeated calls do not jump the
        // animation back to its start.
        if (!showAnimator.isRunning()) {
            showAnimator.start();
        }
    }

    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;

    /**
     * Audio restarts only when the user changed the trim and is cancelling, which discards the
     * trial position; looping is restored in every case.
     */
    public void hideCutView(boolean isTrimCanceled) {
        if (bgmCutView.hasUserTrimAction() && isTrimCanceled) {
            getPickEditViewOf(EditLayer.this).restartAudio(true);
        }
        getPickEditViewOf(EditLayer.this).getAudioPlayer().setLooping(true);

        // Created lazily once with a fixed end listener that hides the cut view; it captures no
        // per-call state, so reusing the same listener is enough.
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(bgmCutView, "translationY", new float[]{0, DisplayUtils.dp2px(context, 148f)});
            hideAnimator.setDuration(300);
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    getCutViewOf(EditLayer.this).hide();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }


        if (!hideAnimator.isRunning()) {
            hideAnimator.start();
        }
    }

    // Fits the sticker container to the source aspect ratio, centred in the window
    public void fitContainer(int sourceWidth, int sourceHeight, int windowWidth, int windowHeight) {
        // The window size is kept for prepareSticker, which passes it to stickers as their UI
        // size.
        this.viewWidth = windowWidth;
        this.viewHeight = windowHeight;
        // Float division never throws here. A zero sourceHeight with a positive width gives an
        // infinite ratio and a height of 0 in the first branch; 0x0 gives NaN, which fails the
        // comparison and ends with width 0 in the else branch.
        float sourceRatio = sourceWidth * 1.0f / sourceHeight;
        float statusRatio = windowWidth * 1.0f / windowHeight;
        // These locals shadow the offset fields; they are copied back below, after the layout
        // params are set.
        int resultHeight, resultWidth, topOffset, leftOffset;
        if (sourceRatio > statusRatio) {
            resultWidth = windowWidth;
            resultHeight = (int) (resultWidth / sourceRatio);
            topOffset = (windowHeight - resultHeight) / 2;
            leftOffset = 0;
        } else {
            resultHeight = windowHeight;
            resultWidth = (int) (resultHeight * sourceRatio);
            topOffset = 0;
            leftOffset = (windowWidth - resultWidth) / 2;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                itemContainer.getLayoutParams();
        params.width = resultWidth;
        params.height = resultHeight;
        params.leftMargin = leftOffset;
        params.topMargin = topOffset;
        this.leftOffset = leftOffset;
        this.topOffset = topOffset;
        this.containerWidth = resultWidth;
        this.containerHeight = resultHeight;
        itemContainer.setLayoutParams(params);
        // The guide lines are sized to the whole window, not to the fitted container.
        lineView.setHorizontalLineSize(windowWidth, windowHeight);
    }

    /**
     * Sends one tracking event per sticker. A null or empty list falls back to every sticker
     * currently placed. Each event carries flags comparing the sticker with its untouched state
     * (angle 0, scale 1, pivot at 0.5, 0.5), and the 1-based media index.
     */
    public void reportStickers(@NonNull String fromSrc, List<StickerVm> list) {
        List<StickerVm> tempList = stickerInstance.getStickers();
        if (list == null || list.size() <= 0) {
            list = tempList;
        }

        if (list != null && list.size() > 0) {
            for (StickerVm vm : list) {
                // Any picture type not starting with "image", including an unexpected one, is
                // reported as video.
                String fileType = entity.getPictureType().startsWith("image") ? "photo" : "video";
                JsonObject paramsJson = new JsonObject();
                int angle = vm.getAngle();
                float scale = vm.getScale();
                float x = vm.getPivotXPos();
                float y = vm.getPivotYPos();
                paramsJson.addProperty("is_rotated", angle != 0);
                paramsJson.addProperty("is_resized", scale != 1f);
                // Exact float comparison: a pivot dragged away and back to exactly 0.5 counts as
                // not moved, while 0.5001 counts as moved.
                paramsJson.addProperty("is_moved", x != 0.5f || y != 0.5f);

                // Text stickers report their text; all others report their sticker id through a
                // separate event.
                if (vm instanceof TextEditInfo) {
                    paramsJson.addProperty("text_content", ((TextEditInfo) vm).getText());
                    biTrack.reportTextStickerEdit(jobId, paramsJson, fileType, fromSrc, entity.getPosition() + 1);
                } else {
                    paramsJson.addProperty("sticker_id", vm.id);
                    biTrack.reportStickerEdit(jobId, paramsJson, fileType, fromSrc, entity.getPosition() + 1);
                }
            }
        }
    }

    /**
     * The player position is truncated to int, and the result is 0 when the editor has no source.
     */
    public int getCurrentDuration() {
        if (photoEditorView.getSource() != null) {
            return (int) photoEditorView.getSource().getPlayer().getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * The horizontal guides show and hide independently of the vertical guide, which
     * setLineEditing controls.
     */
    public void setLineVisible(boolean visible) {
        lineView.setHorizontalLineVisible(visible);
    }

    public int[] getCenterLocation() {
        return lineView.getCenterLocation();
    }

    public void setLineEditing(boolean isEditing) {
        lineView.setVerticalLineVisible(isEditing);
    }

    public final void postToBackground(@NonNull Runnable runnable) {
        BackgroundExecutor.getInstance().execute(new SafeRunnableWrapper(runnable));
    }

    /**
     * Before the first measurement the panel is made INVISIBLE rather than GONE, so it still takes
     * part in layout. The posted runnable then runs after layout and can read a real height. That
     * height is cached, so later calls animate at once.
     */
    public void prepareMusicPanel(TrimAudioParams trimAudioParams, boolean isRestore) {
        if (musicPanelHeight <= 0) {
            musicPanel.setVisibility(INVISIBLE);
            musicPanel.post(new Runnable() {
                @Override
                public void run() {
                    // measure the panel once it has been laid out
                    musicPanelHeight = getMusicPanelOf(EditLayer.this).getHeight();
                    animateMusicPanelIn(trimAudioParams, isRestore);
                }
            });
        } else {
            animateMusicPanelIn(trimAudioParams, isRestore);
        }
    }

    /**
     * Starting translation for the slide-in; 0 until the first measurement in prepareMusicPanel.
     */
    public int musicPanelHeight;

    /**
     * Starts with isPendingRestore true. On the first show the music is therefore not stopped, the
     * trim state is applied at the end and the flag is cleared. A later show with isRestore false
     * stops the music and applies nothing.
     */
    public void animateMusicPanelIn(TrimAudioParams trimAudioParams, boolean isRestore) {
        musicPanel.updateMusicState(entity.getMusicInfo(), entity.isCanSetOriginalVolume());
        if (!isPendingRestore) {
            musicPanel.stopMusic();
        }
        // A fresh local animator each time, shadowing the showAnimator field used for the cut
        // view.
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(musicPanel, "translationY", new float[]{musicPanelHeight, 0});
        showAnimator.setDuration(300);
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // As the panel starts to rise it broadcasts false and shows the panel for this
                // media's position.
                postVisibilityEvent(false);
                getMusicPanelOf(EditLayer.this).showPanel(getBottomBarEntityOf(EditLayer.this).getPosition());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isPendingRestore || isRestore) {
                    getMusicPanelOf(EditLayer.this).onTrimFinished(trimAudioParams, isRestore);
                    isPendingRestore = false;
                }

                // The cover only appears once the panel is fully up, so taps during the slide do
                // not reach its close handler.
                getCoverViewOf(EditLayer.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        showAnimator.start();
    }

    /**
     * The parameter shadows isCutViewVisible(). True means the trim view is taking over: the cover
     * stays and IntValue(2) is not posted. The visibility event with true is posted in both cases.
     */
    public void hideMusicPanel(boolean isCutViewVisible) {
        final ObjectAnimator showAnimator =
                ObjectAnimator.ofFloat(musicPanel, "translationY", new float[]{0, musicPanel.getHeight()});
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (!isCutViewVisible) {
                    getCoverViewOf(EditLayer.this).setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                getMusicPanelOf(EditLayer.this).hidePanel();
                if (!isCutViewVisible) {
                    EventBus.getDefault().post(new IntValue(2));
                }
                postVisibilityEvent(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        showAnimator.setDuration(300);
        showAnimator.start();
    }

    public void playCutView() {
        if (bgmCutView.getVisibility() == View.VISIBLE) {
            // The cut view's player is restarted on the background executor, and only while the
            // cut view is visible.
            postToBackground(() -> bgmCutView.restartPlayback());
        }
    }

    /**
     * While true, the next music panel show applies the trim state instead of stopping the music.
     */
    public boolean isPendingRestore = true;

    /**
     * Subscribers receive the flag as a BooleanValue on the default bus; this class posts false as
     * the music panel starts showing and true after it hides.
     */
    public final void postVisibilityEvent(boolean shouldShow) {
        BooleanValue visibilityEvent = new BooleanValue(shouldShow);
        EventBus.getDefault().post(visibilityEvent);
    }

    /**
     * With no stickers the entity's render entity is cleared to null. Otherwise every sticker
     * becomes one compress entity: GIFs always get a new one built from their file path, and
     * others reuse the cached entry or are built by the manager. Newly built entries are not added
     * to the cache here.
     */
    public void buildRenderEntity(MediaEditBottomBarEntity entity) {
        List<StickerVm> list = stickerInstance.getStickers();
        if (list == null || list.size() <= 0) {
            entity.setMediaRenderEntity(null);
            return;
        }
        MediaRenderEntity renderEntity = new MediaRenderEntity();

        for (StickerVm vm : list) {
            //gif 贴纸处理
            StickerCompressEntity compressEntity;
            if (vm instanceof GifStickerVm) {
                compressEntity = new StickerCompressEntity(((GifStickerVm) vm).gifFilePath);
                compressEntity.setGif(true);
            } else {
                boolean hasBuilt = stickerCompressMap.containsKey(vm);
                if (hasBuilt) {
                    compressEntity = stickerCompressMap.get(vm);
                } else {
                    compressEntity = stickerCompressManager.buildCompressEntity(vm, this);
                }
            }

            // The sticker's latest transform is written onto the entity even when it came from the
            // cache, so cached entries do not keep stale positions.
            compressEntity.setPivotCenterXPos(vm.pivotXPos);
            compressEntity.setPivotCenterYPos(vm.pivotYPos);
            compressEntity.setScale(vm.scale);
            compressEntity.setRotate(vm.angle);
            // Measured sizes are 0 until the container and sticker views have been measured, so
            // this should run after layout.
            compressEntity.setVideoParentWidth(itemContainer.getMeasuredWidth());
            compressEntity.setVideoParentHeight(itemContainer.getMeasuredHeight());
            compressEntity.setStickerWidth(vm.getStickerView().getMeasuredWidth());
            compressEntity.setStickerHeight(vm.getStickerView().getMeasuredHeight());
            // Called only after every geometry setter above, so it sees this sticker's current
            // pivot, scale, rotation and sizes.
            compressEntity.calculationPoints();
            compressEntity.setStickerId(vm.id);

            if (vm instanceof TextEditInfo) {
                compressEntity.setText(((TextEditInfo) vm).getText());
            }
            renderEntity.addStickerCompressEntity(compressEntity);
        }
        entity.setMediaRenderEntity(renderEntity);
    }

    public void setOriginalVolume(float volume) {
        musicPanel.setOriginalVolume(volume);
    }

    /**
     * Applied to both the source root and the sticker container; with false, stickers can draw
     * past the container's bounds.
     */
    public void setEditLayerClipChildren(boolean clipChildren) {
        sourceView.setClipChildren(clipChildren);
        getItemContainer().setClipChildren(clipChildren);
    }

    public int viewWidth;
    public int viewHeight;

    /**
     * Returns 0 when no job is registered under jobId, so trim limits fall back to no minimum.
     */
    public int getTrimMinDuration() {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job == null) {
            return 0;
        }
        return job.getGlobalConfig().getCameraConfig().getMinDuration();
    }

    /**
     * A non-static inner class so it can reach the layer's sticker instance, cache and editor
     * directly.
     */
    public class TextDialogListener implements TextEditView.TextEditViewCallback {

        @Override
        public void onTextChanged(TextEditInfo info, boolean isInputText, boolean isDefault) {
            info.controlVisibile = true;
            updateSticker(info, isDefault);
        }

        @Override
        public void onTextConfirmed(TextEditInfo info, boolean isEmpty, boolean isDefault) {

            // Default text skips the per-keystroke update path, so it is applied once here on
            // confirm.
            if (isDefault) {
                updateSticker(info, isDefault);
            }
            // Only a non-empty sticker with a view is compressed; the work is posted to that
            // view's message queue 200 ms later. The editor closes and IntValue(2) is posted even
            // for empty text.
            if (!TextUtils.isEmpty(info.getText()) && info.getStickerView() != null) {
                if (!isDefault) {
                    info.getStickerView().setVisibility(VISIBLE);
                }
                info.getStickerView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getStickerCompressManager().compressSticker(info, EditLayer.this);
                    }
                }, 200);
            }
            tevEdit.setVisibility(GONE);
            EventBus.getDefault().post(new IntValue(2));
        }

        @Override
        public void onEmptyChanged(boolean isEmpty) {
            if (!isEmpty) {
                getCurrentStickerOf(EditLayer.this).setVisibility(GONE);
            }
        }

        @Override
        public void onColorChanged(int color) {
        }

        @Override
        public void onTextStyleChanged() {
        }

        /**
         * For a non-default edit the cached compress entity is stale, so it is evicted and its
         * file deleted, which forces buildRenderEntity to rebuild it. The sticker is then removed
         * and re-added only if text remains, so clearing the text deletes the sticker.
         */
        public final void updateSticker(TextEditInfo info, boolean isDefault) {
            if (!isDefault && getStickerCompressMapOf(EditLayer.this).containsKey(info)) {
                StickerCompressEntity entity = getStickerCompressMapOf(EditLayer.this).remove(info);
                if (entity != null && !TextUtils.isEmpty(entity.getPath())) {
                    List<String> list = new ArrayList<>();
                    list.add(entity.getPath());
                    FileCleaner.deleteFiles(list);
                }
            }
            getStickerInstance().removeSticker(info);
            if (!TextUtils.isEmpty(info.getText())) {
                getStickerInstance().addSticker(info);
            }
        }

        @Override
        public String getKey() {
            return String.valueOf(hashCode());
        }
    }

    /**
     * Static and holding only a weak reference, so the music panel's callback does not keep the
     * layer reachable; most callbacks re-check the reference because it can be cleared at any
     * time.
     */
    public static class MusicPanelListener implements MusicPanelView.MusicPanelCallback {
        public final WeakReference<EditLayer> editLayerRef;

        public MusicPanelListener(EditLayer editLayer) {
            this.editLayerRef = new WeakReference<>(editLayer);
        }

        @Override
        public void onConfirm() {
            EditLayer editLayer = editLayerRef.get();
            launchMusicChooserFor(editLayer);
        }

        @Override
        public void onMusicSelected(MusicInfo musicInfo) {
            if (editLayerRef.get() != null) {
                EditLayer editLayer = editLayerRef.get();
                if (editLayer != null) {
                    getBottomBarEntityOf(editLayer).setMusicInfo(null);
                    getPickEditViewOf(editLayer).getAudioPlayer().pause();
                }
            }
        }

        @Override
        public void onMusicApplied(MusicInfo musicInfo) {
            if (editLayerRef.get() != null) {
                EditLayer editLayer = editLayerRef.get();
                if (editLayer != null) {
                    if (musicInfo == null) {
                        editLayer.getEntity().setMusicInfo(null);
                        getPickEditViewOf(editLayer).getAudioPlayer().pause();
                    } else if (musicInfo.state == 4) {
                        editLayer.getEntity().setMusicInfo(musicInfo);
                        getPickEditViewOf(editLayer).restartAudio(true);
                    }
                }
            }
        }

        @Override
        public void onMusicRemoved(MusicInfo info) {
            openMusicEditorFor(editLayerRef.get(), info);
        }

        @Override
        public void onVolumeRateChanged(float musicVolumeRate) {
            if (editLayerRef.get() != null) {
                EditLayer editLayer = editLayerRef.get();
                if (editLayer != null && getBottomBarEntityOf(editLayer).getMusicInfo() != null) {
                    getBottomBarEntityOf(editLayer).getMusicInfo().volume = musicVolumeRate;
                    getBottomBarEntityOf(editLayer).getMusicInfo().volumeChanged = true;
                    if (getPickEditViewOf(editLayer) != null) {
                        if (getPickEditViewOf(editLayer).getAudioPlayer() != null) {
                            getPickEditViewOf(editLayer).getAudioPlayer().setVolume(musicVolumeRate);
                        }
                    }
                }
            }
        }

        @Override
        public void onOriginalVolumeChanged(float rate) {
            if (editLayerRef.get() != null) {
                EditLayer editLayer = editLayerRef.get();
                if (editLayer != null) {
                    editLayer.getEntity().setVolume(rate);
                    editLayer.getEntity().setVolumeChanged(true);
                    if (getPhotoEditorViewOf(editLayer) != null) {
                        boolean isOriginPlayable = getPhotoEditorViewOf(editLayer).getSource() != null;
                        if (isOriginPlayable) {
                            getPhotoEditorViewOf(editLayer).getSource().setVolume(rate);
                        }
                    }
                }
            }
        }

        @Override
        public int getCurrentPosition() {
            if (editLayerRef.get() != null) {
                return editLayerRef.get().getTrimMinDuration();
            }
            return 0;
        }
    }

    /**
     * Trim actions go through the weak reference, while the tracking reports use the enclosing
     * layer directly.
     */
    public class TrimActionListener implements BGMVoiceCutView.TrimAction {

        public final WeakReference<EditLayer> editLayerRef;

        public TrimActionListener(EditLayer editLayer) {
            this.editLayerRef = new WeakReference<>(editLayer);
        }

        @Override
        public void onRetry(MusicInfo info) {
            getMusicPanelOf(editLayerRef.get()).playMusic(info);
        }

        @Override
        public void onClose(MusicInfo info) {
            // 取消裁切
            cancelTrimFor(editLayerRef.get());
            getBiTrackOf(EditLayer.this).reportTrimCancel(getJobIdOf(EditLayer.this), info.musicId, info.title, info.duration, "media_edit_music",
                    FileUtils2.computeMd5(info.musicPath), getIndexNumberOf(EditLayer.this));
        }

        @Override
        public void onDone(MusicInfo info) {
            // 确认裁切
            confirmTrimFor(editLayerRef.get(), info.trimAudioParams);
            getBiTrackOf(EditLayer.this).reportTrimConfirm(getJobIdOf(EditLayer.this), info.musicId, info.title, info.duration, "media_edit_music",
                    FileUtils2.computeMd5(info.musicPath), getIndexNumberOf(EditLayer.this));
        }
    }

    /**
     * Static forwarders that let the listeners call into a layer instance they receive as an
     * argument.
     */
    public static void cancelTrimFor(EditLayer editLayer) {
        editLayer.cancelTrim();
    }

    public static void confirmTrimFor(EditLayer editLayer, TrimAudioParams trimAudioParams) {
        editLayer.confirmTrim(trimAudioParams);
    }

    public static void launchMusicChooserFor(EditLayer editLayer) {
        editLayer.launchMusicChooser();
    }

    public static void openMusicEditorFor(EditLayer editLayer, MusicInfo info) {
        editLayer.openMusicEditor(info);
    }

    /**
     * The panel comes back with the music's existing trim parameters, or null without music, and
     * with isRestore true so that state is applied when it finishes sliding in.
     */
    public final void cancelTrim() {
        if (bgmCutView.hasUserTrimAction()) {
            pickEditView.restartAudio(true);
        }
        hideCutView(true);
        prepareMusicPanel(entity.getMusicInfo() != null ? entity.getMusicInfo().trimAudioParams : null, true);
        MusicEventReporter.reportMusicEvent(biTrack, jobId, this.entity, "trim_cancel", entity.getPosition() + 1);
        Log.d("EditLayer", "handleTrimCanceled: ------");
    }

    /**
     * The cut view hides without an audio restart. The panel reopens with the new parameters,
     * which are also stored on the music info, and the player jumps to the new trim start. A
     * missing music file shows a toast and re-applies the music through the panel.
     */
    public final void confirmTrim(TrimAudioParams trimAudioParams) {
        hideCutView(false);
        prepareMusicPanel(trimAudioParams, true);
        if (entity.getMusicInfo() != null) {
            entity.getMusicInfo().trimAudioParams = trimAudioParams;
            pickEditView.getAudioPlayer().setPosition(entity.getMusicInfo().getTrimStartTime());
            if (!new File(entity.getMusicInfo().musicPath).exists()) {
                Toasts.showShortRes(context, StringIds.media_sdk_music_doc_invalid);
                musicPanel.applyMusic(entity.getMusicInfo());
            }
        }
        MusicEventReporter.reportMusicEvent(biTrack, jobId, this.entity, "trim_confirm", entity.getPosition() + 1);
    }

    /**
     * Does nothing without a registered job. Otherwise it closes the panel and starts the chooser,
     * which requires the layer's context to be an Activity because of the cast.
     */
    public final void launchMusicChooser() {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job == null) {
            return;
        }

        hideMusicPanel(false);
        SSZMusicChooseActivity.launchFromActivity((Activity) getContext(), job.getGlobalConfig(),
                entity.getMusicInfo(), 2, entity.getPosition() + 1);
    }

    /**
     * Passing true keeps the cover up and skips IntValue(2), since the trim view replaces the
     * panel.
     */
    public final void openMusicEditor(MusicInfo info) {
        hideMusicPanel(true);
        showCutView(info);
    }

    /**
     * 1-based index of the media being edited: position 0 gives 1, position 3 gives 4, and a
     * missing entity gives 1.
     */
    private int getIndexNumber() {
        int index = 1;
        if (entity != null) {
            index = 1 + entity.getPosition();
        }
        return index;
    }

    /**
     * Loads a track straight into the trim view starting at offset 0 with the flag true, limited
     * by the source duration and the job minimum, then reports a trim show.
     */
    public void loadMusic(MusicInfo musicInfo, long musicDuration) {
        getCutViewOf(EditLayer.this).setupTrimWithLimit(musicInfo, musicDuration,
                0,
                true,
                photoEditorView.getSource().getmDuration(), getTrimMinDuration());
        getBiTrackOf(EditLayer.this).reportTrimShow(getJobIdOf(EditLayer.this), getIndexNumber(), musicInfo.musicId, musicInfo.title, musicInfo.duration, "media_edit_music",
                FileUtils2.computeMd5(musicInfo.musicPath));
    }

    /**
     * Static accessors used by the anonymous and static listeners to reach layer fields through an
     * explicit instance.
     */
    public static BGMVoiceCutView getCutViewOf(EditLayer editLayer) {
        return editLayer.bgmCutView;
    }

    public static MusicPanelView getMusicPanelOf(EditLayer editLayer) {
        return editLayer.musicPanel;
    }

    public static boolean isPendingRestoreOf(EditLayer editLayer) {
        return editLayer.isPendingRestore;
    }

    /**
     * Returns the value it stored, so callers can use it inline.
     */
    public static boolean setPendingRestoreOf(EditLayer editLayer, boolean pendingRestore) {
        editLayer.isPendingRestore = pendingRestore;
        return pendingRestore;
    }

    public static void postVisibilityEventOf(EditLayer editLayer, boolean shouldShow) {
        editLayer.postVisibilityEvent(shouldShow);
    }

    public static SSZDisableMultiFingerView getCoverViewOf(EditLayer editLayer) {
        return editLayer.coverView;
    }

    public static MediaEditBottomBarEntity getBottomBarEntityOf(EditLayer editLayer) {
        return editLayer.entity;
    }

    public static int getIndexNumberOf(EditLayer editLayer) {
        return editLayer.getIndexNumber();
    }

    public static MagicTracker getBiTrackOf(EditLayer editLayer) {
        return editLayer.biTrack;
    }

    public static Map<StickerVm, StickerCompressEntity> getStickerCompressMapOf(EditLayer editLayer) {
        return editLayer.stickerCompressMap;
    }

    public static StickerVm getCurrentStickerOf(EditLayer editLayer) {
        return editLayer.currentSticker;
    }

    public static PhotoEditorView getPhotoEditorViewOf(EditLayer editLayer) {
        return editLayer.photoEditorView;
    }

    public static String getJobIdOf(EditLayer editLayer) {
        return editLayer.jobId;
    }

    public static int setMusicPanelHeightOf(EditLayer editLayer, int musicPanelHeight) {
        editLayer.musicPanelHeight = musicPanelHeight;
        return musicPanelHeight;
    }

    public static MediaPickEditView getPickEditViewOf(EditLayer editLayer) {
        return editLayer.pickEditView;
    }

    /**
     * Removes each sticker from the list getStickers returns; a null list does nothing.
     */
    public void removeAllStickers() {
        List<StickerVm> list = getStickerInstance().getStickers();
        if (list != null) {
            for (StickerVm vm : list) {
                getStickerInstance().removeSticker(vm);
            }
        }

    }

    /**
     * GIF stickers are reset only when the entity has no trimmer entity or needDeleteArgs is true;
     * other stickers are untouched.
     */
    public void restartGifStickers(MediaEditBottomBarEntity entity, boolean needDeleteArgs) {
        List<StickerVm> list = stickerInstance.getStickers();
        if (entity.getTrimmerEntity() == null || needDeleteArgs) {
            if (list != null && list.size() > 0) {
                for (StickerVm vm : list) {
                    if (vm instanceof GifStickerVm) {
                        ((SSZMediaGifImageView) vm.getStickerView().findViewById(ViewIds.gif_image)).resetGif();
                    }
                }
            }
        }
    }

    /**
     * Copies the geometry recorded by fitContainer onto the sticker and opens the editor for it,
     * then posts IntValue(1). The cast means only a TextEditInfo can be passed; any other sticker
     * throws ClassCastException after the fields are set.
     */
    public void prepareSticker(StickerVm strImage) {
        currentSticker = strImage;
        currentSticker.setUiHeight(viewHeight);
        currentSticker.setUiWidth(viewWidth);
        currentSticker.setContainerHeight(containerHeight);
        currentSticker.setContainerWidth(containerWidth);
        currentSticker.setHalfUiHeight(topOffset);
        currentSticker.setHalfUiWidth(leftOffset);
        tevEdit.showEditor(((TextEditInfo) strImage), entity.getPosition());
        EventBus.getDefault().post(new IntValue(1));
    }
}
