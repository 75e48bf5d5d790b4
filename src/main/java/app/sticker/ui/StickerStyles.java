package app.sticker.ui;

import vn.foody.delivery.R;

/** Style resource ids of the sticker screens. */
public final class StickerStyles {

    public static final int FragmentDialogAnimation = R.style.FragmentDialogAnimation;
}
