package tracking;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.BeautyInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The media SDK's page tracker: each page event goes, as an event name and a JSON object of its
 * fields, to the business that opened the job (SSZMediaCallBack.mediaDidReceiveEvent). An event
 * of a job that is gone, or that no business observes, is dropped. The page's config, when the
 * tracker is made for one, gives the job of events that name none.
 */
public class MagicTracker {
    private static final Gson GSON = new Gson();

    public final Context context;
    public final String jobId;

    public MagicTracker(Context context, String jobId) {
        this.context = context == null ? null : context.getApplicationContext();
        this.jobId = jobId;
    }

    /** Sends one event with its fields given as name, value pairs. */
    public void report(String jobId, String event, Object... fields) {
        JsonObject params = new JsonObject();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            Object value = fields[i + 1];
            if (value != null) {
                params.add(String.valueOf(fields[i]),
                        value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
            }
        }
        for (SSZMediaJob job : jobs(TextUtils.isEmpty(jobId) ? this.jobId : jobId)) {
            job.getMediaCallBack().mediaDidReceiveEvent(job.getJobId(), event, params);
        }
    }

    /** The named job, or with none named, every open job; only those a business observes. */
    private static List<SSZMediaJob> jobs(String jobId) {
        SSZMediaManager manager = SSZMediaManager.getInstance();
        List<SSZMediaJob> list = new ArrayList<>();
        if (TextUtils.isEmpty(jobId)) {
            list.addAll(manager.jobMap.values());
        } else if (manager.getJob(jobId) != null) {
            list.add(manager.getJob(jobId));
        }
        List<SSZMediaJob> observed = new ArrayList<>();
        for (SSZMediaJob job : list) {
            if (job.getMediaCallBack() != null) {
                observed.add(job);
            }
        }
        return observed;
    }

    public void track(String jobId, String mediaType, String musicId, String musicTitle, int duration,
                      String songTitle, JsonObject extra, String musicHash, int loopCount) {
        report(jobId, "music_use", "media_type", mediaType, "music_id", musicId,
                "music_title", musicTitle, "duration", duration, "song_title", songTitle,
                "extra", extra, "music_hash", musicHash, "loop_count", loopCount);
    }

    public void reportPermission(String type, String page, String status) {
        report(null, "permission", "type", type, "page", page, "status", status);
    }

    // camera take page

    public void reportBackClick(String jobId, String captureType, String pageId, int segmentCount, String extra) {
        report(jobId, "camera_back_click", "capture_type", captureType, "page_id", pageId,
                "segment_count", segmentCount, "extra", extra);
    }

    public void reportGalleryClick(String jobId, String captureType, String pageId) {
        report(jobId, "camera_gallery_click", "capture_type", captureType, "page_id", pageId);
    }

    public void reportFlashClick(String jobId, String captureType, boolean flashOn, String pageId, int segmentCount) {
        report(jobId, "camera_flash_click", "capture_type", captureType, "flash_on", flashOn,
                "page_id", pageId, "segment_count", segmentCount);
    }

    public void reportCameraSwitch(String jobId, String captureType, String pageId, int segmentCount,
                                   boolean magicPanelVisible, boolean beautyPanelVisible) {
        report(jobId, "camera_switch_click", "capture_type", captureType, "page_id", pageId,
                "segment_count", segmentCount, "magic_panel", magicPanelVisible, "beauty_panel", beautyPanelVisible);
    }

    public void reportTimerEntranceImpression(String jobId, String captureType, String pageId, int segmentCount, boolean enabled) {
        report(jobId, "camera_timer_impression", "capture_type", captureType, "page_id", pageId,
                "segment_count", segmentCount, "enabled", enabled);
    }

    public void reportTimerClick(String jobId, String captureType, String pageId, int segmentCount, boolean enabled) {
        report(jobId, "camera_timer_click", "capture_type", captureType, "page_id", pageId,
                "segment_count", segmentCount, "enabled", enabled);
    }

    public void reportBeautyEntranceImpression(String jobId, String captureType, String pageId, int segmentIndex) {
        report(jobId, "camera_beauty_impression", "capture_type", captureType, "page_id", pageId, "segment_index", segmentIndex);
    }

