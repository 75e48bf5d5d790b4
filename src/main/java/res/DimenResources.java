package res;

import vn.foody.delivery.R;

/** Dimensions of the app's resources, under the names this code uses. */
public final class DimenResources {

    private DimenResources() {
    }

    public static final int media_sdk_text_editor_text_padding_horizontal = R.dimen.media_sdk_text_editor_text_padding_horizontal;
    public static final int media_sdk_text_editor_text_padding_vertical = R.dimen.media_sdk_text_editor_text_padding_vertical;
}
