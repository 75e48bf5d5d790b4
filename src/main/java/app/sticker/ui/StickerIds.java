package app.sticker.ui;

import vn.foody.delivery.R;

/** View ids of the app's resources, under the names this code uses. */
public final class StickerIds {

    private StickerIds() {
    }

    public static final int fail_tab = R.id.fail_tab;
    public static final int gif_view = R.id.gif_view;
    public static final int list_stickers = R.id.list_stickers;
    public static final int loading = R.id.loading;
    public static final int tv_retry = R.id.tv_retry;
    public static final int v_outbound = R.id.v_outbound;
}
