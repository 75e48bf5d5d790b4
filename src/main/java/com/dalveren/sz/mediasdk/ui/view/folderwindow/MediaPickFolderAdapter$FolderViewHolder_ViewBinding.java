/*
 * Binds the folder row's name view into a FolderViewHolder by looking up a required view of the
 * expected type in the row's inflated layout.
 */
package com.dalveren.sz.mediasdk.ui.view.folderwindow;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

import res.ViewIds;

public class MediaPickFolderAdapter$FolderViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public MediaPickFolderAdapter$FolderViewHolder_ViewBinding(MediaPickFolderAdapter.FolderViewHolder folderViewHolder, View view) {
        // ButterKnife's findRequiredViewAsType throws if the layout has no view with this id or
        // the view is not a RobotoTextView.
        folderViewHolder.tvFolderName = Utils.findRequiredViewAsType(view, ViewIds.tv_folder_name, "field 'tvFolderName'", RobotoTextView.class);
    }

    @Override
    public void unbind() {
        // Nothing is held by this binding.
    }
}
