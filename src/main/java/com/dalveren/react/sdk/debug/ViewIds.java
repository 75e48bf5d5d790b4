package com.dalveren.react.sdk.debug;

import vn.foody.delivery.R;

/** View ids of the app's resources, under the names this code uses. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int tv_appname = R.id.tv_appname;
    public static final int tv_appversion = R.id.tv_appversion;
    public static final int recycler = R.id.recycler;
    public static final int tv_content = R.id.tv_content;
}
