/*
 * Runs a paged media editing screen: a ViewPager shows one edit fragment per media entity, and
 * tool actions such as music, trim, magic effect, mute and stickers are written to the current
 * page's entity and forwarded to its live fragment. Export goes from startExport through
 * checkVideoDurations, which may stop at a missing-file or over-length dialog, then submitEdit for
 * usage reports, then compressAll, whose per-page compressor callbacks feed onFileCompressed. When
 * every page has a result, the job either hands the entities to a custom file operator or finishes
 * the activity with a JSON result and starts the SDK compress task. compressedFiles, the adapter's
 * data list and jobId are shared by all of these steps, and initPager must run before any method
 * that reads viewPager. When the adapter destroys a page, it keeps that page's extracted edit
 * layer so stickers on off-screen pages can still be reported and rendered.
 */
package app.mediaedit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.result.GsonHolder;
import callback.ResultCallback;
import app.compress.CompressCallback;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import app.compress.image.ImageCompressor;
import app.compress.video.VideoCompressor;
import app.sticker.StickerCompressManager;
import app.media3.Toasts;
import app.media4.HashUtils;
import app.media4.MediaLog;
import app.media4.MusicManager;
import app.mediasdk.CustomFileOperator;
import app.mediasdk.StringIds;
import app.mediasdk.ViewIds;
import media.MediaTypeUtils;
import app.music.AudioPlayer;
import app.pager.BaseFragmentPagerAdapter;
import app.delivery.core.util.ResourceUtils;
import app.sdk.SdkRegistryHolder;
import tracking.ControllerFactory;
import tracking.MagicTracker;