    public void reportBeautyClick(String jobId, String captureType, String pageId, int segmentIndex) {
        report(jobId, "camera_beauty_click", "capture_type", captureType, "page_id", pageId, "segment_index", segmentIndex);
    }

    public void reportBeautyPanelImpression(String jobId, String captureType, String pageId, int segmentIndex) {
        report(jobId, "camera_beauty_panel_impression", "capture_type", captureType, "page_id", pageId,
                "segment_index", segmentIndex);
    }

    public void reportMagicEntranceImpression(String jobId, String captureType, String pageId, int segmentIndex) {
        report(jobId, "camera_magic_impression", "capture_type", captureType, "page_id", pageId, "segment_index", segmentIndex);
    }

    public void reportMagicSelect(String jobId, String captureType, String pageId, String magicId, String tabName,
                                  int location, int segmentIndex) {
        report(jobId, "camera_magic_select", "capture_type", captureType, "page_id", pageId, "magic_id", magicId,
                "tab_name", tabName, "location", location, "segment_index", segmentIndex);
    }

    public void reportMusicEntranceImpression(String jobId, String captureType, String pageId, boolean selected,
                                              String musicId, String musicTitle, int musicDuration, String musicHash) {
        report(jobId, "camera_music_impression", "capture_type", captureType, "page_id", pageId, "selected", selected,
                "music_id", musicId, "music_title", musicTitle, "music_duration", musicDuration, "music_hash", musicHash);
    }

    public void reportMusicClick(String jobId, String captureType, String pageId, boolean selected,
                                 String musicId, String musicTitle, int musicDuration, String musicHash) {
        report(jobId, "camera_music_click", "capture_type", captureType, "page_id", pageId, "selected", selected,
                "music_id", musicId, "music_title", musicTitle, "music_duration", musicDuration, "music_hash", musicHash);
    }

    /** A photo taken or a video finished; musicHash is the track path's hash, never the path. */
    public void reportCaptureResult(String jobId, String captureType, String pageId, int duration, int maxDuration,
                                    int segmentCount, String[] magicIds, String[] captureModes,
                                    List<BeautyInfo> beautyInfos, Boolean[] timerUsed, String musicId,
                                    String musicTitle, int musicDuration, String musicHash, int mediaCount) {
        report(jobId, "camera_capture_result", "capture_type", captureType, "page_id", pageId,
                "duration", duration, "max_duration", maxDuration, "segment_count", segmentCount,
                "magic_ids", magicIds, "capture_modes", captureModes, "beauty", beautyInfos,
                "timer_used", timerUsed, "music_id", musicId, "music_title", musicTitle,
                "music_duration", musicDuration, "music_hash", musicHash, "media_count", mediaCount);
    }

    /** Next on the take page; whileRecording tells a tap during a recording from one after it. */
    public void reportNextClick(String jobId, String pageId, boolean whileRecording, int segmentCount,
                                int duration, int mediaCount) {
        report(jobId, "camera_next_click", "page_id", pageId, "while_recording", whileRecording,
                "segment_count", segmentCount, "duration", duration, "media_count", mediaCount);
    }

    public void reportVideoFull(String jobId, String pageId) {
        report(jobId, "camera_video_full", "page_id", pageId);
    }

    public void reportDeleteClick(String jobId, String pageId, int segmentCount) {
        report(jobId, "camera_delete_click", "page_id", pageId, "segment_count", segmentCount);
    }

    public void reportDeletePopupImpression(String jobId, String pageId) {
        report(jobId, "camera_delete_popup_impression", "page_id", pageId);
    }

    public void reportDeleteConfirm(String jobId, String pageId) {
        report(jobId, "camera_delete_confirm", "page_id", pageId);
    }

    public void reportDeleteCancel(String jobId, String pageId) {
        report(jobId, "camera_delete_cancel", "page_id", pageId);
    }

    public void reportDiscardClick(String jobId, String pageId, int segmentCount) {
        report(jobId, "camera_discard_click", "page_id", pageId, "segment_count", segmentCount);
    }

