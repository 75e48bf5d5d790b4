package ids;

import vn.foody.delivery.R;

/** Raw resources of the app's resources, under the names this code uses. */
public final class SoundIds {

    private SoundIds() {
    }

    public static final int media_sdk_camera_count_down = R.raw.media_sdk_camera_count_down;
}