import com.dalveren.sdk.modules.ui.dialog.DialogMessage;
import com.dalveren.sz.mediasdk.SSZMediaCallBack;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaPageToolUsage;
import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.external.event.SSZMediaPageToolUsageEvent;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.uti.PictureFileUtils;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditToolView;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickMediaEditView;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class EditViewManager {

    /**
     * Log tag used for the edit-layer render timing message in renderEditLayer.
     */
    public static String TAG = "MediaPickEditViewManager";

    public Context context;
    public FrameLayout container;
    public ViewPager viewPager;

    public EditPagerAdapter pagerAdapter;
    public AdaptRegion adaptRegion;
    public MediaPickEditToolView toolView;
    public MediaPickMediaEditView mediaEditView;

    /**
     * Created once per jobId and handed to the adapter, which gives it to every fragment it
     * creates.
     */
    public StickerCompressManager jobSession;
    /**
     * Obtained for this context in the constructor; every report in this class goes through it.
     */
    public MagicTracker usageTracker;

    /**
     * Keyed by page index, which is the compressor's sourceIndex. compressAll clears it at the
     * start of a run and a failed file clears it again. The export completes when its size reaches
     * the page count.
     */
    public SparseArray<SSZMediaResultFile> compressedFiles = new SparseArray<>(8);   // 压缩文件map

    /**
     * Overwritten in the constructor with the edit params' job id. Per-job config, callbacks,
     * bitrate, fps and max size are all looked up with it.
     */
    public String jobId = "";

    /**
     * The context is cast to FragmentActivity here and to Activity elsewhere, so it must be an
     * activity of that kind, and mediaEditView.editParams must be non-null. Music is registered
     * under the fragment TAG, the same key pausePlayback uses to fetch the player.
     */
    public EditViewManager(Context context, FrameLayout container, MediaPickEditToolView toolView, MediaPickMediaEditView mediaEditView) {
        this.context = context;
        this.container = container;
        this.toolView = toolView;
        this.mediaEditView = mediaEditView;
        this.jobId = mediaEditView.editParams.getJobId();
        this.jobSession = new StickerCompressManager(jobId);
        // Pages are fragments managed by the activity's support FragmentManager.
        pagerAdapter = new EditPagerAdapter(((FragmentActivity) context).getSupportFragmentManager());
        pagerAdapter.setListener(jobSession);
        usageTracker = ControllerFactory.getTracker(context);
        MusicManager.getInstance().init(context, MediaPickEditFragment.TAG);
    }

    /**
     * Builds the pager and fills it from the edit params' media list. Must be called before
     * isMute, setMute, getCurrentEntity or anything else that reads viewPager directly.
     */
    public void initPager(EditMediaParams editParams, PageSelectListener listener) {

        viewPager = new ViewPager(context);
        // A ViewPager hosting fragments needs a view id, because the fragment adapter attaches
        // page fragments to the container by that id.
        viewPager.setId(ViewIds.view_pager_id);
        container.addView(viewPager);

        pagerAdapter.setDataList(editParams.getMediaArrayList());
        // setAdaptRegion may already have run before the pager existed. Passing the stored region
        // here ensures the first fragments created get the UI width and height.
        if (adaptRegion != null) {
            pagerAdapter.setAdaptRegion(adaptRegion);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The newly selected page's fragment is flagged for a pending restore before the
                // listener hears of the change. No fragment is flagged if none is live at that
                // position.
                MediaPickEditFragment pgFragment = pagerAdapter.getFragment(position);
                if (pgFragment != null) {
                    pgFragment.setPendingRestore();
                }
                listener.onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager does not call onPageSelected for its initial item, so page 0 is announced by
        // hand.
        listener.onPageChanged(0);

    }

    /**
     * Returns true only if the back press was consumed by closing a panel of the current page's edit layer.
     */
    public boolean handleBackPressed() {
        MediaEditBottomBarEntity bottomBarEntity = getCurrentEntity();
        if (bottomBarEntity != null && pagerAdapter != null) {
            MediaPickEditFragment pgFragment = pagerAdapter.getFragment(bottomBarEntity.getPosition());
            if (pgFragment != null) {
                EditLayer currentTool = pgFragment.getEditLayer();
                if (currentTool != null) {
                    // The cut view is checked first, so when both are open, one back press closes
                    // only the cut view, as a cancel, and prepares the music panel with no music.
                    // A later press closes the music panel.
                    if (currentTool.isCutViewVisible()) {
                        currentTool.hideCutView(true);
                        currentTool.prepareMusicPanel(null, true);
                        return true;
                    } else if (currentTool.isMusicPanelVisible()) {
                        currentTool.hideMusicPanel(false);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reads the entity at the pager's current item. It needs initPager to have run and a non-empty
     * list, since get on an empty list throws IndexOutOfBoundsException.
     */
    public boolean isMute() {
        List<MediaEditBottomBarEntity> mediaList = pagerAdapter.getDataList();
        int currentPosition = viewPager.getCurrentItem();
        MediaEditBottomBarEntity mediaBasicEntity = mediaList.get(currentPosition);
        return mediaBasicEntity.isMute();
    }

    public void onHide() {

    }

    public void onShow() {

    }

    /**
     * Hides the current page's text edit view when it is showing and posts IntValue(2) on the
     * default EventBus. Returns true only in that case, so the caller knows the action was
     * consumed.
     */
    public boolean hideEditTool() {

        MediaEditBottomBarEntity entity = getCurrentEntity();
        if (entity != null && pagerAdapter != null) {

            MediaPickEditFragment pgFragment = pagerAdapter.getFragment(entity.getPosition());
            if (pgFragment != null) {
                EditLayer tool = pgFragment.getEditLayer();
                if (tool != null && tool.getTevEdit().getVisibility() == View.VISIBLE) {
                    tool.getTevEdit().setVisibility(View.GONE);
                    EventBus.getDefault().post(new IntValue(2));
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Sends one trim report per page. reportPage skips pages with no trimmer entity, so untrimmed
     * pages produce nothing.
     */
    public void reportAllPages(String actionType) {
        if (pagerAdapter != null) {
            List<MediaEditBottomBarEntity> mediaList = pagerAdapter.getDataList();
            if (mediaList.size() > 0) {
                for (int i = 0; i < mediaList.size(); i++) {
                    reportPage(actionType, i);
                }
            }
        }
    }

    /**
     * Duration is trimmer end minus start, cast to int; for example, start 2000 and end 9500
     * report 7500. The page number sent is the entity's stored position plus one, not the loop
     * index.
     */
    public void reportPage(String actionType, int position) {
        if (pagerAdapter != null) {
            List<MediaEditBottomBarEntity> mediaList = pagerAdapter.getDataList();
            if (mediaList.size() > 0 && position < mediaList.size()) {
                MediaEditBottomBarEntity mediaBasicEntity = mediaList.get(position);
                if (mediaBasicEntity != null && mediaBasicEntity.getTrimmerEntity() != null) {
                    long endTime = mediaBasicEntity.getTrimmerEntity().getEndTime();
                    long startTime = mediaBasicEntity.getTrimmerEntity().getStartTime();
                    long videoDuration = endTime - startTime;
                    usageTracker.reportVideoTrim(jobId, actionType, pagerAdapter.getCount(), (int) videoDuration, mediaBasicEntity.getPosition() + 1);
                }
            }
        }
    }

    /**
     * Reports stickers for every page, including pages whose fragment has been destroyed, through
     * applyEdit.
     */
    public void applyEditAll(@NonNull String event) {
        if (pagerAdapter != null) {
            List<MediaEditBottomBarEntity> mediaList = pagerAdapter.getDataList();
            for (int i = 0; i < mediaList.size(); i++) {
                applyEdit(event, i);
            }
        }
    }

    public void applyEdit(@NonNull String event, int index) {
        if (pagerAdapter != null) {
            EditLayer editLayer = null;
            // The live fragment's layer is used first. When the page was destroyed, the layer
            // stashed by destroyItem in layerHolders stands in, so off-screen pages still report
            // their stickers.
            MediaPickEditFragment pgFragment = pagerAdapter.getFragment(index);
            if (pgFragment != null) {
                editLayer = pgFragment.getEditLayer();
            } else {
                EditSession layerHolder = pagerAdapter.getLayerHolders().get(index);
                if (layerHolder != null) {
                    editLayer = layerHolder.getEditLayer();
                }
            }

            // A layer with no child views has nothing to report and is skipped.
            if (editLayer != null && editLayer.getChildCount() > 0) {
                editLayer.reportStickers(event, null);
            }
        }
    }

    /**
     * Reports the magic effect of each page through applyMagic. Pages without an effect or with an
     * empty uuid are skipped there.
     */
    public void applyMagicAll(@NonNull String event) {
        if (pagerAdapter != null) {
            List<MediaEditBottomBarEntity> mediaList = pagerAdapter.getDataList();
            if (mediaList.size() > 0) {
                for (int i = 0; i < mediaList.size(); i++) {
                    applyMagic(event, i);
                }
            }
        }
    }

    /**
     * Reports only when the entity has a magic effect with a non-empty uuid, using the entity's
     * own job id and 1-based stored position.
     */
    public void applyMagic(@NonNull String event, int index) {
        if (pagerAdapter != null) {
            List<MediaEditBottomBarEntity> mediaList = pagerAdapter.getDataList();
            if (mediaList.size() > 0 && index < mediaList.size()) {
                MediaEditBottomBarEntity mediaBasicEntity = mediaList.get(index);
                if (mediaBasicEntity != null && mediaBasicEntity.getMagicEffectEntity() != null) {
                    SSZMediaMagicEffectEntity entity = mediaBasicEntity.getMagicEffectEntity();
                    if (!TextUtils.isEmpty(entity.getUuid())) {
                        usageTracker.reportMagicEffect(mediaBasicEntity.getJobId(), "video", entity.getUuid(), event, mediaBasicEntity.getPosition() + 1);
                    }
                }
            }
        }
    }

    /**
     * Releases, rather than pauses, the audio player registered under the fragment TAG. Nothing
     * happens when there is no current entity.
     */
    public void pausePlayback() {

        MediaEditBottomBarEntity currentEntity = getCurrentEntity();
        if (currentEntity != null && pagerAdapter != null) {
            AudioPlayer player = MusicManager.getInstance().getPlayer(MediaPickEditFragment.TAG);
            if (player != null) {
                player.release();
            }
        }

    }

    public void refresh() {
        pausePlayback();
    }

    /**
     * The entity's stored sticker list is cleared even when no fragment is live, so a later render
     * or usage event sees no stickers. The live layer's sticker views are removed only if the
     * fragment exists.
     */
    public void clearStickers() {

        MediaEditBottomBarEntity entityInfo = getCurrentEntity();
        if (entityInfo != null && pagerAdapter != null) {

            MediaPickEditFragment pgFragment = pagerAdapter.getFragment(entityInfo.getPosition());
            MediaRenderEntity renderEntity = entityInfo.getMediaRenderEntity();
            if (renderEntity != null && renderEntity.getStickerCompressEntityList().size() > 0) {
                renderEntity.getStickerCompressEntityList().clear();
            }
            if (pgFragment != null) {
                EditLayer editLayer = pgFragment.getEditLayer();
                if (editLayer != null) {
                    editLayer.removeAllStickers();
                }
            }
        }
    }

    /**
     * The source is "media_create" only for an exact match; any other value, including null,
     * reports as "media_library". The save action is reported first, then stickers, magic effects
     * and trims for all pages, each tagged "upload_click".
     */
    public void submitEdit() {
        String from = "media_create".equals(mediaEditView.editParams.getFromSource())
                ? "media_create" : "media_library";
        usageTracker.reportEditAction(jobId, "save_local",
                buildMediaInfo(false),
                mediaEditView.editParams.getTemplateId(), getCurrentPosition() + 1, from);

        applyEditAll("upload_click");
        applyMagicAll("upload_click");
        reportAllPages("upload_click");
    }

    /**
     * Returns true when the current page's edit view was restarted.
     */
    public boolean finishEdit() {

        MediaEditBottomBarEntity entityInfo = getCurrentEntity();
        if (entityInfo != null && pagerAdapter != null) {

            MediaPickEditFragment pgFragment = pagerAdapter.getFragment(entityInfo.getPosition());
            if (pgFragment != null) {
                pgFragment.refreshEditView();
                return true;
            }
        }
        return false;
    }

    /**
     * Next on the edit page: a missing file or videos over the maximum length stop here with a
     * dialog (whose confirm exports); otherwise the edits are reported and every page compressed.
     */
    public void startExport() {
        // checkVideoDurations returns true whenever it has shown a dialog, so export goes on here
        // only when no file is missing and no video needs trimming. The trim dialog's confirm runs
        // submitEdit and compressAll itself.
        if (!checkVideoDurations()) {
            submitEdit();
            compressAll();
        }
    }

    /**
     * True while the current page shows its music panel or the music cut view.
     */
    public boolean isPanelShowing() {
        EditLayer tool = getCurrentTool();
        return tool != null && (tool.isCutViewVisible() || tool.isMusicPanelVisible());
    }

    /**
     * Closes the current page's music cut view (as a cancel) and music panel.
     */
    public void hidePanels() {
        EditLayer tool = getCurrentTool();
        if (tool != null) {
            // Unlike handleBackPressed, both panels can close in one call, and no music panel is
            // prepared afterwards.
            if (tool.isCutViewVisible()) {
                tool.hideCutView(true);
            }
            if (tool.isMusicPanelVisible()) {
                tool.hideMusicPanel(false);
            }
        }
    }


    /**
     * Stores the music on the current entity and sets bit 0 of its edit flag while keeping the
     * other bits; for example, a flag of 4 becomes 5. The fragment is only flagged for pending
     * restore and is not sent the music directly.
     */
    public void updateMusicInfo(MusicInfo musicInfo) {

        MediaEditBottomBarEntity entityInfo = getCurrentEntity();
        if (entityInfo != null && pagerAdapter != null) {
            entityInfo.setMusicInfo(musicInfo);
            entityInfo.setEditFlag(entityInfo.getEditFlag() | 1);
            MediaPickEditFragment pgFragment = pagerAdapter.getFragment(entityInfo.getPosition());
            if (pgFragment != null) {
                pgFragment.setPendingRestore();
            }
        }
    }

    /**
     * Same preconditions as isMute. After storing the value, posts a MuteChangeEvent on the
     * default EventBus so listeners can follow the change.
     */
    public void setMute(boolean isMute) {

        List<MediaEditBottomBarEntity> mediaList = pagerAdapter.getDataList();
        int currentPosition = viewPager.getCurrentItem();
        MediaEditBottomBarEntity mediaBasicEntity = mediaList.get(currentPosition);
        mediaBasicEntity.setMute(isMute);
        EventBus.getDefault().post(new MuteChangeEvent(isMute));
    }

    /**
     * The message shows the max duration divided by 1000 with integer division; for example, 65500
     * shows as 65. size is the number of videos checkVideoDurations gave a default trim range.
     */
    public void showTrimDialog(int size) {

        DialogMessage.Builder builder = new DialogMessage.Builder();
        builder.setMessage(ResourceUtils.formatString(StringIds.media_sdk_trim_multivideo_automatic_toast, mediaEditView.editParams.getMaxDuration() / 1000));
        builder.setNegativeText(ResourceUtils.getString(StringIds.media_sdk_btn_cancel));
        builder.setPositiveText(ResourceUtils.getString(StringIds.media_sdk_btn_confirm));
        builder.setCancelable(true);
        DialogMessage dlgData = builder.build();
        SdkRegistryHolder.getSdkRegistry().getDialogModule().showDialog((Activity) context, dlgData, new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer integer) {
                // A result of 1 shows progress and runs the same export steps as startExport,
                // without the duration check. Results 0 and 2 report a cancel, and any other value
                // does nothing.
                int action = integer;
                if (action == 0 || action == 2) {
                    usageTracker.reportTrimCancel(jobId, getCurrentPosition() + 1);
                } else if (action == 1) {
                    mediaEditView.showProgress(true);
                    submitEdit();
                    compressAll();
                    usageTracker.reportTrimConfirm(jobId, size, getCurrentPosition() + 1);
                }
            }
        });
        // The dialog-shown report is sent right after showDialog returns, before the user has
        // chosen.
        usageTracker.reportTrimDialogShow(jobId,
                getCurrentPosition() + 1);
    }


    /**
     * The effect is stored on the entity even when no fragment is live, so buildPageToolUsageEvent
     * and compression still see it. Only a live fragment applies it visibly.
     */
    public void setMagicEffect(SSZMediaMagicEffectEntity magicEntity) {

        MediaEditBottomBarEntity entity = getCurrentEntity();
        if (entity != null) {
            entity.setMagicEffectEntity(magicEntity);

            if (pagerAdapter != null) {

                MediaPickEditFragment pgFragment = pagerAdapter.getFragment(entity.getPosition());
                if (pgFragment != null) {
                    pgFragment.applyMagicEffect(magicEntity);
                }
            }

        }

    }

    /**
     * Adding music sets the video's own volume to 0 and the music volume to 1, which mutates the
     * passed MusicInfo. Removing music with null restores the video volume to 1.
     */
    public void applyMusic(MusicInfo musicInfo) {

        MediaEditBottomBarEntity entity = getCurrentEntity();
        if (entity != null) {
            entity.setMusicInfo(musicInfo);
            if (musicInfo != null) {
                entity.setVolume(0F);
                musicInfo.volume = 1f;
            } else {
                entity.setVolume(1F);
            }

            if (pagerAdapter != null) {

                MediaPickEditFragment pgFragment = pagerAdapter.getFragment(entity.getPosition());
                if (pgFragment != null) {
                    pgFragment.onMusicInfoUpdated(musicInfo);
                }
            }
        }
    }

    /**
     * An existing trimmer entity is reused so its earlier fields survive, and a new one is
     * attached only when none exists. Once a page has a trimmer, checkVideoDurations no longer
     * auto-trims it and getVideoDuration uses the trim params.
     */
    public void applyTrim(TrimVideoParams params) {

        MediaEditBottomBarEntity entity = getCurrentEntity();
        if (entity != null) {
            SSZTrimmerEntity trimmerEntity = new SSZTrimmerEntity();
            if (entity.getTrimmerEntity() != null) {
                trimmerEntity = entity.getTrimmerEntity();
            } else {
                entity.setTrimmerEntity(trimmerEntity);
            }
            trimmerEntity.setHasTrimmered(true);
            trimmerEntity.setTrimVideoParams(params);
            TrimmerHolder holder = new TrimmerHolder();
            holder.trimmerEntity = trimmerEntity;

            if (pagerAdapter != null) {
                MediaPickEditFragment pgFragment = pagerAdapter.getFragment(entity.getPosition());
                if (pgFragment != null) {
                    pgFragment.applyTrimmer(holder);
                }
            }

        }

    }

    /**
     * Kept so initPager can apply it, and pushed to the adapter at once. The adapter reads the
     * region only in createFragment, so only pages created afterwards get the new UI size.
     */
    public void setAdaptRegion(AdaptRegion adaptRegion) {
        this.adaptRegion = adaptRegion;
        if (pagerAdapter != null) {
            pagerAdapter.setAdaptRegion(adaptRegion);
        }
    }

    /**
     * Each entity is stamped with its current index, the job id and source type 3 or 4 before
     * compressing. Results come back through CompressCallback with that index into
     * onFileCompressed.
     */
    public void compressAll() {
        compressedFiles.clear();
        List<MediaEditBottomBarEntity> mediaList = pagerAdapter.getDataList();
        int size = mediaList.size();
        int musicLoseCount = 0;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                final MediaEditBottomBarEntity entity = mediaList.get(i);
                entity.setPosition(i);
                entity.setJobId(jobId);
                entity.setSourceFromType(
                        "media_create".equals(mediaEditView.editParams.getFromSource())
                                ? 3 : 4);

                entity.beforeCompress();

                // The compressor is chosen by the MIME-type prefix of the picture type. An entity
                // matching neither "image" nor "video" is only logged and adds no result.
                if (entity.getPictureType().startsWith("image")) {
                    ImageCompressor.getInstance().compress(context, i, entity, new CompressCallback() {
                        @Override
                        public void onComplete(int index, String path, String coverPath) {
                            SSZMediaResultFile resultFile = null;
                            // An empty path becomes a null result, which onFileCompressed treats
                            // as a failure for the whole run. Images store the raw path, while
                            // videos store a file URI.
                            if (!TextUtils.isEmpty(path)) {
                                resultFile = new SSZMediaResultFile();
                                resultFile.sourceIndex = index;
                                resultFile.isVideo = false;
                                resultFile.originalUri = path;
                                entity.setCompressPath(path);
                            }
                            onFileCompressed(index, resultFile);
                        }
                    });

                } else if (entity.getPictureType().startsWith("video")) {

                    // Music whose file has disappeared is removed from the entity before video
                    // compression starts. The losses are counted so one toast can be shown after
                    // the loop, however many pages lost their music.
                    if (entity.getMusicInfo() != null && !TextUtils.isEmpty(entity.getMusicInfo().musicPath)) {
                        boolean exists = entity.getMusicInfo().isMusicFileExists();
                        if (!exists) {
                            entity.setMusicInfo(null);
                            musicLoseCount += 1;
                        }

                    }
                    VideoCompressor.getInstance().compress(context, i, entity, jobId, new CompressCallback() {
                        @Override
                        public void onComplete(int index, String path, String coverPath) {
                            if (TextUtils.isEmpty(path)) {
                                MediaLog.log("media_sdk", "copy file fail,path:" + entity.getPath());
                            }

                            if (TextUtils.isEmpty(coverPath)) {
                                MediaLog.log("media_sdk", "video generate cover fail,path:" + entity.getPath());
                            }

                            SSZMediaResultFile resultFile = null;
                            // A video counts as successful only when both the output path and the
                            // cover were produced; either empty logs and yields a null result.
                            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(coverPath)) {
                                resultFile = new SSZMediaResultFile();
                                resultFile.sourceIndex = index;
                                resultFile.isVideo = true;
                                String uri = resultFile.originalUri = PictureFileUtils.toFileUri(path);
                                entity.setCompressPath(uri);
                                entity.setCompressCoverPath(coverPath);
                                int bitRate = HashUtils.getVideoBitrate(jobId, entity.getDuration());
                                entity.setVideoBitrate(bitRate);

                                int fps = HashUtils.getVideoFps(jobId);
                                entity.setVideoFps(fps);

                                resultFile.videoCoverOriginalUri = coverPath;
                                // A trimmed video's length is the trim end, clamped to the known
                                // duration, minus the seek-corrected start. For example, start
                                // 1200, end 16000 and duration 15000 give 13800. Untrimmed videos
                                // are capped at the max duration.
                                if (entity.getTrimmerEntity() != null && entity.getTrimmerEntity().getTrimVideoParams() != null) {
                                    long t1 = entity.getTrimmerEntity().getSeekErrorStartTime();
                                    long t2 = entity.getTrimmerEntity().getEndTime();
                                    if (entity.getDuration() > 0 && t2 > entity.getDuration()) {
                                        t2 = entity.getDuration();
                                    }
                                    resultFile.videoDuration = t2 - t1;
                                } else {
                                    if (entity.getDuration() > entity.getVideoMaxDuration()) {
                                        resultFile.videoDuration = entity.getVideoMaxDuration();
                                    } else {
                                        resultFile.videoDuration = entity.getDuration();
                                    }
                                }
                                // Scales the source size to fit the job's max video size. The
                                // returned array holds the width at index 0 and the height at
                                // index 1.
                                int[] temp = PictureFileUtils.scaleDimensions(entity.getVideoWidth(), entity.getVideoHeight(), HashUtils.getMaxVideoSize(jobId));
                                entity.setOutputVideoWidth(temp[0]);
                                entity.setOutputVideoHeight(temp[1]);
                                // The sticker layer is rendered into the entity before hasEdit is
                                // read, so stickers count as an edit in the result.
                                renderEditLayer(index, entity);
                                resultFile.hasEdit = entity.hasCompressEdit();
                            }
                            onFileCompressed(index, resultFile);
                        }
                    });
                } else {
                    MediaLog.log("media_sdk", "压缩资源格式不支持：" + entity.getPath());
                }
                // A music event is reported for every page, whatever its type, right after its
                // compression is dispatched.
                MusicEventReporter.reportMusicEvent(usageTracker, jobId, entity, "upload_click", i + 1);
            }
        }
        if (musicLoseCount > 0) {
            Toasts.showShort(context.getApplicationContext(), ResourceUtils.getString(StringIds.media_sdk_music_doc_invalid));
        }
    }

    public boolean isLocked() {

        return false;
    }

    /**
     * Deletes the file of a previously rendered edit layer, so renderEditLayer never leaves an old
     * overlay file behind. Nothing happens when there is no render entity or path.
     */
    public void deleteEditLayer(MediaEditBottomBarEntity entity) {

        if (entity != null &&
                entity.getMediaRenderEntity() != null &&
                !TextUtils.isEmpty(entity.getMediaRenderEntity().getEditLayerPath())) {
            File file = new File(entity.getMediaRenderEntity().getEditLayerPath());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Results are keyed by index, so a repeated callback for the same page replaces its entry
     * instead of raising the count. Completion fires when the count equals the page count. A null
     * result hides progress, drops every collected result and shows a failure toast.
     */
    public final void onFileCompressed(int index, SSZMediaResultFile file) {
        if (file != null) {
            compressedFiles.put(index, file);
            if (compressedFiles.size() == pagerAdapter.getDataList().size()) {

                // The usage event is built, and sent to the job callback, on both completion
                // branches.
                SSZMediaPageToolUsageEvent event = buildPageToolUsageEvent();
                // With process type 3, the custom file operator registered for the job, if there
                // is one, receives the entities and the usage event, and this screen stays open.
                // Any other type finishes with a result and then starts the SDK compress task on
                // the same list.
                int mediaPageMode = HashUtils.getJobConfig(jobId).getProcessType();
                if (mediaPageMode == 3) {
                    mediaEditView.showProgress(false);
                    CustomFileOperator cleanCallback = HashUtils.getCustomFileOperator(jobId);
                    if (cleanCallback != null) {
                        cleanCallback.handleResult((Activity) context, jobId, pagerAdapter.getDataList(), event);
                    }
                } else {
                    finishWithResult();
                    SSZMediaManager.getInstance().startCompressTask(jobId, pagerAdapter.getDataList());
                }

            }
        } else {
            mediaEditView.showProgress(false);
            compressedFiles.clear();
            Toasts.showShort(context, ResourceUtils.getString(StringIds.media_sdk_toast_compress_fail));
        }
    }

    /**
     * Returns 0 before initPager has created the pager.
     */
    public int getCurrentPosition() {

        if (viewPager != null) {
            return viewPager.getCurrentItem();
        } else {
            return 0;
        }

    }

    public int getPageCount() {
        return pagerAdapter.getDataList().size();
    }

    /**
     * Returns null when the list is empty or the current item is past its end, as after
     * clearPages. viewPager must already exist.
     */
    public MediaEditBottomBarEntity getCurrentEntity() {
        if (pagerAdapter.getDataList().size() > 0 && pagerAdapter.getDataList().size() > viewPager.getCurrentItem()) {
            return pagerAdapter.getDataList().get(viewPager.getCurrentItem());
        } else {
            return null;
        }
    }

    /**
     * Only the live fragment's layer is returned; a stashed layer of a destroyed page is not.
     */
    public EditLayer getCurrentTool() {

        MediaEditBottomBarEntity entity = getCurrentEntity();
        if (entity != null && pagerAdapter != null) {

            MediaPickEditFragment pgFragment = pagerAdapter.getFragment(entity.getPosition());
            if (pgFragment != null) {
                return pgFragment.getEditLayer();
            }
        }
        return null;
    }

    /**
     * An empty path counts as present. A path that no longer exists shows a dialog whose result,
     * whatever it is, finishes the activity, and the method returns true once the dialog is shown.
     */
    public boolean checkFileMissing(String path) {

        if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
            DialogMessage.Builder builder = new DialogMessage.Builder();

            builder.setPositiveText(ResourceUtils.getString(StringIds.media_sdk_btn_confirm));
            builder.setCancelable(true);
            builder.setMessage(ResourceUtils.getString(StringIds.media_sdk_toast_file_deleted));

            DialogMessage dlgData = builder.build();
            SdkRegistryHolder.getSdkRegistry().getDialogModule().showDialog((Activity) context, dlgData, new ResultCallback<Integer>() {
                @Override
                public void onResult(Integer integer) {
                    ((Activity) context).finish();
                }
            });
            return true;
        }
        return false;
    }

    public boolean checkVideoDurations() {
        List<MediaEditBottomBarEntity> mediaList = pagerAdapter.getDataList();
        int trimCount = 0;
        int size = mediaList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                MediaEditBottomBarEntity entity = mediaList.get(i);
                if (entity != null) {
                    // The scan stops at the first missing file, so at most one such dialog appears
                    // and later pages are not checked. Default ranges already set on earlier pages
                    // stay set.
                    boolean isMissing = checkFileMissing(entity.getPath());
                    if (isMissing) {
                        return true;
                    }
                    // Only untrimmed videos are checked; a trimmed page already has its own range.
                    // A duration of 0 or less is first read from the file.
                    boolean isHandleVideo = entity.getTrimmerEntity() == null && entity.getPictureType().startsWith("video");
                    if (isHandleVideo) {
                        if (entity.getDuration() <= 0) {
                            long duration = MediaTypeUtils.getVideoDuration(entity.getPath());
                            entity.setDuration(duration);
                        }
                        // An over-length video gets a default range from 0 to the max; for
                        // example, a duration of 90000 with a max of 60000 becomes 0 to 60000. It
                        // also counts toward the trim dialog.
                        if (entity.getDuration() > entity.getVideoMaxDuration()) {
                            entity.setDefaultStartTime((long) 0);
                            entity.setDefaultEndTime(entity.getVideoMaxDuration());
                            trimCount++;
                        }
                    }

                }
            }
        }
        if (trimCount > 0) {
            showTrimDialog(trimCount);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any type not starting with "image" is reported as "video". Each entry also carries the
     * entity's own tools-used JSON.
     */
    public JsonArray buildToolUsage(boolean isAutoTrim) {
        JsonArray array = new JsonArray();
        List<MediaEditBottomBarEntity> mediaList = pagerAdapter.getDataList();
        int size = mediaList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                MediaEditBottomBarEntity entity = mediaList.get(i);
                JsonObject jsonObject;
                jsonObject = new JsonObject();
                jsonObject.addProperty("media_type", entity.getPictureType().startsWith("image") ? "photo" : "video");
                jsonObject.addProperty("video_duration", getVideoDuration(entity, isAutoTrim, i));
                jsonObject.add("tools_used", entity.getToolsUsed());
                array.add(jsonObject);
            }
        }
        return array;
    }

    /**
     * Same as buildToolUsage without the tools list; submitEdit calls it with isAutoTrim false.
     */
    public JsonArray buildMediaInfo(boolean isAutoTrim) {
        JsonArray array = new JsonArray();
        List<MediaEditBottomBarEntity> mediaList = pagerAdapter.getDataList();
        int size = mediaList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                MediaEditBottomBarEntity entity = mediaList.get(i);
                JsonObject jsonObject;
                jsonObject = new JsonObject();
                jsonObject.addProperty("media_type", entity.getPictureType().startsWith("image") ? "photo" : "video");
                jsonObject.addProperty("video_duration", getVideoDuration(entity, isAutoTrim, i));
                array.add(jsonObject);
            }
        }
        return array;
    }

    /**
     * Trimmed pages use the chosen right time minus left time. Untrimmed over-length pages give
     * the full duration when isAutoTrim is true and the max otherwise; for example, 90000 with a
     * max of 60000 reports 60000 when false.
     */
    public final long getVideoDuration(MediaEditBottomBarEntity entity, boolean isAutoTrim, int index) {
        if (entity.getTrimmerEntity() != null && entity.getTrimmerEntity().getTrimVideoParams() != null) {
            return (entity.getTrimmerEntity().getTrimVideoParams().getChooseRightTime() -
                    entity.getTrimmerEntity().getTrimVideoParams().getChooseLeftTime());
        } else {
            if (entity.getDuration() > entity.getVideoMaxDuration()) {
                if (isAutoTrim) {
                    return entity.getDuration();
                } else {
                    return entity.getVideoMaxDuration();
                }
            } else {
                return entity.getDuration();
            }
        }
    }

    /**
     * Uses the same live-or-stashed layer lookup as applyEdit. A layer with children is rendered
     * into the entity's render entity. Otherwise the render entity is set to null, so a page whose
     * stickers were all removed exports with no overlay.
     */
    public void renderEditLayer(int index, MediaEditBottomBarEntity entity) {

        if (pagerAdapter != null) {
            long startTime = System.currentTimeMillis();
            deleteEditLayer(entity);

            EditLayer editLayer = null;
            MediaPickEditFragment pgFragment = pagerAdapter.getFragment(index);
            if (pgFragment != null) {
                editLayer = pgFragment.getEditLayer();
            } else {
                EditSession EditSession = pagerAdapter.getLayerHolders().get(index);
                if (EditSession != null) {
                    editLayer = EditSession.getEditLayer();
                }
            }

            if (editLayer != null && editLayer.getChildCount() > 0) {
                editLayer.buildRenderEntity(entity);
                long endTime = System.currentTimeMillis();
                Log.d(TAG, "==handleEditLayer==,time=" + String.valueOf(endTime - startTime));
            } else {
                entity.setMediaRenderEntity(null);
            }
        }
    }

    /**
     * Counts children of the layer's item container, not of the layer itself. It checks the live
     * fragment first and then the stash from a destroyed page.
     */
    public boolean hasEditLayer(int index) {
        if (pagerAdapter != null) {
            MediaPickEditFragment pgFragment = pagerAdapter.getFragment(index);
            if (pgFragment != null && pgFragment.getEditLayer() != null) {
                EditLayer editLayer = pgFragment.getEditLayer();
                if (editLayer.getItemContainer().getChildCount() > 0) {
                    return true;
                }
            }

            EditSession EditSession = pagerAdapter.getLayerHolders().get(index);
            if (EditSession != null && EditSession.getEditLayer() != null) {
                if (EditSession.getEditLayer().getItemContainer().getChildCount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks the current page's live fragment only, with no fallback to a stashed layer.
     */
    public boolean hasCurrentEditLayer() {
        MediaEditBottomBarEntity entity = getCurrentEntity();
        if (entity != null && pagerAdapter != null) {
            MediaPickEditFragment pgFragment = pagerAdapter.getFragment(entity.getPosition());
            if (pgFragment != null && pgFragment.getEditLayer() != null) {
                EditLayer editLayer = pgFragment.getEditLayer();
                if (editLayer.getItemContainer().getChildCount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Media type 1 marks images and 2 marks everything else. A sticker entry with text sets the
     * text flag to 1 and is not added to the sticker id list.
     */
    public final SSZMediaPageToolUsageEvent buildPageToolUsageEvent() {
        SSZMediaPageToolUsageEvent event = new SSZMediaPageToolUsageEvent(jobId);
        SSZMediaToolUsage toolUsage = mediaEditView.editParams.getMediaToolUsage();
        if (toolUsage == null) {
            toolUsage = new SSZMediaToolUsage();
        }
        List<MediaEditBottomBarEntity> mediaList = pagerAdapter.getDataList();
        if (mediaList.size() > 0) {
            // The edit usage list, the event's tool usage and the 2001 callback are all set only
            // when there is at least one page. With no pages, the returned event carries only the
            // job id.
            List<SSZMediaPageToolUsage> usageList = new ArrayList<>();
            for (MediaEditBottomBarEntity mediaEntity : mediaList) {
                SSZMediaPageToolUsage usage = new SSZMediaPageToolUsage();
                if (mediaEntity.getPictureType().startsWith("image")) {
                    usage.setMediaType(1);
                } else {
                    usage.setMediaType(2);
                }

                if (mediaEntity.getMagicEffectEntity() != null) {
                    List<String> magics = new ArrayList<>();
                    magics.add(mediaEntity.getMagicEffectEntity().getUuid());
                    usage.setMagic(magics);
                }

                if (mediaEntity.getMediaRenderEntity() != null) {
                    if (mediaEntity.getMediaRenderEntity().getStickerCompressEntityList().size() > 0) {
                        List<String> stickers = new ArrayList<>();
                        for (StickerCompressEntity entity : mediaEntity.getMediaRenderEntity().getStickerCompressEntityList()) {
                            if (entity != null) {
                                if (!TextUtils.isEmpty(entity.getText())) {
                                    usage.setText(1);
                                } else if (!TextUtils.isEmpty(entity.getStickerId())) {
                                    stickers.add(entity.getStickerId());
                                }
                            }
                        }
                        usage.setSticker(stickers);
                    }
                }
                usageList.add(usage);
            }
            toolUsage.setEdit(usageList);
            SSZMediaCallBack callBack = HashUtils.getCallback(jobId);
            event.setMediaToolUsage(toolUsage);
            if (callBack != null) {
                callBack.mediaDidReceivePageTrackEvent(2001, jobId, event);
            }
        }
        return event;
    }

    /**
     * Reads keys 0 to size minus 1. onFileCompressed calls this only after every page index has a
     * result, so the list follows page order. The result is serialized with Gson into the intent
     * extra before the activity finishes, and the job callback is then given the same result.
     */
    public final void finishWithResult() {
        mediaEditView.showProgress(false);
        Activity activity = (Activity) context;
        Intent intent = new Intent();
        int size = compressedFiles.size();
        ArrayList<SSZMediaResultFile> resultFileList = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            SSZMediaResultFile file = compressedFiles.get(i);
            resultFileList.add(file);
        }
        SSZMediaResult mediaResult = new SSZMediaResult(resultFileList);
        mediaResult.setJobId(jobId);
        intent.putExtra("media_select_result_data", GsonHolder.gson.toJson(mediaResult));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        SSZMediaCallBack callBack = HashUtils.getCallback(jobId);
        if (callBack != null) {
            callBack.mediaDidCompleteFromPage(jobId, mediaResult);
        }
    }

    /**
     * Drops the adapter's data and removes the pager view; getCurrentEntity then returns null.
     */
    public void clearPages() {
        pagerAdapter.clearData();
        container.removeAllViews();
    }

    /**
     * Receives the selected page index, including the initial 0 sent by initPager.
     */
    public interface PageSelectListener {
        void onPageChanged(int index);
    }

    /**
     * Creates one edit fragment per entity. It tracks live fragments by position and keeps the
     * edit layers of destroyed pages.
     */
    public static class EditPagerAdapter extends BaseFragmentPagerAdapter<MediaEditBottomBarEntity> {

        public AdaptRegion region;

        public StickerCompressManager renderListener;

        /**
         * Edit sessions extracted from destroyed fragments, keyed by page position; applyEdit,
         * renderEditLayer and hasEditLayer read them when no fragment is live.
         */
        public SparseArray<EditSession> layerHolders = new SparseArray<>();

        /**
         * Only fragments that currently exist; getFragment returns null for any position the pager
         * has destroyed or not yet created.
         */
        public Map<Integer, MediaPickEditFragment> pageFragments = new HashMap<>();

        public EditPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
            MediaPickEditFragment fragment = pageFragments.get(position);
            // Any older stash for the position is removed first, so a fragment that has no layer
            // to extract leaves no stale session behind.
            layerHolders.delete(position);
            if (fragment != null) {
                EditSession layerHolder = fragment.extractEditLayer();
                if (layerHolder != null) {
                    layerHolders.append(position, layerHolder);
                }

            }
            // Removed after the layer is extracted, so the position falls back to the stash from
            // now on.
            pageFragments.remove(position);
        }

        @Override
        public Fragment createFragment(MediaEditBottomBarEntity mediaEntity, int position) {
            MediaPickEditFragment fragment = new MediaPickEditFragment();
            // The entity's position is set to the page index here, which getFragment lookups by
            // entity position depend on.
            mediaEntity.setPosition(position);
            fragment.setStickerCompressManager(renderListener);
            Bundle bundle = new Bundle();
            bundle.putParcelable("EditBottomBarEntity", mediaEntity);
            // UI width and height are passed only when a region was set before this fragment was
            // created.
            if (region != null) {
                bundle.putInt("key_uiWidth", region.getUiWidth());
                bundle.putInt("key_uiHeight", region.getUiHeight());
            }
            fragment.setArguments(bundle);
            // A recreated page gets the stashed edit layer as its music callback. The stash stays
            // in place until the page is destroyed again.
            EditSession layerHolder = layerHolders.get(position);
            if (layerHolder != null) {
                fragment.setMusicCallback(layerHolder.getEditLayer());
            }
            pageFragments.put(position, fragment);
            return fragment;
        }

        public SparseArray<EditSession> getLayerHolders() {
            return layerHolders;
        }

        public MediaPickEditFragment getFragment(int position) {
            return pageFragments.get(position);
        }

        public void setAdaptRegion(AdaptRegion region) {
            this.region = region;
        }

        public void setListener(StickerCompressManager cleaner) {
            renderListener = cleaner;
        }
    }
}