    public void reportDiscardPopupCancel(String jobId, String pageId, int segmentCount) {
        report(jobId, "camera_discard_cancel", "page_id", pageId, "segment_count", segmentCount);
    }

    public void reportStartOverPopupImpression(String jobId, String pageId) {
        report(jobId, "camera_start_over_popup_impression", "page_id", pageId);
    }

    public void reportStartOverClick(String jobId, String pageId, int segmentCount) {
        report(jobId, "camera_start_over_click", "page_id", pageId, "segment_count", segmentCount);
    }

    // album and preview pages

    public void trackGalleryTab(String jobId, String tab, String templateId) {
        report(jobId, "gallery_tab_click", "tab", tab, "template_id", templateId);
    }

    public void reportPageClose(String jobId, String closeType, String extra) {
        report(jobId, "album_close", "close_type", closeType, "extra", extra);
    }

    public void reportFolderState(String jobId, boolean folderSelected, String extra) {
        report(jobId, "album_folder", "folder_selected", folderSelected, "extra", extra);
    }

    public void reportSelectedMedia(String jobId, JsonElement mediaList, String extra) {
        report(jobId, "album_next_click", "media_list", mediaList, "extra", extra);
    }

    public void reportPreviewClick(String jobId, String mediaType, String extra, boolean fromBar) {
        report(jobId, "album_preview_click", "media_type", mediaType, "extra", extra, "from_bar", fromBar);
    }

    public void reportEditClick(String jobId, String mediaType, String extra) {
        report(jobId, "album_remove_click", "media_type", mediaType, "extra", extra);
    }

    public void reportIntegrationState(String jobId, String mediaType, boolean collapsed, boolean expanded,
                                       String integrationType, String extra) {
        report(jobId, "album_integration", "media_type", mediaType, "collapsed", collapsed,
                "expanded", expanded, "integration_type", integrationType, "extra", extra);
    }

    public void reportItemSelect(String jobId, String mediaType, String extra) {
        report(jobId, "album_item_click", "media_type", mediaType, "extra", extra);
    }

    public void reportEditSingle(String jobId, String mediaType, String selected, String extra) {
        report(jobId, "album_single_pick", "media_type", mediaType, "selected", selected, "extra", extra);
    }

    public void reportSelectEvent(String jobId, String mediaType, String selectStatus, String extra) {
        report(jobId, "album_select", "media_type", mediaType, "select_status", selectStatus,
                "extra", extra);
    }

    public void trackAction(String jobId, String action, String extra) {
        report(jobId, "media_page_action", "action", action, "extra", extra);
    }

    public void trackExitDetail(String jobId, Object mode, Object params, Object source, String extra) {
        report(jobId, "media_page_exit", "mode", mode, "params", params, "source", source, "extra", extra);
    }

    public void reportBack(String jobId, String mediaType, String extra) {
        report(jobId, "preview_back", "media_type", mediaType, "extra", extra);
    }

    public void reportPreviewShow(String jobId, String mediaType, boolean show, String extra) {
        report(jobId, "preview_show", "media_type", mediaType, "show", show, "extra", extra);
    }

    public void reportPageView(String jobId, String mediaType, Object extra) {
        report(jobId, "preview_view", "media_type", mediaType, "extra", extra);
    }

    public void reportMediaSelection(String jobId, String mediaType, String selected, String templateId) {
        report(jobId, "preview_select", "media_type", mediaType, "selected", selected, "template_id", templateId);
    }

    public void reportNextClick(String jobId, int count, Object mediaList, String templateId) {
        report(jobId, "preview_next_click", "count", count, "media_list", mediaList, "template_id", templateId);
    }

    // templates page

    public void trackPlayState(String jobId, String templateId, boolean playing) {
        report(jobId, "template_play_state", "template_id", templateId, "playing", playing);
    }

    public void trackDownload(String jobId, String templateId, int position) {
        report(jobId, "template_download", "template_id", templateId, "position", position);
    }

    public void trackBack(String jobId, String page, String extra, int position, String templateId) {
        report(jobId, "template_back_click", "page", page, "extra", extra, "position", position,
                "template_id", templateId);
    }

