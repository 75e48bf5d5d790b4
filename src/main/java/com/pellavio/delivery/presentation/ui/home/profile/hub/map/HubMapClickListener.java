/*
 * Dispatches clicks from the hub map screen by an integer id: 0 finishes the target
 * FdHubMapActivity, and 1 asks it to refit the camera through scheduleCameraUpdate.
 */
package com.pellavio.delivery.presentation.ui.home.profile.hub.map;

import android.view.View;

public final class HubMapClickListener implements View.OnClickListener {
    public final int id;
    /**
     * Cast to FdHubMapActivity on every click, so it must be that activity.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        int i = id;
        if (i != 0) {
            if (i != 1) {
                // Only ids 0 (back) and 1 (my location) are used
                throw null;
            }
            FdHubMapActivity activity = (FdHubMapActivity) target;
            activity.scheduleCameraUpdate();
            return;
        }
        ((FdHubMapActivity) target).finish();
    }

    public HubMapClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }
}
