package resids;

import vn.foody.delivery.R;

/** Strings of the app's resources, under the names this code uses. */
public final class StringIds {

    private StringIds() {
    }

    public static final int media_sdk_toast_file_deleted = R.string.media_sdk_toast_file_deleted;
    public static final int media_sdk_toast_template_video_durationlimit = R.string.media_sdk_toast_template_video_durationlimit;
    public static final int media_sdk_toast_template_video_shorttime = R.string.media_sdk_toast_template_video_shorttime;
    public static final int media_sdk_toast_upload_template_medialimit = R.string.media_sdk_toast_upload_template_medialimit;
    public static final int media_sdk_toast_upload_template_photolimit = R.string.media_sdk_toast_upload_template_photolimit;
    public static final int media_sdk_toast_upload_template_videolimit = R.string.media_sdk_toast_upload_template_videolimit;
    public static final int media_sdk_toast_video_highresolution = R.string.media_sdk_toast_video_highresolution;
    public static final int media_sdk_toast_video_maxsize = R.string.media_sdk_toast_video_maxsize;
}