    public void trackSelected(String jobId, String templateId, int position) {
        report(jobId, "template_select", "template_id", templateId, "position", position);
    }

    public void trackExposure(String jobId, String templateId, int position) {
        report(jobId, "template_impression", "template_id", templateId, "position", position);
    }

    public void trackUse(String jobId, String templateId) {
        report(jobId, "template_use_click", "template_id", templateId);
    }

    public void reportSlotSelect(String jobId, String mediaType, String templateId) {
        report(jobId, "template_slot_select", "media_type", mediaType, "template_id", templateId);
    }

    // magic effects panel and page

    public void reportLoadFailed(String jobId, String extra, int mode) {
        report(jobId, "magic_load_failed", "extra", extra, "mode", mode);
    }

    public void reportLoadFailedWithCapture(String jobId, String mediaType, String captureType, int source,
                                            String extra) {
        report(jobId, "magic_load_failed", "media_type", mediaType, "capture_type", captureType,
                "source", source, "extra", extra);
    }

    public void reportLoadFailedShown(String jobId, String extra, int position) {
        report(jobId, "magic_list_load_failed", "extra", extra, "position", position);
    }

    public void reportLoadFailedShownWithMedia(String jobId, String mediaType, String captureType, int source,
                                               String extra) {
        report(jobId, "magic_list_load_failed", "media_type", mediaType, "capture_type", captureType,
                "source", source, "extra", extra);
    }

    public void reportRetryClick(String jobId, String extra, int position) {
        report(jobId, "magic_retry_click", "extra", extra, "position", position);
    }

    public void reportRetryClickWithCapture(String jobId, String mediaType, String captureType, int source,
                                            String extra, int position) {
        report(jobId, "magic_retry_click", "media_type", mediaType, "capture_type", captureType,
                "source", source, "extra", extra, "position", position);
    }

    public void reportRetryClickWithMedia(String jobId, String mediaType, String captureType, int source,
                                          String extra, int position) {
        reportRetryClickWithCapture(jobId, mediaType, captureType, source, extra, position);
    }

    public void reportClearClick(String jobId, String magicId, int mode) {
        report(jobId, "magic_clear_click", "magic_id", magicId, "mode", mode);
    }

    public void reportClearClickWithCapture(String jobId, String mediaType, String captureType, int source,
                                            String magicId) {
        report(jobId, "magic_clear_click", "media_type", mediaType, "capture_type", captureType,
                "source", source, "magic_id", magicId);
    }

    public void trackMagicItemClick(String jobId, String mediaType, String captureType, String magicId,
                                    String tabName, int location, boolean downloaded, int source,
                                    boolean selected) {
        report(jobId, "magic_item_click", "media_type", mediaType, "capture_type", captureType,
                "magic_id", magicId, "tab_name", tabName, "location", location, "downloaded", downloaded,
                "source", source, "selected", selected);
    }

    public void trackMagicItemClickAtPosition(String jobId, String magicId, int location, String tabName,
                                              boolean downloaded, boolean selected, int position) {
        report(jobId, "magic_item_click", "magic_id", magicId, "location", location, "tab_name", tabName,
                "downloaded", downloaded, "selected", selected, "position", position);
    }

    public void trackMagicItemReport(String jobId, String mediaType, String captureType, String magicId,
                                     String tabName, int location, boolean downloaded, int source) {
        report(jobId, "magic_item_impression", "media_type", mediaType, "capture_type", captureType,
                "magic_id", magicId, "tab_name", tabName, "location", location, "downloaded", downloaded,
                "source", source);
    }

    public void trackMagicItemReportAtPosition(String jobId, String magicId, int location, String tabName,
                                               boolean downloaded, int position) {
        report(jobId, "magic_item_impression", "magic_id", magicId, "location", location, "tab_name", tabName,
                "downloaded", downloaded, "position", position);
    }

    public void trackPageEnter(String jobId, boolean enter, int position) {
        report(jobId, "magic_page_view", "enter", enter, "position", position);
    }

