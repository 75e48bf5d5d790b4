package res;

import vn.foody.delivery.R;

/** Styleables and their attribute indexes of the app's resources, under the names this code uses. */
public final class StyleableRes {

    private StyleableRes() {
    }

    public static final int[] BGMVoiceCutView = R.styleable.BGMVoiceCutView;
    public static final int BGMVoiceCutView_is_solid_background = R.styleable.BGMVoiceCutView_is_solid_background;
}
