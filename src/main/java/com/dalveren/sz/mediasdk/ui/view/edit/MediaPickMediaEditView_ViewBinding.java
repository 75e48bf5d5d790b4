/*
 * Binding class for MediaPickMediaEditView: it copies ten child views found by id in the source
 * view into the target's fields, and unbind sets them back to null. ButterKnife's required lookups
 * throw when a view is missing or has the wrong type.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;

import mediares.ViewIds;

import butterknife.internal.Utils;

public class MediaPickMediaEditView_ViewBinding implements Unbinder {
    public MediaPickMediaEditView target;

    @UiThread
    public MediaPickMediaEditView_ViewBinding(MediaPickMediaEditView target, View source) {
        this.target = target;

        target.mediaContainer = Utils.findRequiredViewAsType(source, ViewIds.media_container, "field 'mediaContainer'", FrameLayout.class);
        target.editToolView = Utils.findRequiredViewAsType(source, ViewIds.edit_tool_view, "field 'editToolView'", MediaPickEditToolView.class);
        target.mediaBottomBar = Utils.findRequiredViewAsType(source, ViewIds.media_bottom_bar, "field 'mediaBottomBar'", MediaPickEditBottomBarView.class);
        // No type is checked here because the field is a plain View.
        target.progressLayout = Utils.findRequiredView(source, ViewIds.progress_layout, "field 'progressLayout'");
        target.progressWheel = Utils.findRequiredViewAsType(source, ViewIds.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
        target.rlParent = Utils.findRequiredViewAsType(source, ViewIds.rl_parent, "field 'rlParent'", RelativeLayout.class);
        target.llMusic = Utils.findRequiredViewAsType(source, ViewIds.ll_music, "field 'llMusic'", LinearLayout.class);
        target.ivMusic = Utils.findRequiredViewAsType(source, ViewIds.iv_music, "field 'ivMusic'", ImageView.class);
        target.tvMusic = Utils.findRequiredViewAsType(source, ViewIds.tv_music, "field 'tvMusic'", RobotoTextView.class);
        target.llMusicContainer = Utils.findRequiredViewAsType(source, ViewIds.ll_music_container, "field 'llMusicContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaPickMediaEditView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mediaContainer = null;
        target.editToolView = null;
        target.mediaBottomBar = null;
        target.progressLayout = null;
        target.progressWheel = null;
        target.rlParent = null;
        target.llMusic = null;
        target.ivMusic = null;
        target.tvMusic = null;
        target.llMusicContainer = null;
    }
}