    public void trackApplyEffect(String jobId, String magicId, String tabName, int location, int position) {
        report(jobId, "magic_apply", "magic_id", magicId, "tab_name", tabName, "location", location,
                "position", position);
    }

    public void trackConfirm(String jobId, int position) {
        report(jobId, "magic_confirm_click", "position", position);
    }

    public void trackApplyConfirm(String jobId, String magicId, int position) {
        report(jobId, "magic_apply_confirm", "magic_id", magicId, "position", position);
    }

    public void trackBackPress(String jobId, int position) {
        report(jobId, "magic_back_click", "position", position);
    }

    public void trackExit(String jobId, String action, JsonArray magicParams, int position) {
        report(jobId, "magic_exit_dialog", "action", action, "magic", magicParams, "position", position);
    }

    public void trackExitConfirm(String jobId, String action, JsonArray magicParams, int position) {
        report(jobId, "magic_exit_confirm", "action", action, "magic", magicParams, "position", position);
    }

    public void trackCancelExit(String jobId, int position) {
        report(jobId, "magic_exit_cancel", "position", position);
    }

    // template preview page

    public void setTemplateInfo(String jobId, String templateId, boolean impression) {
        report(jobId, "template_preview_view", "template_id", templateId, "impression", impression);
    }

    public void trackSaveClick(String jobId, String templateId) {
        report(jobId, "template_preview_save_click", "template_id", templateId);
    }

    public void trackTrimClick(String jobId, String templateId, int position) {
        report(jobId, "template_preview_trim_click", "template_id", templateId, "position", position);
    }

    public void trackBackPress(String jobId, String templateId) {
        report(jobId, "template_preview_back_click", "template_id", templateId);
    }

    // edit page

    public void trackPageView(String jobId, int mediaCount, String source, boolean preview, String templateId) {
        report(jobId, "edit_page_view", "media_count", mediaCount, "source", source,
                "preview", preview, "template_id", templateId);
    }

    public void trackMediaShow(String jobId, String mediaType, int position) {
        report(jobId, "edit_media_show", "media_type", mediaType, "position", position);
    }

    public void trackMediaClick(String jobId, String mediaType, int position) {
        report(jobId, "edit_media_click", "media_type", mediaType, "position", position);
    }

    public void trackBackDialog(String jobId, String action, Object editInfo, int position) {
        report(jobId, "edit_back_dialog_show", "action", action, "edit_info", editInfo, "position", position);
    }

    public void trackBackConfirm(String jobId, String action, Object editInfo, int position) {
        report(jobId, "edit_back_confirm", "action", action, "edit_info", editInfo, "position", position);
    }

    public void trackBackCancel(String jobId, int position) {
        report(jobId, "edit_back_cancel", "position", position);
    }

    public void reportEditAction(String jobId, String action, Object mediaInfo, String templateId,
                                 int position, String from) {
        report(jobId, "edit_action", "action", action, "media_info", mediaInfo,
                "template_id", templateId, "position", position, "from", from);
    }

    public void reportMagicEffect(String jobId, String mediaType, String effectId, Object event, int position) {
        report(jobId, "edit_magic_effect", "media_type", mediaType, "effect_id", effectId,
                "event", event, "position", position);
    }

    public void reportVideoTrim(String jobId, Object actionType, int mediaCount, int duration, int position) {
        report(jobId, "edit_video_trim", "action", actionType, "media_count", mediaCount,
                "duration", duration, "position", position);
    }

    public void reportTrimDialogShow(String jobId, int position) {
        report(jobId, "edit_trim_dialog_show", "position", position);
    }

    public void reportTrimConfirm(String jobId, int mediaCount, int position) {
        report(jobId, "edit_trim_confirm", "media_count", mediaCount, "position", position);
    }

    public void reportTrimCancel(String jobId, int position) {
        report(jobId, "edit_trim_cancel", "position", position);
    }

    public void reportTrimShow(String jobId, int position, String musicId, String title, int duration,
                               String page, String musicHash) {
        report(jobId, "music_trim_show", "position", position, "music_id", musicId, "music_title", title,
                "duration", duration, "page", page, "music_hash", musicHash);
    }

