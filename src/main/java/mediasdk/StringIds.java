package mediasdk;

import vn.foody.delivery.R;

/** Strings of the app's resources, under the names this code uses. */
public final class StringIds {

    private StringIds() {
    }

    public static final int media_sdk_btn_name_next = R.string.media_sdk_btn_name_next;
    public static final int media_sdk_library_tip_media = R.string.media_sdk_library_tip_media;
    public static final int media_sdk_library_tip_photos = R.string.media_sdk_library_tip_photos;
    public static final int media_sdk_library_tip_videos = R.string.media_sdk_library_tip_videos;
}
