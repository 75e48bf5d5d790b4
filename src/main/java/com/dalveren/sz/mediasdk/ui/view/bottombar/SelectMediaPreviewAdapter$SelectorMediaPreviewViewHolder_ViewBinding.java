/*
 * ButterKnife-style view binding for the preview view holder. The constructor looks up each of six
 * child views by id inside the item view and assigns them to the holder's public fields. Each
 * lookup fails immediately if a required view is missing or has the wrong type.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;

import mediares.ViewIds;

import butterknife.internal.Utils;

public class SelectMediaPreviewAdapter$SelectorMediaPreviewViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public SelectMediaPreviewAdapter$SelectorMediaPreviewViewHolder_ViewBinding(SelectMediaPreviewAdapter.SelectorMediaPreviewViewHolder target,
                                                                              View source) {
    // The quoted field name is used only in the error message when a lookup fails.
    target.ivMediaPreview = Utils.findRequiredViewAsType(source, ViewIds.iv_media_preview, "field 'ivMediaPreview'", RoundedImageView.class);
    target.mViewBorder = Utils.findRequiredView(source, ViewIds.preview_border, "field 'mViewBorder'");
    target.mFlPreviewContent = Utils.findRequiredViewAsType(source, ViewIds.fl_preview_content, "field 'mFlPreviewContent'", FrameLayout.class);
    target.mIvRemove = Utils.findRequiredViewAsType(source, ViewIds.iv_remove, "field 'mIvRemove'", ImageView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, ViewIds.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mLytRemove = Utils.findRequiredViewAsType(source, ViewIds.lyt_remove, "field 'mLytRemove'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
