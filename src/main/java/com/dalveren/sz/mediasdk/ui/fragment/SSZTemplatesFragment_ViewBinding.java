/*
 * Binds the fragment's view fields to views in its layout, and wires the use, retry and back views
 * to useTemplates, retry and back. The constructor fills the target's fields and keeps the three
 * clickable views. unbind then clears those fields and listeners; it does something only after
 * construction, and a second call changes nothing.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SSZTemplatesFragment_ViewBinding implements Unbinder {
  /**
   * Each required lookup throws if the layout lacks the id or the view has another type, and the
   * description string names the field in that error. Each clickable view is looked up once, cast
   * into its field and given a DebouncingOnClickListener, which ignores clicks that come in quick
   * succession.
   */
  @UiThread
  public SSZTemplatesFragment_ViewBinding(final SSZTemplatesFragment target, View source) {
    this.target = target;
    View view;
    target.vpTemplates = Utils.findRequiredViewAsType(source, res.ViewIds.vp_templates, "field 'vpTemplates'", androidx.viewpager.widget.ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, res.ViewIds.tv_title, "field 'tvTitle'", com.dalveren.android.base.roboto.widget.RobotoTextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, res.ViewIds.tv_desc, "field 'tvDesc'", com.dalveren.android.base.roboto.widget.RobotoTextView.class);
    view =  Utils.findRequiredView(source, res.ViewIds.tv_use, "field 'tvUse' and method 'useTemplates'");
    target.tvUse = Utils.castView(view, res.ViewIds.tv_use, "field 'tvUse'", com.dalveren.android.base.roboto.widget.RobotoTextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.useTemplates();
      }
    });
    // Kept so that unbind can remove the listener.
    this.useView = view;
    target.cvContainer = Utils.findRequiredViewAsType(source, res.ViewIds.ct_vp_container, "field 'cvContainer'", androidx.constraintlayout.widget.ConstraintLayout.class);
    target.gtProgress = Utils.findRequiredViewAsType(source, res.ViewIds.gt_progress, "field 'gtProgress'", com.dalveren.sz.mediasdk.widget.GradientProgressBar.class);
    target.vErrorNetwork = Utils.findRequiredView(source, res.ViewIds.v_error_network, "field 'vErrorNetwork'");
    target.tvTipNetworkError = Utils.findRequiredViewAsType(source, res.ViewIds.tv_tip_network_error, "field 'tvTipNetworkError'", com.dalveren.android.base.roboto.widget.RobotoTextView.class);
    target.tvTipNetworkCheck = Utils.findRequiredViewAsType(source, res.ViewIds.tv_tip_network_check, "field 'tvTipNetworkCheck'", com.dalveren.android.base.roboto.widget.RobotoTextView.class);
    view =  Utils.findRequiredView(source, res.ViewIds.tv_retry, "field 'tvRetry' and method 'retry'");
    target.tvRetry = Utils.castView(view, res.ViewIds.tv_retry, "field 'tvRetry'", com.dalveren.android.base.roboto.widget.RobotoTextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retry();
      }
    });
    this.retryView = view;
    target.loadingView = Utils.findRequiredViewAsType(source, res.ViewIds.loading_view, "field 'loadingView'", com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView.class);
    target.clContainer = Utils.findRequiredViewAsType(source, res.ViewIds.cl_container, "field 'clContainer'", androidx.constraintlayout.widget.ConstraintLayout.class);
    view =  Utils.findRequiredView(source, res.ViewIds.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, res.ViewIds.iv_back, "field 'ivBack'", android.widget.ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    this.backView = view;
  }

  /**
   * The click listeners are cleared here, and the view fields set on the target are set to null,
   * so the fragment no longer holds them after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    SSZTemplatesFragment target = this.target;
    if (target != null) {
      // Because target is cleared first, a second unbind skips resetting the fields.
      this.target = null;
      target.vpTemplates = null;
      target.tvTitle = null;
      target.tvDesc = null;
      target.tvUse = null;
      target.cvContainer = null;
      target.gtProgress = null;
      target.vErrorNetwork = null;
      target.tvTipNetworkError = null;
      target.tvTipNetworkCheck = null;
      target.tvRetry = null;
      target.loadingView = null;
      target.clContainer = null;
      target.ivBack = null;
    }
    if (useView != null) {
      useView.setOnClickListener(null);
      useView = null;
    }
    if (retryView != null) {
      retryView.setOnClickListener(null);
      retryView = null;
    }
    if (backView != null) {
      backView.setOnClickListener(null);
      backView = null;
    }
  }

  /**
   * Set by the constructor and cleared by the first unbind.
   */
  private SSZTemplatesFragment target;

  /**
   * These are non-null only between construction and unbind; unbind sets each one to null after
   * removing its listener.
   */
  public View useView;
  public View retryView;
  public View backView;
}