    public void reportTrimCancel(String jobId, String musicId, String title, int duration, String page,
                                 String musicHash, int position) {
        report(jobId, "music_trim_cancel", "music_id", musicId, "music_title", title, "duration", duration,
                "page", page, "music_hash", musicHash, "position", position);
    }

    public void reportTrimConfirm(String jobId, String musicId, String title, int duration, String page,
                                  String musicHash, int position) {
        report(jobId, "music_trim_confirm", "music_id", musicId, "music_title", title, "duration", duration,
                "page", page, "music_hash", musicHash, "position", position);
    }

    public void trackEnableEditing(String jobId, int position) {
        report(jobId, "sticker_enable_editing", "position", position);
    }

    public void trackDisableEditing(String jobId, int position) {
        report(jobId, "sticker_disable_editing", "position", position);
    }

    public void trackRefresh(String jobId, int position) {
        report(jobId, "sticker_refresh", "position", position);
    }

    public void trackHideLayer(String jobId, int position) {
        report(jobId, "sticker_hide_layer", "position", position);
    }

    public void trackTextChange(String jobId, String text, int textCount, int position) {
        report(jobId, "sticker_text_change", "text", text, "text_count", textCount, "position", position);
    }

    public void trackLabelChange(String jobId, String label, int count, int position) {
        report(jobId, "sticker_label_change", "label", label, "count", count, "position", position);
    }

    public void reportToolClick(String jobId, String mediaType, int toolType, boolean available, Object usage,
                                int position) {
        report(jobId, "edit_tool_click", "media_type", mediaType, "tool_type", toolType, "available", available,
                "usage", usage, "position", position);
    }

    public void reportClearDialogShow(String jobId, String clearType, int position) {
        report(jobId, "edit_clear_dialog_show", "clear_type", clearType, "position", position);
    }

    public void reportClearDialogConfirm(String jobId, String clearType, int position) {
        report(jobId, "edit_clear_dialog_confirm", "clear_type", clearType, "position", position);
    }

    public void reportClearDialogCancel(String jobId, String clearType, int position) {
        report(jobId, "edit_clear_dialog_cancel", "clear_type", clearType, "position", position);
    }

    public void reportStickerEdit(String jobId, Object params, String mediaType, String from, int position) {
        report(jobId, "edit_sticker", "params", params, "media_type", mediaType, "from", from, "position", position);
    }

    public void reportTextStickerEdit(String jobId, Object params, String mediaType, String from, int position) {
        report(jobId, "edit_text_sticker", "params", params, "media_type", mediaType, "from", from, "position", position);
    }

    public void reportTextEditShow(String jobId, String mediaType, boolean show, int sequence) {
        report(jobId, "text_edit_show", "media_type", mediaType, "show", show, "sequence", sequence);
    }

    public void reportTextEditConfirm(String jobId, Object extra, String mediaType, String text, int sequence) {
        report(jobId, "text_edit_confirm", "extra", extra, "media_type", mediaType, "text", text, "sequence", sequence);
    }

    // music panel

    public void trackPanelShow(String jobId, int pageIndex, boolean show) {
        report(jobId, "music_panel_show", "page", pageIndex, "show", show);
    }

    public void reportPanelShown(String jobId, int pageIndex) {
        report(jobId, "music_lib_panel_show", "page", pageIndex);
    }

    public void reportMusicClicked(String jobId, String musicId, int position, int pageIndex) {
        report(jobId, "music_lib_music_click", "music_id", musicId, "position", position, "page", pageIndex);
    }

    public void reportMusicUsed(String jobId, String musicId, int position, int pageIndex) {
        report(jobId, "music_lib_music_use", "music_id", musicId, "position", position, "page", pageIndex);
    }

    // music list (chooser)

    public void reportLocalMusicImpression(String jobId, String musicId, String title, int duration,
                                           String musicHash, int position, int sourceType) {
        reportLocalMusic(jobId, "music_impression", musicId, title, duration, position, musicHash, sourceType);
    }

