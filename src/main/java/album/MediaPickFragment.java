/*
 * Drives an album picker screen: a top bar with a folder popup, a MediaAlbumFragment grid, a
 * bottom bar of picked items and a GalleryController that carries this fragment's selection
 * callbacks. The field selectedItems is the shared pick list, and after each change syncSelection
 * pushes it to the controller and the grid. When the album allows one item, a valid tap goes
 * straight to trimming or the editor. When it allows more, valid items pile up in the bottom bar
 * and Next opens the editor with the grid's selection. initSelectManager runs in onCreate,
 * EventBus and trim registrations are made in updateGallerySelection and showNoPermission, and
 * onDestroyView undoes them.
 */
package album;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;
import com.dalveren.sz.mediasdk.ui.activity.preview.SSZNewMediaPreviewActivity;
import com.dalveren.sz.mediasdk.ui.uti.PictureFileUtils;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickMediaBottomBarView;

import trimmer.TrimController;

import media.MediaFolder;
import media.MediaTypeUtils;
import media.MediaItem;

import gallery.GalleryController;

import folder.FolderPopupWindow;

import app.delivery.core.util.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import values.Dimens;
import values.StringIds;

import check.DialogInfo;
import video.media.DisplayUtils;
import app.fileutil.FileUtils;
import app.media3.TrimLauncher;

import app.media4.HashUtils;
import app.media.TextLimitUtils;
import app.media4.ViewLayoutHelper;

import report.ReportTypes;

import ui.topbar.TopBarView;

import music.ChooseMusicEvent;

public class MediaPickFragment extends BaseAlbumFragment implements SSZMediaActivity.ResultListener {
    public FolderPopupWindow folderPopup;
    public TopBarView topBar;
    public MediaAlbumFragment mediaFragment;
    public MediaPickMediaBottomBarView bottomBar;
    public GalleryController<MediaEditBottomBarEntity> selectManager;
    public int titleMaxLength = 10;
    public MusicInfo musicInfo;
    public SelectionListener selectionListener;
    public List<MediaItem> selectedItems;
    /**
     * Trim result handler kept under key 1 of TrimController. It acts only when the payload is a
     * MediaItem and opens the editor with that one item and the current music; it returns true in
     * every case, including a null or foreign payload.
     */
    public TrimController.TrimResultCallback editResultListener = new TrimController.TrimResultCallback() {
        @Override
        public boolean onTrimResult(FragmentActivity activity, TrimVideoParams trimVideoParams, Object o) {
            if (o != null && o instanceof MediaItem) {
                if (trimVideoParams != null) {
                    // The chosen left and right times become the range, and the normalized handles
                    // (0 and 1), scroll offset and scroll position are put back to their start
                    // values before the params reach the editor.
                    trimVideoParams.setLeftRange(trimVideoParams.getChooseLeftTime());
                    trimVideoParams.setRightRange(trimVideoParams.getChooseRightTime());
                    trimVideoParams.setNormalizedLineValue(0.0);
                    trimVideoParams.setNormalizedMinValue(0.0);
                    trimVideoParams.setNormalizedMaxValue(1.0);
                    trimVideoParams.setScrollX(0.0f);
                    trimVideoParams.setScrollPosition(0);
                }

                ArrayList<MediaItem> mediaItems = new ArrayList<MediaItem>(1);
                mediaItems.add((MediaItem) o);
                SSZMediaEditActivity.startWithMedia(activity, mediaItems, getConfig(), trimVideoParams, musicInfo);
            }
            return true;
        }
    };

    @Override
    public View createBottomView() {
        // Builds and returns the TopBarView, not a bottom bar; its close tap ends the page and its
        // title tap opens or closes the folder popup.
        topBar = new TopBarView(getContext());
        topBar.setGlobalConfig(getConfig());
        topBar.setMediaPickTopBarCallback(new TopBarView.TopBarCallback() {
            @Override
            public void onCloseClick() {
                closePage();
            }

            @Override
            public void onTitleClick() {
                toggleFolderPopup();
            }
        });
        return topBar;
    }

