package com.pellavio.delivery;

import vn.foody.delivery.R;

/** Styleables and their attribute indexes of the app's resources, under the names this code uses. */
public final class FdInputInfoAttrs {

    private FdInputInfoAttrs() {
    }

    public static final int[] profileRowView = R.styleable.profileRowView;
}
