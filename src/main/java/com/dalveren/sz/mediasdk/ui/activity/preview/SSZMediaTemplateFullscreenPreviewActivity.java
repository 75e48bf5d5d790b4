/*
 * Full-screen media preview that fills a template's fixed slots. start copies the gallery and
 * current slots into static lists and passes the config and template parameters in an intent
 * bundle, which initData reads back into the slot entities, template id, local path and current
 * slot. Slot i of sSelectedList mirrors templateEntities.get(i), and an empty path marks an empty
 * slot, so the count, the Next button state and the vanished-file check all scan paths rather than
 * list sizes. Checking an item runs checkMediaValid, stores a clone in the slot at currentIndex
 * and moves currentIndex to the next empty slot, while unchecking clears a slot and points
 * currentIndex back at it. canSelectMedia opens SSZMediaTemplatePreviewActivity with the entity
 * list, and addResultExtras hands currentIndex back to the caller.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalveren.apm.core.activity.ActivityLifecycleManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.data.SSZTemplatePreviewParams;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplatePreviewActivity;

import media.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media.preview.MediaPreviewActivity;

import res.StringIds;

import app.media3.TimeFormatUtils;

import media.MediaTypeUtils;

import app.delivery.core.util.ResourceUtils;

import check.DialogInfo;

public class SSZMediaTemplateFullscreenPreviewActivity extends MediaPreviewActivity {


    /**
     * Static so start can fill them before the activity exists; the instance reads these lists
     * rather than intent extras, and a later start replaces their contents for any instance still
     * alive.
     */
    public static ArrayList<MediaItem> sSelectedList = new ArrayList<>();
    public static ArrayList<MediaItem> sMediaList = new ArrayList<>();

    /**
     * One entry per template slot, replaced in initData by the list from the template parameters;
     * its size is the number of items that must be chosen.
     */
    public ArrayList<SSZMediaTemplateEntity> templateEntities = new ArrayList<>();
    public int mediaType;

    public SSZTemplatePreviewParams params;

    public static String TAG = "SSZMediaTemplatePreviewActivity";
    public static final String PAGE_TAG = "media_template_fullscreen_preview";

    public String templateId = "";
    /**
     * -1 means not yet computed; checkMediaValid fills it once from findMaxDuration and then keeps
     * it for the life of the activity.
     */
    public long templateDuration = -1;
    public String localPath;
    /**
     * Index of the slot the next check fills; it becomes -1 when findNextEmptyIndex finds no empty
     * slot, and onCheckClick then stores nothing.
     */
    public int currentIndex = 0;

    /**
     * Copies both lists into the static fields before launching, then starts for result with
     * request code 100; current_bottom_select_index becomes currentIndex in initData, and
     * template_params carries the slot entities.
     */
    public static void start(Activity activity, List<MediaItem> mediaList, List<MediaItem> selectedList, int defaultPosition, SSZMediaGlobalConfig globalConfig, SSZTemplatePreviewParams params,
                             int currentIndex) {
        sMediaList.clear();
        sMediaList.addAll(mediaList);

        sSelectedList.clear();
        sSelectedList.addAll(selectedList);

        Intent intent = new Intent(activity, SSZMediaTemplateFullscreenPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", globalConfig);
        bundle.putInt("default_position", defaultPosition);
        bundle.putInt("current_bottom_select_index", currentIndex);
        bundle.putParcelable("template_params", params);

        intent.putExtra("SMediaPreview", bundle);
        activity.startActivityForResult(intent, 100);
    }




    @Override
    public void onResumeRefresh() {
        refreshConfirmState();
    }

    @Override
    public void reportNextEvent() {
        String type;
        MediaItem item = getCurrentMedia();

        // Any MIME type not starting with image is reported as video.
        if (item.getMimeType().startsWith("image")) {
            type = "photo";
        } else {
            type = "video";
        }

        getPreviewService().reportBack(getGlobalConfig().getJobId(), type, templateId);
    }

    @Override
    public boolean checkMediaValid(MediaItem item, int selectedPos) {
        if (item == null) {
            return false;
        }

        if (!new File(item.getPath()).exists()) {
            showToast(ResourceUtils.getString(StringIds.media_sdk_toast_file_deleted));
            return false;
        }

        getGlobalConfig();
        int templateSize = templateEntities.size();
        // selectedPos is -1 when the item is not yet in a slot, and only then does the slot limit
        // apply, so re-checking a chosen item is not blocked by a full template; with 3 slots all
        // holding paths, a new item gets the limit toast for 3.
        if (selectedPos == -1) {
            //not selected

            //max chosen number check
            if (getSelectedCount() >= templateSize) {
                showMediaLimitToast(templateSize);
                return false;
            }

        }


        // media type 2 is video
        boolean isVideo = MediaTypeUtils.getMediaType(item.getMimeType()) == 2;


        // Format, resolution and duration checks apply only to videos; a photo passes once its
        // file exists and the slot limit allows it.
        if (isVideo && !DialogInfo.isSupportedFormat(item.getPath())) {
            checkVideoFormat(item.getPath());
            return false;
        }

        //check resolution limit
        if (isVideo && DialogInfo.isHighResolution(item)) {
            showToast(ResourceUtils.getString(StringIds.media_sdk_toast_video_highresolution));
            return false;
        }

        //limit duration for template
        if (templateDuration == -1) {
            templateDuration = findMaxDuration();
        }

        // The duration rule comes from the slot being filled, or from the item's own slot when
        // currentIndex is -1.
        SSZMediaTemplateEntity entity = templateEntities.get(currentIndex != -1 ? currentIndex : selectedPos);


        // The rule duration is converted by toSeconds and scaled by 1000 to match item durations,
        // e.g. 3.5 becomes 3500.
        long minimumSeconds = (long) (TimeFormatUtils.toSeconds(entity.getRule().getDuration()) * 1000.0);
        long videoDuration = item.getDuration();
        // The item duration is clamped against the longest slot rule and the 600000 cap before
        // both duration checks.
        videoDuration = TimeFormatUtils.getClampedDuration(videoDuration, templateDuration, 600000L);

        // The 600000 cap appears as 600 in the toast, since showDurationLimitToast divides the
        // maximum by 1000.
        if (isVideo && videoDuration > 600000L) {
            showDurationLimitToast(minimumSeconds, 600000L);
            return false;
        }

        if (isVideo && videoDuration < minimumSeconds) {
            showShortTimeToast(minimumSeconds);
            return false;
        }



        return true;
    }

    @Override
    public boolean refreshMediaList() {
        boolean isAnyMediaRemoved = false;
        // Clears each slot whose file no longer exists instead of removing it, so indexes keep
        // matching templateEntities; currentIndex ends on the last cleared slot so the next check
        // refills it.
        for (int i = 0; i < templateEntities.size(); i++) {
            SSZMediaTemplateEntity entity = templateEntities.get(i);
            if (entity.getData() != null && !TextUtils.isEmpty(entity.getData().getPath()) && !new File(entity.getData().getPath()).exists()) {
                currentIndex = i;
                entity.getData().setPath("");
                sSelectedList.get(i).setPath("");
                isAnyMediaRemoved = true;
            }
        }
        return isAnyMediaRemoved;
    }

    @Override
    public List<MediaItem> getMediaList() {
        return sMediaList;
    }

    @Override
    public int getSelectedCount() {
        int selectedCount = 0;
        for (MediaItem item : sSelectedList) {
            // A slot counts only when its path is non-empty; sSelectedList keeps a placeholder per
            // slot, so its size is not the selection count.
            if (!TextUtils.isEmpty(item.getPath())) {
                selectedCount += 1;
            }
        }
        return selectedCount;
    }

    @Override
    public List<MediaItem> getSelectedList() {
        return sSelectedList;
    }

    @Override
    public String getExtraParam() {
        return templateId;
    }

    @Override
    public void onCheckClick(View view, MediaItem item) {
        // -1 from indexOfPath means the item is in no slot yet, which lets checkMediaValid apply
        // the slot limit.
        int position = indexOfPath(item.getPath());

        if (!checkMediaValid(item, position)) {
            // Every rejection reason, not only the slot limit, is reported as exceed_selection.
            getPreviewService().reportMediaSelection(getGlobalConfig().getJobId(),getMediaType(item), "exceed_selection", templateId);
            return;
        }

        // The slot and its entity share the result of clone() rather than the passed item, so
        // clearing the slot's path later changes both.
        MediaItem clonedMediaItem = (MediaItem) item.clone();
        if (currentIndex != -1) {
            sSelectedList.set(currentIndex, clonedMediaItem);
            templateEntities.get(currentIndex).setData(clonedMediaItem);
        }
        // The counter shows the 1-based number of the slot just filled, e.g. slot 0 shows 1.
        showCounter(String.valueOf(currentIndex + 1));
        updateNextButtonText();
        refreshConfirmState();
        // Moves on to the next empty slot after this one, wrapping to the start, or -1 when all
        // slots are filled.
        currentIndex = findNextEmptyIndex();

        getPreviewService().reportMediaSelection(getGlobalConfig().getJobId(),getMediaType(item), "true", templateId);
    }

    @Override
    public boolean canSelectMedia(View view) {

        // If a chosen file has vanished, its slot is cleared, currentIndex points at it, and the
        // next screen is not opened.
        if (refreshMediaList()) {
            showToast(ResourceUtils.getString(StringIds.media_sdk_toast_file_deleted));
            return false;
        }

        getPreviewService().reportNextClick(getGlobalConfig().getJobId(), getSelectedList().size(), buildReportData(), templateId);

        // The new params object carries only the entity list and local path; the template id goes
        // as a separate argument.
        SSZTemplatePreviewParams params = new SSZTemplatePreviewParams();
        params.setTemplateEntityList(templateEntities);
        params.setLocalPath(localPath);
        SSZMediaTemplatePreviewActivity.start(this,params, getGlobalConfig(), null,templateId);
        return true;
    }

    @Override
    public void onPageChanged(int position) {
        updateCounterForPosition(position);
    }

    @Override
    public void onCheckedNumberClick(View view, MediaItem item) {
        int position = indexOfPath(item.getPath());

        if (-1 != position) {
            // Clears both the slot and its entity's data so getSelectedCount and
            // refreshConfirmState see the slot as empty, then aims currentIndex at it so the next
            // check refills this slot.
            sSelectedList.get(position).setPath("");
            templateEntities.get(position).getData().setPath("");
            hideCounter();
            updateNextButtonText();
            refreshConfirmState();
            currentIndex = position;

            getPreviewService().reportMediaSelection(getGlobalConfig().getJobId(),getMediaType(item), "cancel_selection", templateId);
        }
    }

    @Override
    public void showDurationLimitToast(long minDuration, long maxDuration) {
        // The minimum is formatted by formatDuration, while the maximum is shown as whole seconds.
        showToast(ResourceUtils.getFormattedString(StringIds.media_sdk_toast_template_video_durationlimit, formatDuration(minDuration), maxDuration / 1000));
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Without the bundle the fields keep their defaults: no slots, an empty template id and
        // currentIndex 0.
        Bundle bundle = intent.getBundleExtra("SMediaPreview");

        if (bundle != null) {
            currentIndex = bundle.getInt("current_bottom_select_index", 0);
            params = bundle.getParcelable("template_params");

            // Replaces the initial list; the cast requires the parcelled list to be an ArrayList.
            templateEntities = (ArrayList<SSZMediaTemplateEntity>) params.getTemplateEntityList();
            templateId = params.getTemplateId();
            localPath = params.getLocalPath();
            mediaType = params.getMediaType();
        }
    }

    @Override
    public void initView() {
        updateNextButtonText();
        refreshConfirmState();
    }

    @Override
    public void reportPreviewState(boolean show, int position) {

        // An empty gallery list or a position at or beyond its size is not reported.
        if (getMediaList().size() > 0 && position < getMediaList().size()) {

            String type;
            MediaItem item = getMediaList().get(position);

            if (item.getMimeType().startsWith("image")) {
                type = "photo";
            } else {
                type = "video";
            }


            getPreviewService().reportPreviewShow(getGlobalConfig().getJobId(),type, show, templateId);
        }

    }

    @Override
    public void showMediaLimitToast(int chosenNumMax) {
        int toastId = StringIds.media_sdk_toast_upload_template_medialimit;
        // Falls back to the generic limit text when mediaType is neither photo nor video.
        if (MediaTypeUtils.isPhoto(mediaType)) {
            toastId = StringIds.media_sdk_toast_upload_template_photolimit;
        } else if (MediaTypeUtils.isVideo(mediaType)) {
            toastId = StringIds.media_sdk_toast_upload_template_videolimit;
        }
        showToast(ResourceUtils.getFormattedString(toastId, chosenNumMax));
    }

    @Override
    public void addResultExtras(Intent resultIntent) {
        // Returns the final currentIndex, which is -1 once the last empty slot has been filled by
        // a check.
        resultIntent.putExtra("preview_result_selected_pos", currentIndex);
    }

    public final void showShortTimeToast(long minimumSeconds) {
        showToast(ResourceUtils.getFormattedString(StringIds.media_sdk_toast_template_video_shorttime, formatDuration(minimumSeconds)));
    }

    public final void refreshConfirmState() {
        // Next is enabled only when every slot holds a path, e.g. 2 filled of 3 keeps it disabled.
        if (getSelectedCount() == templateEntities.size()) {
            setNextButtonEnabled(true);
        } else {
            setNextButtonEnabled(false);
        }
    }

    public final long findMaxDuration() {
        // Returns 0 for no slots, otherwise the largest raw rule duration, not converted by
        // toSeconds; rules 3, 5 and 2 give 5.
        if (templateEntities == null || templateEntities.size() == 0) {
            return 0;
        }

        long maxDuration = Long.MIN_VALUE;

        for (SSZMediaTemplateEntity item : templateEntities) {
            if (item.getRule().getDuration() > maxDuration) {
                maxDuration = item.getRule().getDuration();
            }
        }

        return maxDuration;
    }

    public final int findNextEmptyIndex() {
        if(currentIndex == -1) {
            return -1;
        }

        // Searches from currentIndex to the end, then wraps from 0 up to currentIndex; with four
        // slots, currentIndex 2, slots 2 and 3 filled and slot 0 empty, the result is 0, and with
        // all filled it is -1.
        int size = sSelectedList.size();

        //loop through from current position to end of list
        for(int i=currentIndex; i<size; i++){
            if(sSelectedList.get(i).getPath().equals("")){
                return i;
            }
        }

        //loop through from current start of list to current position
        for(int i=0; i<currentIndex; i++){
            if(sSelectedList.get(i).getPath().equals("")){
                return i;
            }
        }

        return -1;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle callback brackets the super call with ActivityLifecycleManager begin and
        // end markers.
        ActivityLifecycleManager.createBegin(this);
        super.onCreate(savedInstanceState);
        ActivityLifecycleManager.createEnd(this);
    }

    @Override
    public void onRestart() {
        ActivityLifecycleManager.restartBegin(this);
        super.onRestart();
        ActivityLifecycleManager.restartEnd(this);
    }

    @Override
    public void onResume() {
        ActivityLifecycleManager.resumeBegin(this);
        super.onResume();
        ActivityLifecycleManager.resumeEnd(this);
    }

    @Override
    public void onStart() {
        ActivityLifecycleManager.startBegin(this);
        super.onStart();
        ActivityLifecycleManager.startEnd(this);
    }
}
