package res;

import vn.foody.delivery.R;

/** Strings of the app's resources, under the names this code uses. */
public final class StringIds {

    private StringIds() {
    }

    public static final int media_sdk_btn_cancel = R.string.media_sdk_btn_cancel;
    public static final int media_sdk_btn_confirm = R.string.media_sdk_btn_confirm;
    public static final int media_sdk_btn_downloading = R.string.media_sdk_btn_downloading;
    public static final int media_sdk_btn_name_add_music = R.string.media_sdk_btn_name_add_music;
    public static final int media_sdk_btn_name_beautify = R.string.media_sdk_btn_name_beautify;
    public static final int media_sdk_btn_name_magic = R.string.media_sdk_btn_name_magic;
    public static final int media_sdk_btn_name_next = R.string.media_sdk_btn_name_next;
    public static final int media_sdk_btn_name_trimmer = R.string.media_sdk_btn_name_trimmer;
    public static final int media_sdk_btn_name_upload = R.string.media_sdk_btn_name_upload;
    public static final int media_sdk_btn_retry = R.string.media_sdk_btn_retry;
    public static final int media_sdk_btn_save = R.string.media_sdk_btn_save;
    public static final int media_sdk_btn_startover = R.string.media_sdk_btn_startover;
    public static final int media_sdk_btn_switch = R.string.media_sdk_btn_switch;
    public static final int media_sdk_btn_timer = R.string.media_sdk_btn_timer;
    public static final int media_sdk_btn_usetemplate = R.string.media_sdk_btn_usetemplate;
    public static final int media_sdk_library_tip_template_media = R.string.media_sdk_library_tip_template_media;
    public static final int media_sdk_library_tip_template_photos = R.string.media_sdk_library_tip_template_photos;
    public static final int media_sdk_library_tip_template_videos = R.string.media_sdk_library_tip_template_videos;
    public static final int media_sdk_loading = R.string.media_sdk_loading;
    public static final int media_sdk_music_doc_invalid = R.string.media_sdk_music_doc_invalid;
    public static final int media_sdk_pick_button_discard = R.string.media_sdk_pick_button_discard;
    public static final int media_sdk_proceeding_failed = R.string.media_sdk_proceeding_failed;
    public static final int media_sdk_sound_original_sound = R.string.media_sdk_sound_original_sound;
    public static final int media_sdk_tip_music_maxlimitation = R.string.media_sdk_tip_music_maxlimitation;
    public static final int media_sdk_tip_network_check = R.string.media_sdk_tip_network_check;
    public static final int media_sdk_tip_network_error = R.string.media_sdk_tip_network_error;
    public static final int media_sdk_tip_template_preview = R.string.media_sdk_tip_template_preview;
    public static final int media_sdk_title_all = R.string.media_sdk_title_all;
    public static final int media_sdk_title_library = R.string.media_sdk_title_library;
    public static final int media_sdk_title_photo = R.string.media_sdk_title_photo;
    public static final int media_sdk_title_preview = R.string.media_sdk_title_preview;
    public static final int media_sdk_title_video = R.string.media_sdk_title_video;
    public static final int media_sdk_toast_audiotrim_durationlimit = R.string.media_sdk_toast_audiotrim_durationlimit;
    public static final int media_sdk_toast_file_deleted = R.string.media_sdk_toast_file_deleted;
    public static final int media_sdk_toast_network_error = R.string.media_sdk_toast_network_error;
    public static final int media_sdk_toast_nowifi = R.string.media_sdk_toast_nowifi;
    public static final int media_sdk_toast_template_download_error = R.string.media_sdk_toast_template_download_error;
    public static final int media_sdk_toast_template_preview_click_image = R.string.media_sdk_toast_template_preview_click_image;
    public static final int media_sdk_toast_template_video_durationlimit = R.string.media_sdk_toast_template_video_durationlimit;
    public static final int media_sdk_toast_template_video_shorttime = R.string.media_sdk_toast_template_video_shorttime;
    public static final int media_sdk_toast_upload_template_medialimit = R.string.media_sdk_toast_upload_template_medialimit;
    public static final int media_sdk_toast_upload_template_photolimit = R.string.media_sdk_toast_upload_template_photolimit;
    public static final int media_sdk_toast_upload_template_videolimit = R.string.media_sdk_toast_upload_template_videolimit;
    public static final int media_sdk_toast_video_highresolution = R.string.media_sdk_toast_video_highresolution;
    public static final int media_sdk_trim_back_toast = R.string.media_sdk_trim_back_toast;
}
