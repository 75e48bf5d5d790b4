/*
 * ButterKnife binding for the edit activity. Its constructor looks up the required
 * MediaPickMediaEditView by ViewIds.media_sdk_edit_view and stores it in target.mediaEditView.
 * unbind only clears target and leaves that field set.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickMediaEditView;

import mediares.ViewIds;

import butterknife.internal.Utils;

public class SSZMediaEditActivity_ViewBinding implements Unbinder {
    public SSZMediaEditActivity target;

    @UiThread
    public SSZMediaEditActivity_ViewBinding(SSZMediaEditActivity target, View sources) {
        this.target = target;
        target.mediaEditView = Utils.findRequiredViewAsType(sources, ViewIds.media_sdk_edit_view, "field 'mediaEditView'", MediaPickMediaEditView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }

}