    public void reportLocalMusicPlay(String jobId, String musicId, String title, int duration,
                                     int position, String musicHash, int sourceType) {
        reportLocalMusic(jobId, "music_play", musicId, title, duration, position, musicHash, sourceType);
    }

    public void reportLocalMusicUse(String jobId, String musicId, String title, int duration,
                                    int position, String musicHash, int sourceType) {
        reportLocalMusic(jobId, "music_use_click", musicId, title, duration, position, musicHash, sourceType);
    }

    public void reportLocalMusicTrim(String jobId, String musicId, String title, int duration,
                                     int position, String musicHash, int sourceType) {
        reportLocalMusic(jobId, "music_trim_click", musicId, title, duration, position, musicHash, sourceType);
    }

    private void reportLocalMusic(String jobId, String event, String musicId, String title, int duration,
                                  int position, String musicHash, int sourceType) {
        report(jobId, event, "is_local", true, "music_id", musicId, "music_title", title,
                "duration", duration, "position", position, "music_hash", musicHash, "source", sourceType);
    }

    public void reportOnlineMusicImpression(String jobId, String musicId, boolean downloaded, int position,
                                            int sourceType) {
        reportOnlineMusic(jobId, "music_impression", musicId, downloaded, position, sourceType);
    }

    public void reportOnlineMusicPlay(String jobId, String musicId, boolean downloaded, int position,
                                      int sourceType) {
        reportOnlineMusic(jobId, "music_play", musicId, downloaded, position, sourceType);
    }

    public void reportOnlineMusicUse(String jobId, String musicId, boolean downloaded, int position,
                                     int sourceType) {
        reportOnlineMusic(jobId, "music_use_click", musicId, downloaded, position, sourceType);
    }

    public void reportOnlineMusicTrim(String jobId, String musicId, boolean downloaded, int position,
                                      int sourceType) {
        reportOnlineMusic(jobId, "music_trim_click", musicId, downloaded, position, sourceType);
    }

    private void reportOnlineMusic(String jobId, String event, String musicId, boolean downloaded, int position,
                                   int sourceType) {
        report(jobId, event, "is_local", false, "music_id", musicId, "is_downloaded", downloaded,
                "position", position, "source", sourceType);
    }

    public void trackRetry(String jobId, String reason, int sourceType) {
        report(jobId, "music_list_retry", "reason", reason, "source", sourceType);
    }

    public void trackError(String jobId, String reason, int sourceType) {
        report(jobId, "music_list_error", "reason", reason, "source", sourceType);
    }

    public void trackPanelConfirm(String jobId, int pageIndex) {
        report(jobId, "music_panel_confirm", "page", pageIndex);
    }

    public void trackMusicTabClick(String jobId, int pageIndex) {
        report(jobId, "music_tab_click", "page", pageIndex);
    }

    public void trackMusicTabShow(String jobId, int pageIndex) {
        report(jobId, "music_tab_show", "page", pageIndex);
    }

    public void trackVolumeTabClick(String jobId, int pageIndex) {
        report(jobId, "volume_tab_click", "page", pageIndex);
    }

    public void trackVolumeTabShow(String jobId, int pageIndex) {
        report(jobId, "volume_tab_show", "page", pageIndex);
    }

    // trim page

    public void trackTrimPageView(String jobId, int duration, String from, boolean firstShow, int position) {
        report(jobId, "trim_page_view", "duration", duration, "from", from, "first_show", firstShow, "position", position);
    }

    public void trackTrimPageExit(String jobId, int pageType, Object params, String from, int position) {
        report(jobId, "trim_page_exit", "page_type", pageType, "params", params, "from", from, "position", position);
    }

    public void trackCloseImpression(String jobId, int position) {
        report(jobId, "trim_close_impression", "position", position);
    }

    public void trackBackImpression(String jobId, int position) {
        report(jobId, "trim_back_impression", "position", position);
    }

    public void trackDoneImpression(String jobId, int position) {
        report(jobId, "trim_done_impression", "position", position);
    }

    public void trackNextImpression(String jobId, int position) {
        report(jobId, "trim_next_impression", "position", position);
    }