    /**
     * With integration type 2 the host activity is finished and the report says "close"; any other
     * type hands closing to selectionListener, if set, and reports "back". The report is sent in
     * both branches.
     */
    public final void closePage() {
        String closeType = "back";
        if (getConfig().getGeneralConfig().getIntegrationType() == 2) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            closeType = "close";
        } else {
            if (selectionListener != null) {
                selectionListener.close();
            }
        }
        getPickerHelper().reportPageClose(getConfig().getJobId(), closeType, "");
    }

    public final void initFolderPopup() {
        folderPopup = new FolderPopupWindow(getContext());
        folderPopup.setOnFolderSelectedListener(new FolderPopupWindow.OnFolderSelectedListener() {
            @Override
            public void onFolderSelected(int position, MediaFolder folder) {
                // The album controller is told about the folder first, then the title and grid are
                // refilled from the same MediaFolder.
                getAlbumController().setSelectedFolder(folder.getName());
                applyFolderItems(position, folder);
            }
        });
    }

    public final void toggleFolderPopup() {
        // The popup only toggles once the album controller has folders. The folder report is sent
        // on both open and close.
        if (getAlbumController().hasFolders()) {
            if (folderPopup.isShowing()) {
                folderPopup.dismiss();
            } else {
                showFolderPopup();
            }
            // Sends false here, while applyFolderItems sends true after a folder is picked.
            getPickerHelper().reportFolderState(getConfig().getJobId(), false, "");
        }
    }

    public final void showFolderPopup() {
        View contentView = folderPopup.getContentView();
        // The content view is measured against the popup's width and height before it is shown.
        contentView.measure(DisplayUtils.toMeasureSpec(folderPopup.getWidth()), DisplayUtils.toMeasureSpec(folderPopup.getHeight()));
        // Negative offsets shift the dropdown 24dp to the left and 5dp up from the title text,
        // with START gravity.
        int xOffset = -ResourceUtils.getDimensionPixelSize(Dimens.dp24);
        int yOffset = -ResourceUtils.getDimensionPixelSize(Dimens.dp5);
        final TextView titleView = topBar.getTitleTv();
        folderPopup.refresh();
        PopupWindowCompat.showAsDropDown(folderPopup, titleView, xOffset, yOffset, Gravity.START);
    }

    public final void applyFolderList(List<MediaFolder> list) {
        // The list is cast to ArrayList, so callers must pass an ArrayList or null.
        folderPopup.setFolders((ArrayList<MediaFolder>) list, getConfig().getAlbumConfig().getAlbumFolderName());

        if (list != null && list.size() > 0) {
            MediaFolder defaultFolder = list.get(0);
            // When the first folder has type 0 the title is disabled, so title taps stop acting as
            // a folder toggle.
            if (defaultFolder.getType() == 0) {
                topBar.setTitleEnable(false);
            }
        }
    }

    public final void applyFolderItems(int position, MediaFolder folder) {
        // An empty name keeps the previous title. Otherwise the name is cut to titleMaxLength (10)
        // by TextLimitUtils.
        if (!TextUtils.isEmpty(folder.getName())) {
            topBar.getTitleTv().setText(TextLimitUtils.limit(folder.getName(), titleMaxLength));
        }

        // folder.getItems() must be an ArrayList for this cast to hold.
        ArrayList<MediaItem> mediaItems = (ArrayList<MediaItem>) folder.getItems();
        mediaFragment.showMedia(mediaItems, position);
        getPickerHelper().reportFolderState(getConfig().getJobId(), true, "");
    }

    @Override
    public View createTopView() {
        // Builds and returns the bottom bar: Next opens the editor, an item tap opens preview at
        // that index, and removing an item goes through editEntity.
        bottomBar = new MediaPickMediaBottomBarView(getContext());
        bottomBar.setGlobalConfig(getConfig());
        bottomBar.setOnBottomEventCallBack(new MediaPickMediaBottomBarView.BottomEventCallBack() {
            @Override
            public void onNextClicked() {
                openEditor();
            }

            @Override
            public void onItemClicked(MediaEditBottomBarEntity bottomBarEntity, int position) {
                previewEntity(bottomBarEntity, position);
            }

            @Override
            public void onItemRemoved(MediaEditBottomBarEntity bottomBarEntity, int position) {
                editEntity(bottomBarEntity, position);
            }
        });
        // With a maximum of one item the bar is hidden, since single picks skip it and go to trim
        // or edit in handleSelectionChange and addItem.
        if (getConfig().getAlbumConfig().getMaxCount() == 1) {
            bottomBar.setVisibility(View.GONE);
        }
        bottomBar.setNextText(0);
        bottomBar.refreshViewState();
        return bottomBar;
    }

    public final void openPreview(List<MediaItem> mediaItems, int currentPosition) {
        // Preview gets the full list to page through plus the grid's current selection.
        SSZNewMediaPreviewActivity.start(getActivity(), mediaItems, mediaFragment.getSelectedMedia(), currentPosition, getConfig(), musicInfo);
    }

    public final void pickItem(MediaItem item, boolean needTrim) {
        // Trimming is passed the album's minimum and maximum durations and the job id; without
        // trimming the item goes to the editor unchanged.
        if (needTrim) {
            TrimLauncher.startTrimFromMedia(
                    getActivity(),
                    item,
                    1,
                    getConfig().getAlbumConfig().getMinDuration(),
                    getConfig().getAlbumConfig().getMaxDuration(),
                    getConfig().getJobId()
            );
        } else {
            editSingleItem(item);
        }
    }

    @Override
    public ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        // selectedItems is created here, so indexOfPath, containsItem and validateItem need
        // createFragments to have run first.
        selectedItems = new ArrayList<>();
        mediaFragment = MediaAlbumFragment.newInstance(selectManager.getGalleryType(),
                getConfig(), getConfig().getAlbumConfig().getMediaType());
        // Most grid callbacks forward to selectManager, which holds the GalleryCallback set in
        // initSelectManager; the rest read album config or ask the album controller to request
        // permission and load.
        mediaFragment.setCallback(new MediaAlbumFragment.SelectionCallback() {
            @Override
            public boolean isSelectable(String s) {
                return selectManager.canSelectPath(s);
            }

            @Override
            public int getSelectedIndex(String s) {
                return indexOfPath(s);
            }

            @Override
            public boolean shouldSelect(MediaItem mediaItem) {
                return selectManager.canSelect(mediaItem);
            }

            @Override
            public void onPreviewMedia(List<MediaItem> mediaItems, List<MediaItem> selectedMediaList, int currentPosition, MediaItem currentItem) {
                // The fragment's own selectedItems is passed on, not the selectedMediaList
                // argument.
                selectManager.updateSelection(mediaItems, selectedItems, currentItem, currentPosition);
            }

            @Override
            public void onMediaSelected(int selectedIndex, MediaItem mediaItem) {
                selectManager.notifyItemUpdated(selectedIndex, mediaItem);

            }

            @Override
            public void requestPermission() {
                getAlbumController().requestPermissionAndLoad(true);
            }

            @Override
            public void onFirstMediaPicked(MediaItem mediaItem) {
                if (selectionListener != null) {
                    selectionListener.onItemPicked(mediaItem);
                }
            }

            @Override
            public long getGalleryViewMaxDuration() {
                return getConfig().getAlbumConfig().getMaxDuration();
            }

            @Override
            public long getGalleryViewMinDuration() {
                return getConfig().getAlbumConfig().getMinDuration();
            }

            @Override
            public int getMaxSelectNum() {
                return selectManager.getMaxSelect();
            }

            @Override
            public int getTotalSelectCount() {
                return selectManager.getSelectedCount();
            }

            @Override
            public void onMediaRemoved(int removedIndex, MediaItem removedItem) {
                // Removal from the grid is handled by toggling the item in the controller.
                selectManager.toggleItem(removedIndex, removedItem);
            }

            @Override
            public String getTemplateId() {
                // Always empty: this picker has no template.
                return "";
            }
        });
        list.add(mediaFragment);
        return list;
    }

    /**
     * The selectedItems parameter is shadowed; preview is opened with the field
     * this.selectedItems. A maximum above 1 reports the tap and previews; exactly 1 checks,
     * validates and picks; 0 or below does nothing.
     */
    public final void handleSelectionChange(List<MediaItem> mediaItems, List<MediaItem> selectedItems, MediaItem current, int position) {
        if (getConfig().getAlbumConfig().getMaxCount() > 1) {
            reportItemClick(current);
            SSZNewMediaPreviewActivity.start(getActivity(), mediaItems, this.selectedItems, position, getConfig(), musicInfo);
        } else if (getConfig().getAlbumConfig().getMaxCount() == 1) {
            boolean isNeedTrim = isEditableVideo(current);
            boolean isValid = validateItem(current);
            if (isValid) {
                pickItem(current, isNeedTrim);
            }
        }
    }

    /**
     * Linear scan by path equality. Example: with picked paths [a, b], "b" gives 1 and "c" gives
     * -1; a null or empty path gives -1 at once.
     */
    public final int indexOfPath(String mediaPath) {
        if (TextUtils.isEmpty(mediaPath)) {
            return -1;
        }
        int size = selectedItems.size();
        for (int i = 0; i < size; i++) {
            MediaItem item = selectedItems.get(i);
            if (item.getPath().equals(mediaPath)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A null item is ignored. With a maximum above 1 the item is added to the bar and the list,
     * then synced; otherwise it opens in the editor straight away and is not kept.
     */
    public final void addItem(MediaItem addItem) {
        if (addItem != null) {
            if (getConfig().getAlbumConfig().getMaxCount() > 1) {
                bottomBar.addMedia(addItem, getConfig());
                selectedItems.add(addItem);
                syncSelection();
            } else {
                editSingleItem(addItem);
            }
        }
    }

    public final void removeItem(MediaItem removeItem) {
        // The bar is updated first, then only the first list entry with a matching path is
        // removed.
        bottomBar.removeMedia(removeItem);
        Iterator<MediaItem> iterator = selectedItems.iterator();

        while (iterator.hasNext()) {
            MediaItem item = iterator.next();
            if (item.getPath().equals(removeItem.getPath())) {
                iterator.remove();
                break;
            }
        }
        syncSelection();
    }

    public final void syncSelection() {
        // The controller gets the list before the grid, and the grid redraws its selection last.
        selectManager.setMediaList(selectedItems);
        mediaFragment.setSelectedMediaList(selectedItems);
        mediaFragment.refreshSelection();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicResultEvent(ChooseMusicEvent activityEvent) {
        // Only type 1 events are handled, and musicInfo simply takes the event's value, so a null
        // value clears the music later passed to preview and the editor.
        if (activityEvent.type == 1) {
            if (activityEvent.musicInfo != null) {
                this.musicInfo = activityEvent.musicInfo;
            } else {
                this.musicInfo = null;
            }
        }
    }

    public final void initSelectManager() {
        selectManager = new GalleryController<>();
        // The listener's three methods show the count limit, the size limit and the duration limit
        // toasts.
        selectManager.setGalleryType(0);
        selectManager.setProgressListener(new GalleryController.ProgressListener<MediaEditBottomBarEntity>() {
            @Override
            public void onStopped(int maxMediaAmount) {
                showMediaLimitToast(maxMediaAmount);
            }

            @Override
            public void onStarted(int maxBytes) {
                showToast(ResourceUtils.getFormattedString(StringIds.media_sdk_toast_video_maxsize, maxBytes));
            }

            @Override
            public void onProgress(long minMs, long maxMs) {
                showToast(ResourceUtils.getFormattedString(StringIds.media_sdk_toast_video_durationlimit, minMs, maxMs));
            }
        });
        selectManager.setCallback(new GalleryController.GalleryCallback<MediaEditBottomBarEntity>() {
            @Override
            public boolean isPathSelectable(String s) {
                // A path counts here only when it is already in the bottom bar, i.e. getPathIndex
                // is not -1.
                return getPathIndex(s) != -1;
            }

            @Override
            public int getPathIndex(String s) {
                return bottomBar.indexOfPath(s);
            }

            @Override
            public boolean canSelect(MediaItem mediaItem) {
                return validateItem(mediaItem);
            }

            @Override
            public void onItemSelected(int index, MediaItem mediaItem) {
                addItem(mediaItem);
            }

            @Override
            public int getMaxSelectNum() {
                return getConfig().getAlbumConfig().getMaxCount();
            }

            @Override
            public void onSelectRejected(MediaItem mediaItem) {

            }

            @Override
            public int getSelectedCount() {
                // The count comes from the grid's selected media, not from selectedItems.
                return mediaFragment.getSelectedMedia().size();
            }

            @Override
            public void onItemUpdated(int index, MediaItem mediaItem) {
                // An item update is treated as a removal of that item.
                removeItem(mediaItem);
            }

            @Override
            public void updateSelection(List<MediaItem> mediaItems, List<MediaItem> selected, MediaItem current, int position) {
                handleSelectionChange(mediaItems, selected, current, position);
            }
        });
    }

    /**
     * Checks run in a fixed order and the first failure shows its message and returns false: file
     * exists, pick limit, video format, video resolution, duration, size, aspect ratio.
     */
    public final boolean validateItem(MediaItem item) {
        File mediaFile = new File(item.getPath());
        if (!mediaFile.exists()) {
            showToast(ResourceUtils.getString(StringIds.media_sdk_toast_file_deleted));
            return false;
        }

        final int maxSelectNum = getConfig().getAlbumConfig().getMaxCount();
        // An item already picked passes the limit check. Example: maximum 3 with three picked, so
        // a new path triggers notifyStopped(3).
        if (!containsItem(item) && selectedItems.size() >= maxSelectNum) {
            selectManager.notifyStopped(maxSelectNum);
            return false;
        }

        boolean isVideo = item.getMimeType().startsWith("video");
        if (isVideo && !DialogInfo.isSupportedFormat(item.getPath())) {
            showFormatError(item.getPath());
            return false;
        } else if (isVideo && DialogInfo.isHighResolution(item)) {
            showToast(ResourceUtils.getString(StringIds.media_sdk_toast_video_highresolution));
            return false;
        } else {
            final long minDuration = getConfig().getAlbumConfig().getMinDuration();
            long maxDuration = getConfig().getAlbumConfig().getMaxDuration();
            int maxSize = getConfig().getAlbumConfig().getVideoMaxSize();
            if (HashUtils.isLongVideoEnabled(getConfig().getJobId())) {
                // ten minutes, in milliseconds
                maxDuration = 600000L;
            }

            // Bounds are inclusive. Example: minimum 3000, maximum 60000 and a 2500 ms video give
            // notifyProgress(3, 60), in seconds.
            if (isVideo && (item.getDuration() < minDuration || item.getDuration() > maxDuration)) {
                selectManager.notifyProgress(
                        minDuration / 1000L,
                        maxDuration / 1000L
                );
                return false;
            } else if (MediaTypeUtils.getMediaType(item.getMimeType()) == 2 && maxSize > 0 && FileUtils.getFileSize(new File(item.getPath())) > maxSize) {
                selectManager.notifyStarted(maxSize);
                return false;
            } else if (isVideo && DialogInfo.isAbnormalRatio(item, getConfig().getJobId())) {
                showToast(ResourceUtils.getString(StringIds.media_sdk_toast_video_abnormal_ratio));
                return false;
            }
        }

        return true;
    }

    public final void showMediaLimitToast(int maxAmount) {
        // Photo-only albums get the photo text, video-only albums the video text, and others the
        // general media text, each filled with the limit.
        int promptStrId = StringIds.media_sdk_toast_upload_medialimit;

        if (MediaTypeUtils.isPhoto(getConfig().getAlbumConfig().getMediaType())) {
            promptStrId = StringIds.media_sdk_toast_upload_photoslimit;
        } else if (MediaTypeUtils.isVideo(getConfig().getAlbumConfig().getMediaType())) {
            promptStrId = StringIds.media_sdk_toast_upload_videoslimit;
        }
        showToast(ResourceUtils.getFormattedString(promptStrId, maxAmount));
    }

    public final boolean containsItem(MediaItem item) {
        for (MediaItem mediaItem : selectedItems) {
            if (item.getPath().equals(mediaItem.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reporting happens before the editor opens; no trim params are passed.
     */
    public final void openEditor() {
        reportSelectedMedia();
        SSZMediaEditActivity.startWithMedia(getActivity(), mediaFragment.getSelectedMedia(), getConfig(), null, musicInfo);
    }

    public final void reportSelectedMedia() {
        JsonArray jsonArray = new JsonArray();
        // One JSON object per picked item; anything whose mime type is not an image is reported as
        // "video", and duration is written for both.
        for (MediaItem item : selectedItems) {
            JsonObject json = new JsonObject();
            String mediaType = item.getMimeType().startsWith("image") ? "image" : "video";
            json.addProperty("media_type", mediaType);
            json.addProperty("video_duration", item.getDuration());
            // A video with negative rotation gets it from the file's video info, and the value is
            // written back into the item, not only into the report.
            if (item.getMimeType().startsWith("video") && item.getRotation() < 0) {
                item.setRotation(MediaTypeUtils.getVideoInfo(item.getPath()).rotation);
            }
            json.addProperty("media_scale", PictureFileUtils.getAspectRatioString(item.getMimeType(), item.getWidth(), item.getHeight(), item.getRotation()));
            jsonArray.add(json);
        }

        getPickerHelper().reportSelectedMedia(getConfig().getJobId(), jsonArray, "");
    }

    public final void previewEntity(MediaEditBottomBarEntity item, int index) {
        // Anything whose picture type is not an image is reported as "video".
        String type = (item.getPictureType().startsWith("image") ? "photo"
                : "video");

        getPickerHelper().reportPreviewClick(getConfig().getJobId(), type, "", true);
        openPreview(mediaFragment.getSelectedMedia(), index);
    }

    /**
     * Runs when an item is removed from the bottom bar: it reports the edit click, drops the item
     * by path, syncs the grid and controller, then rebuilds the bar from the list.
     */
    public final void editEntity(MediaEditBottomBarEntity item, int position) {
        String editMediaType = (item.getPictureType().startsWith("image") ? "photo"
                : "video");
        getPickerHelper().reportEditClick(getConfig().getJobId(), editMediaType, "");
        removeItemByPath(item.getPath());
        syncSelection();
        bottomBar.setMediaList(selectedItems, getConfig());
    }

    /**
     * Only the first entry with a matching path is removed.
     */
    public final void removeItemByPath(String mediaPath) {
        Iterator<MediaItem> iterator = selectedItems.iterator();
        while (iterator.hasNext()) {
            MediaItem item = iterator.next();
            if (item.getPath().equals(mediaPath)) {
                iterator.remove();
                break;
            }
        }
    }

    @Override
    public void refreshEmptyState(boolean isEmpty) {
        mediaFragment.refreshEmptyState(isEmpty);
        // The Next button is disabled whether or not the album is empty.
        bottomBar.disableNextButton();
    }

    public void applyMarginTop(AdaptRegion region) {
        // topBar exists only after createBottomView, so earlier calls do nothing.
        if (topBar != null) {
            ViewLayoutHelper.setTopMargin(region.getMarginTop(), topBar);
        }
    }

    public void refreshFragment() {
        if (mediaFragment != null) {
            mediaFragment.requestData();
        }
    }

    public void updateIntegrationState(boolean isModeExtended) {
        if (getPickerHelper() != null && getConfig() != null) {
            // The two flags are opposites: not extended, then extended.
            getPickerHelper().reportIntegrationState(getConfig().getJobId(), ReportTypes.fromMediaType(getConfig().getAlbumConfig().getMediaType()), !isModeExtended, isModeExtended, ReportTypes.fromIntegrationType(getConfig().getGeneralConfig().getIntegrationType()), "");
            if (mediaFragment != null) {
                mediaFragment.refreshGroupView();
            }
        }
    }

    @Override
    public void onResultSelected(ArrayList<MediaItem> items) {
        // A null result is ignored; otherwise the list's contents are replaced in place, then the
        // grid, controller and bar are refreshed.
        if (items != null) {
            selectedItems.clear();
            selectedItems.addAll(items);
            syncSelection();
            bottomBar.setMediaList((ArrayList<MediaItem>) selectedItems, getConfig());
        }

    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface SelectionListener {
        void onItemPicked(MediaItem item);

        void close();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // selectManager is built before the base onCreate runs; createFragments reads it.
        initSelectManager();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // These undo the registrations made in updateGallerySelection and showNoPermission. The
        // trim controller key 1 must match on both sides.
        EventBus.getDefault().unregister(this);
        TrimController.getInstance().removeCallback(1, editResultListener);

        super.onDestroyView();
    }

    @Override
    public void showNoPermission() {
        FragmentActivity activity = getActivity();

        // Results are received only when the host is an SSZMediaActivity.
        if (activity instanceof SSZMediaActivity) {
            ((SSZMediaActivity) activity).addResultListener(this);
        }
        TrimController.getInstance().addCallback(1, editResultListener);
        // For integration type 2 the state report is sent with fixed flags true and false.
        if (getConfig().getGeneralConfig().getIntegrationType() == 2 && getPickerHelper() != null) {
            getPickerHelper().reportIntegrationState(getConfig().getJobId(), ReportTypes.fromMediaType(getConfig().getAlbumConfig().getMediaType()), true, false, ReportTypes.fromIntegrationType(getConfig().getGeneralConfig().getIntegrationType()), "");
        }
    }

    @Override
    public void updateGallerySelection() {
        // The folder popup is created here, and toggleFolderPopup and applyFolderList use it
        // afterwards.
        initFolderPopup();
        EventBus.getDefault().register(this);
    }

    @Override
    public void requestData() {
        // Selected files that no longer exist are found off the main thread. They are dropped and
        // the bar and grid are then updated in a posted task.
        final List<MediaItem> snapshot = new ArrayList<>(selectedItems);
        runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<MediaItem> missing = new ArrayList<>();
                for (MediaItem item : snapshot) {
                    if (!new File(item.getPath()).exists()) {
                        missing.add(item);
                    }
                }
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        selectedItems.removeAll(missing);
                        bottomBar.setMediaList(selectedItems, getConfig());
                        syncSelection();
                    }
                });
            }
        });
    }

    @Override
    public void onAlbumSelectedWithPosition(String s, List<MediaItem> mediaItems, int position) {
        // The album name is cut to titleMaxLength before the grid gets the items and the start
        // position.
        topBar.getTitleTv().setText(TextLimitUtils.limit(s, titleMaxLength));
        mediaFragment.onAlbumLoaded(s, mediaItems, position);
    }

    public final void setGalleryMode(boolean changed) {
        mediaFragment.showNoContent(changed);
        bottomBar.disableNextButton();
    }

    @Override
    public void onMediaCleared() {
        // Clearing the media puts the grid in its no-content state and disables Next.
        setGalleryMode(true);

    }

    @Override
    public void onMediaAdded(List<MediaFolder> folderInfoList) {
        // Added and removed media both rebuild the folder popup from the new folder list.
        this.applyFolderList(folderInfoList);
    }

    @Override
    public void onMediaRemoved(List<MediaFolder> folderInfoList) {
        applyFolderList(folderInfoList);
    }

    @Override
    public void onAlbumLoaded(String s, List<MediaItem> mediaItems) {
        mediaFragment.onAlbumChanged(s, mediaItems);
    }

    @Override
    public void onAlbumSelected(String s, List<MediaItem> list) {
        mediaFragment.onAlbumChanged(s, list);
    }

    public final void resetPanels() {
        // The permission request disables Next and shows the grid's no-permission state.
        bottomBar.disableNextButton();
        mediaFragment.showNoPermission();
    }

    @Override
    public void onRequestPermission() {
        resetPanels();
    }

    public final void reportItemClick(MediaItem item) {
        String type = item.getMimeType().startsWith("image") ? "photo"
                : "video";
        // Only multi-pick albums report the tap.
        if (getConfig().getAlbumConfig().getMaxCount() > 1) {
            getPickerHelper().reportItemSelect(getConfig().getJobId(), type, "");
        }
    }

    public final void editSingleItem(MediaItem item) {
        String type = toMediaType(item.getMimeType());
        // The single pick is reported with the flag "true" before the editor opens with a one-item
        // list, no trim params and the current music.
        getPickerHelper().reportEditSingle(getConfig().getJobId(), type, "true", "");
        ArrayList<MediaItem> mediaItems = new ArrayList<MediaItem>(1);
        mediaItems.add(item);
        SSZMediaEditActivity.startWithMedia(getActivity(), mediaItems, getConfig(), null, musicInfo);
    }
}
