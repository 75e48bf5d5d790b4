/*
 * Fills the seven view fields of a picture grid holder by looking up each id in the source view
 * and casting it to the declared widget type. ButterKnife's findRequiredViewAsType throws when a
 * view is absent or of another type, so the layout must contain all seven ids. unbind is empty, so
 * the holder keeps its view references.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import res.ViewIds;

import butterknife.internal.Utils;

public class MediaPickSelectorPictureAdapter$SelectorPictureViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public MediaPickSelectorPictureAdapter$SelectorPictureViewHolder_ViewBinding(MediaPickSelectorPictureAdapter.SelectorPictureViewHolder target,
      View source) {
    // The quoted field description only feeds the error message raised when this lookup fails.
    target.ivPicture = Utils.findRequiredViewAsType(source, ViewIds.iv_picture, "field 'ivPicture'", ImageView.class);
    target.check = Utils.findRequiredViewAsType(source, ViewIds.check, "field 'check'", TextView.class);
    target.llCheck = Utils.findRequiredViewAsType(source, ViewIds.ll_check, "field 'llCheck'", LinearLayout.class);
    target.tvIsGif = Utils.findRequiredViewAsType(source, ViewIds.tv_isGif, "field 'tvIsGif'", TextView.class);
    target.tvLongChart = Utils.findRequiredViewAsType(source, ViewIds.tv_long_chart, "field 'tvLongChart'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, ViewIds.tv_duration, "field 'tvDuration'", TextView.class);
    target.mRlVideoTag = Utils.findRequiredViewAsType(source, ViewIds.rl_video_tag, "field 'mRlVideoTag'", RelativeLayout.class);
  }

  /**
   * Nothing is released here; the target's fields stay set after unbind.
   */
  @Override
  public void unbind() {
  }
}