    public void trackBackClick(String jobId, int position) {
        report(jobId, "trim_back_click", "position", position);
    }

    public void trackExitClick(String jobId, int position) {
        report(jobId, "trim_exit_click", "position", position);
    }

    public void trackDoneClick(String jobId, int position) {
        report(jobId, "trim_done_click", "position", position);
    }

    public void trackNextClick(String jobId, int position) {
        report(jobId, "trim_next_click", "position", position);
    }

    public void trackExitDialogShow(String jobId, int duration, int position) {
        report(jobId, "trim_exit_dialog_show", "duration", duration, "position", position);
    }

    public void trackExitConfirm(String jobId, int duration, int position) {
        report(jobId, "trim_exit_confirm", "duration", duration, "position", position);
    }

    public void trackExitCancel(String jobId, int duration, int position) {
        report(jobId, "trim_exit_cancel", "duration", duration, "position", position);
    }

    public void trackTemplateTrimView(String jobId, String templateId, int position, boolean firstShow) {
        report(jobId, "template_trim_view", "template_id", templateId, "position", position, "first_show", firstShow);
    }

    public void trackTemplateTrimPageExit(String jobId, Object params, String templateId, int position) {
        report(jobId, "template_trim_page_exit", "params", params, "template_id", templateId, "position", position);
    }

    public void trackTemplateBackClick(String jobId, String templateId, int position) {
        report(jobId, "template_trim_back_click", "template_id", templateId, "position", position);
    }

    public void trackTemplateDoneClick(String jobId, String templateId, int position) {
        report(jobId, "template_trim_done_click", "template_id", templateId, "position", position);
    }

    public void trackTemplateExit(String jobId, String templateId, boolean confirmed) {
        report(jobId, "template_trim_exit", "template_id", templateId, "confirmed", confirmed);
    }

    public void trackTemplateExitDialogShow(String jobId, int duration, int position) {
        report(jobId, "template_trim_exit_dialog_show", "duration", duration, "position", position);
    }

    public void trackTemplateExitConfirm(String jobId, int duration, int position) {
        report(jobId, "template_trim_exit_confirm", "duration", duration, "position", position);
    }

    public void trackTemplateExitCancel(String jobId, int duration, int position) {
        report(jobId, "template_trim_exit_cancel", "duration", duration, "position", position);
    }

    public void reportCaptureStart(String jobId, String captureType, String captureMode, int segmentCount, String extra) {
        report(jobId, "camera_capture_start", "capture_type", captureType, "capture_mode", captureMode,
                "segment_count", segmentCount, "extra", extra);
    }

    public void reportBeautyUsage(String jobId, String captureType, String action, int segmentCount, Integer[] beautyPcts) {
        report(jobId, "camera_beauty_usage", "capture_type", captureType, "action", action,
                "segment_count", segmentCount, "beauty_pcts", beautyPcts);
    }

    public void reportMusicUsage(String jobId, String mediaType, String action, String musicId, String title,
                                 String musicHash, JsonObject params) {
        report(jobId, "camera_music_usage", "media_type", mediaType, "action", action, "music_id", musicId,
                "title", title, "music_hash", musicHash, "params", params);
    }

    public void reportMagicUsage(String jobId, String captureType, String[] magicIds, String action, int segmentCount) {
        report(jobId, "camera_magic_usage", "capture_type", captureType, "magic_ids", magicIds, "action", action,
                "segment_count", segmentCount);
    }

    public void reportMagicClick(String jobId, String captureType, String interaction, int segmentIndex) {
        report(jobId, "camera_magic_click", "capture_type", captureType, "interaction", interaction,
                "segment_index", segmentIndex);
    }

    public void reportMagicPanelImpression(String jobId, String captureType, String interaction, int segmentIndex) {
        report(jobId, "camera_magic_panel_impression", "capture_type", captureType, "interaction", interaction,
                "segment_index", segmentIndex);
    }

    public void reportMagicPanelClose(String jobId, String captureType, String interaction, int segmentIndex) {
        report(jobId, "camera_magic_panel_close", "capture_type", captureType, "interaction", interaction,
                "segment_index", segmentIndex);
    }
}
