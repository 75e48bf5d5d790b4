/*
 * Lets the user fill a media template's ordered slots with photos or videos picked from the device
 * gallery. Two parallel lists hold one entry per template rule from libraryParams: selectedMedia
 * holds the picked items and templateEntities pairs each rule with its data. A slot is empty when
 * its item's path is "", and currentIndex names the slot the next accepted item fills, with -1
 * meaning none. The gallery's callbacks go to a GalleryController, which calls back here to vet a
 * candidate (checkMediaBeforeAdd), store it (applySelection) or clear a slot. Results from the
 * fullscreen preview activity return through onPreviewResult and replace the slot contents
 * wholesale.
 */
package album;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZLibraryParams;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateRuleEntity;
import com.dalveren.sz.mediasdk.data.SSZTemplatePreviewParams;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplateAlbumActivity;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplatePreviewActivity;
import com.dalveren.sz.mediasdk.ui.activity.preview.SSZMediaTemplateFullscreenPreviewActivity;
import com.dalveren.sz.mediasdk.ui.uti.PictureFileUtils;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import gallery.GalleryController;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import folder.FolderPopupWindow;
import media.MediaFolder;
import media.MediaItem;
import media.MediaTypeUtils;

import check.DialogInfo;
import video.media.DisplayUtils;
import app.media3.TimeFormatUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import resids.DimenIds;
import resids.StringIds;

import app.delivery.core.util.ResourceUtils;

import app.media.ui.TemplateBottomBarView;

import app.media.TextLimitUtils;
import app.media4.HashUtils;

import report.ReportTypes;

import ui.topbar.TemplateTopBarView;

