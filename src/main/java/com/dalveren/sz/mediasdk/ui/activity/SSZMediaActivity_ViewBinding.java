/*
 * ButterKnife binding that finds the five required views of SSZMediaActivity by id and assigns
 * them to its fields. findRequiredViewAsType throws, naming the field, when a view is missing or
 * of the wrong type. unbind drops only the reference to the activity.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickMediaEditView;
import com.dalveren.sz.mediasdk.ui.viewpager.DirectionalViewPager;

import res.ViewIds;

import butterknife.internal.Utils;

public class SSZMediaActivity_ViewBinding implements Unbinder {
  public SSZMediaActivity target;

  @UiThread
  public SSZMediaActivity_ViewBinding(SSZMediaActivity target, View source) {
    this.target = target;

    target.scrollViewpager = Utils.findRequiredViewAsType(source, ViewIds.scroll_viewpager, "field 'scrollViewpager'", DirectionalViewPager.class);
    target.mediaEditView = Utils.findRequiredViewAsType(source, ViewIds.media_sdk_edit_view, "field 'mediaEditView'", MediaPickMediaEditView.class);
    target.mRlFakeUI = Utils.findRequiredViewAsType(source, ViewIds.rl_fake_ui, "field 'mRlFakeUI'", RelativeLayout.class);
    target.mFakePostView = Utils.findRequiredViewAsType(source, ViewIds.tv_fake_pick_next, "field 'mFakePostView'", RobotoTextView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, ViewIds.fl_root, "field 'flRoot'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Only the reference is cleared; the activity's view fields keep their views.
    target = null;
  }

}