public class TemplateAlbumFragment extends BaseAlbumFragment implements
        SSZMediaTemplateAlbumActivity.PreviewResultListener{

    /**
     * Tag used by the Log calls in checkMediaBeforeAdd.
     */
    public String logTag = "SSZMediaTemplateAlbumFragment";
    /**
     * One item per template slot, index-aligned with templateEntities; built in showNoPermission
     * and cleared and nulled in onDestroy.
     */
    public List<MediaItem> selectedMedia;
    public ArrayList<TabInfo> fragmentList;
    public MediaAlbumFragment galleryFragment;
    public TemplateBottomBarView templateView;
    /**
     * Parallel to selectedMedia: entry i carries the rule for slot i and, once filled, the same
     * item object that applySelection stored in selectedMedia.
     */
    public List<SSZMediaTemplateEntity> templateEntities;
    /**
     * Built in initBottomBar; the gallery fragment and the attached tab fragments reach the slot
     * rules through it.
     */
    public GalleryController<MediaEditBottomBarEntity> bottomBar;
    public TemplateTopBarView topBar;
    public FolderPopupWindow albumPopup;
    /**
     * Character limit passed to TextLimitUtils.limit for every album title shown in the top bar or
     * folder popup.
     */
    public int titleMaxLength = 10;
    /**
     * Slot that the next accepted item is written into. At -1, checkMediaBeforeAdd rejects every
     * item and applySelection does nothing.
     */
    public int currentIndex = 0;
    public String templateId = "";
    public SSZLibraryParams libraryParams;
    /**
     * Stays -1 until checkMediaBeforeAdd first stores calculateMaxSourceDuration here; after that
     * the cached value is reused.
     */
    public long templateDuration = -1;

    /**
     * Packs the arguments into the fragment's Bundle. onCreate reads "params" and readArguments
     * reads "fragment_list"; this class never reads "media_sdk_param" itself.
     */
    public static TemplateAlbumFragment newInstance(SSZMediaGlobalConfig config, ArrayList<TabInfo> fragmentList, SSZLibraryParams params) {
        TemplateAlbumFragment fragment = new TemplateAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("media_sdk_param", config);
        bundle.putParcelableArrayList("fragment_list", fragmentList);
        bundle.putParcelable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void refreshEmptyState(boolean isEmpty) {
        galleryFragment.refreshEmptyState(isEmpty);
    }

    @Override
    public void requestData() {
        // Clears the path of every slot whose file no longer exists on disk, for both the template
        // data and the picked item. The loop indexes selectedMedia by template position, so both
        // lists must be the same length, as initTemplateEntities builds them.
        postTask(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < templateEntities.size(); i++) {
                    SSZMediaTemplateEntity templateEntity = templateEntities.get(i);
                    if (templateEntity != null && templateEntity.getData() != null
                            && !TextUtils.isEmpty(templateEntity.getData().getPath())
                            && !new File(templateEntity.getData().getPath()).exists()) {
                        templateEntities.get(i).getData().setPath("");
                        // Only fills in a missing current slot. Example: currentIndex -1 and the
                        // files for slots 2 and 4 are gone gives currentIndex 2, while an existing
                        // currentIndex of 0 stays 0.
                        currentIndex = currentIndex == -1 ? i : currentIndex;
                    }
                    MediaItem item = selectedMedia.get(i);
                    if (item != null && !TextUtils.isEmpty(item.getPath())
                            && !new File(item.getPath()).exists()) {
                        selectedMedia.get(i).setPath("");
                    }
                }
                // View updates are posted as a separate task after the slot check.
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        syncSelectedMedia();
                        templateView.setTemplateResources(templateEntities);
                        templateView.selectPosition(currentIndex);
                    }
                });
            }
        });
    }

    @Override
    public View createTopView() {
        // The slot strip receives bottomBar so that taps on slots reach the SelectionListener
        // added in initBottomBar.
        templateView = new TemplateBottomBarView(getContext());
        templateView.setGalleryManager(bottomBar);
        templateView.setTemplateResources(templateEntities);
        templateView.setMediaType(getAlbumMediaType());
        templateView.setGlobalConfig(getConfig());
        return templateView;
    }

    @Override
    public ArrayList<Fragment> createFragments() {
        // Tab fragments come first, then the gallery is inserted at index 0. The top bar's
        // handlers rely on page 0 being the gallery and page 1 being the first tab.
        List<Fragment> fragments = createTabFragments(fragmentList);
        galleryFragment = MediaAlbumFragment.newInstance(bottomBar.getGalleryType(), getConfig(), getAlbumMediaType());
        // Each query from the gallery is answered by bottomBar, which in turn consults the
        // GalleryCallback set in initBottomBar.
        galleryFragment.setCallback(new MediaAlbumFragment.SelectionCallback() {
            @Override
            public void requestPermission() {
                getAlbumController().requestPermissionAndLoad(false);
            }

            @Override
            public boolean isSelectable(String path) {
                return bottomBar.canSelectPath(path);
            }

            @Override
            public int getSelectedIndex(String path) {
                return bottomBar.getSelectedIndex(path);
            }

            @Override
            public boolean shouldSelect(MediaItem item) {
                return bottomBar.canSelect(item);
            }

            @Override
            public void onFirstMediaPicked(MediaItem item) {

            }

            @Override
            public void onMediaSelected(int position, MediaItem item) {
                bottomBar.notifyItemUpdated(position, item);
            }

            @Override
            public void onMediaRemoved(int position, MediaItem item) {
                bottomBar.toggleItem(position, item);
            }

            @Override
            public void onPreviewMedia(List<MediaItem> allItems, List<MediaItem> selectedItems, int position, MediaItem clickedItem) {
                bottomBar.updateSelection(allItems, selectedItems, clickedItem, position);
            }

            @Override
            public int getTotalSelectCount() {
                return bottomBar.getSelectedCount();
            }

            @Override
            public int getMaxSelectNum() {
                return bottomBar.getMaxSelect();
            }

            @Override
            public long getGalleryViewMaxDuration() {
                // 600000 ms is the same upper bound that checkMediaBeforeAdd uses to reject long
                // videos.
                return 600000;  // 600s
            }

            @Override
            public long getGalleryViewMinDuration() {
                // Uses the cached templateDuration once set; before that it computes the longest
                // rule duration without caching it.
                return templateDuration == -1 ? calculateMaxSourceDuration() : templateDuration;
            }

            @Override
            public String getTemplateId() {
                return templateId;
            }
        });

        fragments.add(0, galleryFragment);
        // The raw cast holds because createTabFragments always returns an ArrayList.
        return (ArrayList) fragments;
    }

    @Override
    public int getAlbumMediaType() {
        // With no params the type is 0, which maps to 3 like any value other than 1 or 2.
        return mapMediaTypeToCode(libraryParams != null ? libraryParams.getMediaType() : 0);
    }

    @Override
    public void updateGallerySelection() {

    }

    public void onVisibilityChanged(boolean isVisible) {
        // Reports the job state with the visibility flag, then redraws the gallery's group view if
        // the gallery exists.
        reportJobStatus(isVisible);
        if (galleryFragment != null) {
            galleryFragment.refreshGroupView();
        }
    }

    @Override
    public View createBottomView() {
        topBar = new TemplateTopBarView(getContext());

        // Multi mode is on only when there is at least one extra tab besides the gallery.
        topBar.setMultiMode(fragmentList != null && fragmentList.size() > 0);
        topBar.setDefaultTitle(HashUtils.getTitleByMediaType(getAlbumMediaType()));
        topBar.setMediaTemplatePickTopBarEventListener(new TemplateTopBarView.TemplateTopBarEventListener() {
            @Override
            public void onProductClick() {
                getViewPager().setCurrentItem(1);
            }

            @Override
            public void onTitleClick() {
                // A title tap away from the gallery only returns to it; a second tap on the
                // gallery page opens or closes the folder popup.
                if(getViewPager().getCurrentItem() != 0) {
                    getViewPager().setCurrentItem(0);
                } else {
                    toggleAlbumPopup();
                }
            }

            @Override
            public void onClose() {
                // Reports the close with job and template ids before finishing the host activity.
                getPickerHelper().reportPageClose(getConfig().getJobId(), "close", templateId);
                getActivity().finish();
            }
        });
        // The popup is created here, so toggleAlbumPopup and showAlbumList depend on
        // createBottomView having run.
        createAlbumPopup();
        return topBar;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // templateId falls back to "" when there are no params, so reports never carry null for
        // it.
        Bundle bundle = getArguments();
        if(bundle != null) {
            libraryParams = bundle.getParcelable("params");
            templateId = libraryParams != null ? libraryParams.getTemplateId() : "";
        }
        // bottomBar and fragmentList are set up before the superclass's onCreate runs.
        initBottomBar();
        readArguments();
        super.onCreate(savedInstanceState);
        // Reports with createJob false at creation.
        reportJobStatus(false);
    }

    @Override
    public void showNoPermission() {
        // Registers for preview results here, and onDestroy removes the listener again through
        // unregisterActivity.
        FragmentActivity activity = getActivity();
        if(activity instanceof SSZMediaTemplateAlbumActivity) {
            ((SSZMediaTemplateAlbumActivity) activity).addPreviewListener(this);
        }
        if(getConfig().getGeneralConfig().getIntegrationType() == 2) {
            reportJobStatus(false);
        }
        // Fresh lists discard any earlier slot contents. initTemplateEntities then pushes them to
        // templateView, which must already exist.
        selectedMedia = new ArrayList<>();
        templateEntities = new ArrayList<>();
        initTemplateEntities(libraryParams);
    }

    @Override
    public void onDestroy() {
        // Lists are cleared before being nulled, so any view or controller still holding the same
        // list objects also sees them empty.
        if(selectedMedia != null) {
            selectedMedia.clear();
            selectedMedia = null;
        }
        if(templateEntities != null) {
            templateEntities.clear();
            templateEntities = null;
        }
        if(libraryParams != null) {
            libraryParams = null;
        }
        // Releases the controller and drops it, so any later bottomBar call after destroy would
        // fail.
        bottomBar.release();
        bottomBar = null;
        unregisterActivity();
        super.onDestroy();
    }

    /**
     * Appends one empty MediaItem and one entity holding the matching rule for each source rule,
     * keeping both lists the same length. With null params both lists stay empty.
     */
    public final void initTemplateEntities(SSZLibraryParams libraryParams) {
        if(libraryParams == null) {
            return;
        }
        ArrayList<SSZMediaTemplateRuleEntity> entities = libraryParams.getSource();
        int size = entities.size();
        MediaItem item;
        SSZMediaTemplateEntity entity;
        for(int i = 0; i < size; i++) {
            item = new MediaItem();
            selectedMedia.add(item);

            entity = new SSZMediaTemplateEntity();
            entity.setRule(entities.get(i));
            templateEntities.add(entity);
        }
        templateView.setTemplateResources(templateEntities);
    }

    /**
     * 读取参数
     */
    public final void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        fragmentList = bundle.getParcelableArrayList("fragment_list");
    }

    /**
     * 初始化底部选中列表
     */
    public final void initBottomBar() {
        // The gallery type set here is read back in createFragments through getGalleryType when
        // the gallery fragment is built.
        bottomBar = new GalleryController<>();
        bottomBar.setGalleryType(1);
        bottomBar.setProgressListener(new GalleryController.ProgressListener<MediaEditBottomBarEntity>() {

            @Override
            public void onProgress(long min, long max) {
                // min is turned into seconds by formatSeconds; max is shown as passed, and
                // checkMediaBeforeAdd passes 600.
                showToast(ResourceUtils.getString(StringIds.media_sdk_toast_template_video_durationlimit, formatSeconds(min), max));
            }

            @Override
            public void onStarted(int maxSize) {
                showToast(ResourceUtils.getString(StringIds.media_sdk_toast_video_maxsize, maxSize));
            }

            @Override
            public void onStopped(int maxSelect) {
                showMediaLimitToast(maxSelect);
            }
        });
        // The slot rules: selectable paths, the maximum count and the selected count all come from
        // selectedMedia and templateEntities.
        bottomBar.setCallback(new GalleryController.GalleryCallback<SSZMediaTemplateEntity>() {

            @Override
            public boolean isPathSelectable(String path) {
                // A path counts as selectable only when it already sits in a slot.
                return indexOfMediaPath(path) != -1;
            }

            @Override
            public int getMaxSelectNum() {
                // The selection limit equals the number of template slots.
                return templateEntities.size();
            }

            @Override
            public int getPathIndex(String path) {
                return indexOfMediaPath(path);
            }

            @Override
            public int getSelectedCount() {
                return countSelectedMedia();
            }

            @Override
            public boolean canSelect(MediaItem item) {
               return TemplateAlbumFragment.this.checkMediaBeforeAdd(item);
            }

            @Override
            public void onSelectRejected(MediaItem item) {
                reportExceedSelection(item);
            }

            @Override
            public void onItemSelected(int pos, MediaItem item) {
                applySelection(item);
            }

            @Override
            public void onItemUpdated(int pos, MediaItem item) {
                // Routes the controller's update event to cancelSelection, which frees the slot
                // that held the item.
                cancelSelection(pos, item);
            }

            @Override
            public void updateSelection(List<MediaItem> all, List<MediaItem> selected, MediaItem current, int currentGalleryIndex) {
                openFullscreenPreview(all, selected, current, currentGalleryIndex);
            }
        });
        // Reacts to events on the slot strip: tapping a slot, previewing it, removing its item, or
        // confirming the whole selection.
        bottomBar.addListener(new GalleryController.SelectionListener() {
            @Override
            public void onItemAdded(int pos, MediaItem item) {
                selectMediaAt(pos, item);
            }

            @Override
            public void onItemPreview(int pos, MediaItem item) {
                previewSelectedMedia(item, pos);
            }

            @Override
            public void onItemRemoved(int pos, MediaItem item) {
                getPickerHelper().reportPreviewClick(getConfig().getJobId(), "", templateId, false);
                // The slot just emptied becomes the one the next pick fills.
                currentIndex = pos;
            }

            @Override
            public void onReset() {
                // Reports every slot's media details before opening the template preview with the
                // current slots.
                reportMediaInfo();
                SSZTemplatePreviewParams previewParams = buildPreviewParams();
                SSZMediaTemplatePreviewActivity.start(getActivity(), previewParams, getConfig(), null, templateId);
            }
        });
    }

    /**
     * 同步当前选中的item数据到 bottomBar 和 galleryFragment
     */
    public final void syncSelectedMedia() {
        // The same list object is shared with the controller and the gallery, so changes made here
        // are visible to both without copying.
        bottomBar.setMediaList(selectedMedia);
        galleryFragment.setSelectedMediaList(selectedMedia);
        galleryFragment.refreshSelection();
    }

    /**
     * Reuses a fragment already in the child fragment manager when findOrCreateFragment finds one.
     * Fragments implementing AttachListener are handed bottomBar so they can select through the
     * same rules.
     */
    public final List<Fragment> createTabFragments(ArrayList<TabInfo> fragmentList) {
        List<Fragment> fragments = new ArrayList<>();
        if (fragmentList == null || fragmentList.size() <= 0) {
            return fragments;
        }

        for (TabInfo info : fragmentList) {
            Fragment fragment = findOrCreateFragment(getChildFragmentManager(), info.getFragmentClass(), info.getArgs());

            if (fragment instanceof GalleryController.AttachListener) {
                ((GalleryController.AttachListener) fragment).onAttached(bottomBar);
            }

            fragments.add(fragment);
        }
        return fragments;
    }

    /**
     * 获取模板所有片段中的最大时长
     */
    public final long calculateMaxSourceDuration() {
        // Returns the largest rule duration, for example 5000 for rules of 3000, 5000 and 4000.
        // Null params or a null source list return 0, and an empty source list leaves
        // Long.MIN_VALUE as the result.
        if (libraryParams == null || libraryParams.getSource() == null) {
            return 0;
        }
        long maxDuration = Long.MIN_VALUE;
        for (SSZMediaTemplateRuleEntity entity : libraryParams.getSource()) {
            if (entity.getDuration() > maxDuration) {
                maxDuration = entity.getDuration();
            }
        }
        return maxDuration;
    }

    /**
     * Searches from currentIndex to the end, then wraps to the slots before it. Example: paths
     * ["a","","b","c"] with currentIndex 2 checks 2 and 3, both filled, then 0, filled, and
     * returns 1. It returns -1 when every slot is filled or currentIndex is already -1.
     */
    public final int findEmptySlotIndex() {
        if (currentIndex == -1){
            return -1;
        }
        int size = selectedMedia.size();
        for (int i = currentIndex; i < size; i++) {
            if (selectedMedia.get(i).getPath().equals("")) {
                return i;
            }
        }
        for (int i = 0; i < currentIndex; i++) {
            if (selectedMedia.get(i).getPath().equals("")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns clones of the filled slots in slot order, so the indices here differ from slot
     * indices whenever an empty slot lies between filled ones.
     */
    public final List<MediaItem> copySelectedMedia() {
        List<MediaItem> medias = new ArrayList<>();
        for (MediaItem item : selectedMedia) {
            if (!TextUtils.isEmpty(item.getPath())) {
                medias.add((MediaItem) item.clone());
            }
        }
        return medias;
    }

    /**
     * An empty path returns -1, so an empty slot is never matched.
     */
    public final int indexOfMediaPath(String path) {
        if (TextUtils.isEmpty(path) || selectedMedia.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < selectedMedia.size(); i++) {
            if (path.equals(selectedMedia.get(i).getPath())) {
                return i;
            }
        }
        return -1;
    }

    public final int indexOfPath(List<MediaItem> medias, String path) {
        if (medias == null || TextUtils.isEmpty(path)) {
            return -1;
        }
        for (int i = 0; i < medias.size(); i++) {
            if (medias.get(i).getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Counts the slots whose path is non-empty.
     */
    public final int countSelectedMedia() {
        int count = 0;
        for (MediaItem item : selectedMedia) {
            if (!TextUtils.isEmpty(item.getPath())) {
                count++;
            }
        }
        return count;
    }

    public final boolean checkMediaBeforeAdd(MediaItem item) {
        // A file missing on disk is rejected with a toast before any slot or count check runs.
        File file = new File(item.getPath());
        if (!file.exists()) {
            showToast(ResourceUtils.getString(StringIds.media_sdk_toast_file_deleted));
            return false;
        }
        Log.i(logTag, "handleCheckBeforeAddResource file = " + item.getPath());
        int maxSize = templateEntities.size();
        int index = indexOfMediaPath(item.getPath());
        // The capacity check applies only to a path not yet in a slot, so re-adding an already
        // selected path gets past it while a slot is current.
        if (currentIndex == -1 || (index == -1 && countSelectedMedia() >= maxSize)) {
            bottomBar.notifyStopped(maxSize);
            return false;
        }

        // Limits are taken from the rule of the slot the item would fill, not from the slot it
        // might already hold.
        SSZMediaTemplateEntity entity = templateEntities.get(currentIndex);
        // Photos skip the format, resolution and both duration checks because isVideo is false for
        // them.
        boolean isVideo = item.getMimeType().startsWith("video");
        //check 视频格式
        if (isVideo && !DialogInfo.isSupportedFormat(item.getPath())) {
            showFormatError(item.getPath());
            return false;
        }

        //check 视频分辨率，过高时阻止添加资源
        if (isVideo && DialogInfo.isHighResolution (item)) {
            showToast(ResourceUtils.getString(StringIds.media_sdk_toast_video_highresolution));
            return false;
        }

        // Caches the longest rule duration on the first check, so later checks and
        // getGalleryViewMinDuration reuse it.
        templateDuration = templateDuration == -1 ? calculateMaxSourceDuration() : templateDuration;//获取模板选择视频的最大时长
        // Converts the slot rule's duration to seconds with TimeFormatUtils, then to milliseconds.
        long templateVideoDuration = (long) (TimeFormatUtils.toSeconds(entity.getRule().getDuration()) * 1000.0);
        // The item's duration is passed through getClampedDuration together with the template
        // maximum and the 600000 ms cap before the comparisons below.
        long localMediaVideoDuration = TimeFormatUtils.getClampedDuration(item.getDuration(), templateDuration, 600000);//本地素材时长，毫秒

        Log.d(logTag, "handleCheckBeforeAddResource: templateDuration = "
                + templateVideoDuration + " localMediaDuration = " + localMediaVideoDuration);

        // 过长视频添加拦截
        if (isVideo && localMediaVideoDuration > 600000) {
            // Passes the slot's required duration and 600 to the controller, whose progress
            // listener shows the duration-limit toast.
            bottomBar.notifyProgress(templateVideoDuration, 600 );
            return false;
        }

        //过短视频添加拦截
        if (isVideo && localMediaVideoDuration < templateVideoDuration) {
            // A video shorter than its slot's rule is refused, with the required length shown in
            // seconds.
            showShortDurationToast(templateVideoDuration);
            return false;
        }
        return true;
    }

    public final void showShortDurationToast(long min) {
        showToast(ResourceUtils.getString(StringIds.media_sdk_toast_template_video_shorttime, formatSeconds(min)));
    }


    /**
     * Converts milliseconds to seconds with one decimal place: 2500 gives "2.5" and 12345 gives
     * "12.3".
     */
    public final String formatSeconds(long min) {
        DecimalFormat df = new DecimalFormat();
        String style = "#0.0";
        df.applyPattern(style);
        return df.format((float) min / 1000);
    }

    public final void showMediaLimitToast(int maxSelect) {
        int stringId = StringIds.media_sdk_toast_upload_template_medialimit;
        // Picks the photo or video wording for album types 1 and 2; any other type keeps the
        // generic media wording.
        if (getAlbumMediaType() == 1) {
            stringId = StringIds.media_sdk_toast_upload_template_photolimit;
        } else if (getAlbumMediaType() == 2) {
            stringId = StringIds.media_sdk_toast_upload_template_videolimit;
        }
        showToast(ResourceUtils.getString(stringId, maxSelect));
    }

    public final void selectMediaAt(int pos, MediaItem item) {
        // Empties whichever slot holds this item's path, if any, then makes the tapped position
        // the current slot.
        removeSelectedPath(item.getPath());
        currentIndex = pos;
        getPickerHelper().reportSlotSelect(getConfig().getJobId(), toMediaType(item.getMimeType()), templateId);
    }

    /**
     * Slot index pos is translated to the item's index in the copy of filled slots. An empty slot
     * finds no match, and no preview opens.
     */
    public final void previewSelectedMedia(MediaItem item, int pos) {
        getPickerHelper().reportPreviewClick(getConfig().getJobId(), toMediaType(item.getMimeType()), templateId, true);
        MediaItem media = selectedMedia.get(pos);
        List<MediaItem> allItems = copySelectedMedia();
        int posInAll = indexOfPath(allItems, media.getPath());
        if (posInAll == -1) {
            return;
        }
        SSZTemplatePreviewParams previewParams = buildPreviewParams();
        SSZMediaTemplateFullscreenPreviewActivity.start(getActivity(), allItems, selectedMedia, posInAll, getConfig(), previewParams, currentIndex);
    }

    public final void updateAlbumMedia(int position, MediaFolder album) {
        if (!TextUtils.isEmpty(album.getName())) {
            topBar.getAlbumTitleTv().setText(
                    TextLimitUtils.limit(album.getName(), titleMaxLength));
        }
        List<MediaItem> mediaItems = album.getItems();
        // The raw cast assumes the folder's item list is an ArrayList.
        galleryFragment.showMedia((ArrayList<MediaItem>) mediaItems, position);
        getPickerHelper().reportFolderState(getConfig().getJobId(), true, templateId);
    }

    /**
     * Uses libraryParams without a null check, so it may only be called while params are present.
     */
    public final SSZTemplatePreviewParams buildPreviewParams() {
        SSZTemplatePreviewParams previewParams = new SSZTemplatePreviewParams();
        previewParams.setTemplateEntityList(templateEntities);
        previewParams.setLocalPath(libraryParams.getLocalPath());
        previewParams.setTemplateId(templateId);
        previewParams.setMediaType(getAlbumMediaType());//媒体类型（1：图片；2：视频）
        return previewParams;
    }

    public final void openFullscreenPreview(List<MediaItem> allItems, List<MediaItem> allSelectedItems, MediaItem clicked, int position) {
        getPickerHelper().reportItemSelect(getConfig().getJobId(), toMediaType(clicked.getMimeType()), templateId);
        SSZTemplatePreviewParams previewParams = buildPreviewParams();
        // The full selectedMedia list, empty slots included, goes to the preview together with
        // currentIndex.
        SSZMediaTemplateFullscreenPreviewActivity.start(getActivity(), allItems, selectedMedia, position, getConfig(), previewParams, currentIndex);
    }

    public final void applySelection(MediaItem item) {
        if (currentIndex == -1){
            return;
        }
        // A single clone is stored in both lists, so a later setPath("") made through either list
        // empties the slot in both.
        MediaItem media = (MediaItem) item.clone();
        selectedMedia.set(currentIndex, media);
        templateEntities.get(currentIndex).setData(media);
        templateView.insertTemplateItem(currentIndex, media);
        // Moves to the next empty slot after the one just filled, or to -1 when all are full.
        updateCurrentIndex();
        bottomBar.setMediaList(selectedMedia);
        syncSelectedMedia();
        reportSelectionAction(item, "true");
    }

    public final void cancelSelection(int pos, MediaItem item) {
        // The index is looked up before removeSelectedPath blanks the path, because a lookup
        // afterwards would return -1. The freed slot becomes current, and a path that was in no
        // slot sets currentIndex to -1.
        int index = indexOfMediaPath(item.getPath());
        templateView.replaceTemplateItem(pos, item);
        removeSelectedPath(item.getPath());
        currentIndex = index;
        reportSelectionAction(item, "cancel_selection");
    }

    public final void reportExceedSelection(MediaItem item) {
        getPickerHelper().reportSelectEvent(getConfig().getJobId(), toMediaType(item.getMimeType()), "exceed_selection", templateId);
    }

    public final void reportSelectionAction(MediaItem item, String action) {
        String mediaType = toMediaType(item.getMimeType());
        getPickerHelper().reportSelectEvent(getConfig().getJobId(), mediaType, action, templateId);
    }

    public final void reportMediaInfo() {
        JsonArray array = new JsonArray();
        for (MediaItem item : selectedMedia) {
            JsonObject obj = new JsonObject();
            // A media type of "photo" is reported as "image"; every other type is reported
            // unchanged.
            obj.addProperty("media_type", toMediaType(item.getMimeType()).equals("photo") ? "image" : toMediaType(item.getMimeType()));
            obj.addProperty("video_duration", item.getDuration());
            // A negative rotation on a video is read from the file and stored back on the item
            // before the aspect ratio is computed.
            if(item.getMimeType().startsWith("video") && item.getRotation() < 0) {
                item.setRotation(MediaTypeUtils.getVideoInfo(item.getPath()).rotation);
            }
            obj.addProperty("media_scale", PictureFileUtils.getAspectRatioString( item.getMimeType(), item.getWidth(), item.getHeight(), item.getRotation()));
            array.add(obj);
        }
        getPickerHelper().reportSelectedMedia(getConfig().getJobId(), array, templateId);
    }

    public final void unregisterActivity() {
        FragmentActivity activity = getActivity();
        if(activity instanceof SSZMediaTemplateAlbumActivity) {
            ((SSZMediaTemplateAlbumActivity) activity).removePreviewListener(this);
        }
    }

    public final int mapMediaTypeToCode(int mediaType) {
        // Types 1 and 2 keep their value; every other value, including 0, maps to 3.
        switch (mediaType) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 3;
        }
    }

    public final void reportJobStatus(boolean createJob) {
        if (getPickerHelper() != null) {
            // The two flags are complements: createJob true reports creation, and false reports
            // the opposite state.
            getPickerHelper().reportIntegrationState(getConfig().getJobId(), ReportTypes.fromMediaType(libraryParams != null ? libraryParams.getMediaType() : 0), !createJob, createJob, "media_template",templateId);
        }
    }

    @Override
    public void onRequestPermission() {
        galleryFragment.showNoPermission();
    }

    @Override
    public void onAlbumLoaded(String title, List<MediaItem> items) {
        updateAlbumTitle(title, items);
    }

    @Override
    public void onAlbumSelectedWithPosition(String title, List<MediaItem> items, int position) {
        topBar.getAlbumTitleTv().setText(TextLimitUtils.limit(title, titleMaxLength));
        galleryFragment.onAlbumLoaded(title, items, position);
    }

    @Override
    public void onAlbumSelected(String title, List<MediaItem> items) {
        updateAlbumTitle(title, items);
    }

    @Override
    public void onPreviewResult(ArrayList<MediaItem> medias, int selectedIndex) {
        // The returned list replaces the slot contents, so it must have one item per template slot
        // because syncTemplateAdapterTypes indexes it by template position.
        if (medias == null) {
            return;
        }
        selectedMedia.clear();
        selectedMedia.addAll(medias);
        syncTemplateAdapterTypes();
        syncSelectedMedia();
        templateView.setTemplateResources(templateEntities);
        // The preview's chosen slot becomes current, even if that slot is already filled.
        currentIndex = selectedIndex;
        templateView.selectPosition(currentIndex);
    }

    @Override
    public void onMediaCleared() {
        // Clearing all media only switches the gallery to its empty view; the slots are left as
        // they are.
        galleryFragment.showNoContent(true);
    }

    @Override
    public void onMediaAdded(List<MediaFolder> albums) {
        showAlbumList(albums);
    }

    @Override
    public void onMediaRemoved(List<MediaFolder> albums) {
        showAlbumList(albums);
    }

    public final void removeSelectedPath(String path) {
        // Blanks the path in both lists and resyncs both the controller and the gallery, even when
        // no slot held the path.
        int index = indexOfMediaPath(path);
        if (index != -1) {
            selectedMedia.get(index).setPath("");
            templateEntities.get(index).getData().setPath("");
        }
        bottomBar.setMediaList(selectedMedia);
        syncSelectedMedia();
    }

    public final void updateCurrentIndex() {
        // Keeps the slot strip's highlight in step with the new current slot, including -1.
        currentIndex = findEmptySlotIndex();
        templateView.selectPosition(currentIndex);
    }

    public final void toggleAlbumPopup() {
        // Nothing happens and nothing is reported when the album controller has no folders.
        if(getAlbumController().hasFolders()) {
            if (albumPopup.isShowing()) {
                albumPopup.dismiss();
            } else {
                showAlbumPopupBelow();
            }
            getPickerHelper().reportFolderState(getConfig().getJobId(), false, templateId);
        }
    }

    public final void updateAlbumTitle(String title, List<MediaItem> items) {
        topBar.getAlbumTitleTv().setText(TextLimitUtils.limit(title, titleMaxLength));
        galleryFragment.onAlbumChanged(title, items);
    }

    public final void createAlbumPopup() {
        albumPopup = new FolderPopupWindow(getContext());
        albumPopup.setOnFolderSelectedListener(new FolderPopupWindow.OnFolderSelectedListener() {
            @Override
            public void onFolderSelected(int position, MediaFolder album) {
                // Records the chosen folder name with the album controller before the title and
                // gallery are updated.
                getAlbumController().setSelectedFolder(album.getName());
                updateAlbumMedia(position, album);
            }
        });
    }

    public final void showAlbumPopupBelow() {
        PopupWindow popupWindow = albumPopup;
        // Measures the content first so the drop-down is sized before it is shown under the title,
        // shifted left by 24dp and up by 5dp.
        popupWindow.getContentView().measure(DisplayUtils.toMeasureSpec(popupWindow.getWidth()),
                DisplayUtils.toMeasureSpec(popupWindow.getHeight()));
        int offsetY = -ResourceUtils.getDimensionPixelSize(DimenIds.dp5);
        albumPopup.refresh();
        PopupWindowCompat.showAsDropDown(albumPopup,
                topBar.getAlbumTitleTv(), -ResourceUtils.getDimensionPixelSize(DimenIds.dp24), offsetY, Gravity.START);
    }

    public final void showAlbumList(List<MediaFolder> albums) {
        albumPopup.setFolders((ArrayList<MediaFolder>) albums,
                TextLimitUtils.limit(HashUtils.getTitleByMediaType(getAlbumMediaType()), titleMaxLength));
        // When the first folder has no items, the title is disabled so the empty popup cannot be
        // opened.
        if(albums != null
                && albums.size() > 0
                && albums.get(0).getItems().size() == 0) {
            topBar.setTitleEnable(false);
        }
    }

    /**
     * 将选中的素材写回模板片段，并按是否有素材设置 adapter 类型
     */
    public final void syncTemplateAdapterTypes() {
        // Writes each slot's item into its entity, setting adapter type 1 for a filled slot and 0
        // for an empty one. It requires selectedMedia to be at least as long as templateEntities.
        if (templateEntities == null) {
            return;
        }
        for (int i = 0; i < templateEntities.size(); i++) {
            templateEntities.get(i).setData(selectedMedia.get(i));
            if (!TextUtils.isEmpty(selectedMedia.get(i).getPath())) {
                templateEntities.get(i).setAdapterType(1);
            } else {
                templateEntities.get(i).setAdapterType(0);
            }
        }
    }
}
