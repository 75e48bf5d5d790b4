/*
 * Shows the hub menu: a back button and rows for map, performance, out hub and schedule. Each gets
 * an FdHubClickListener with its action number, and then the presenter is asked to load the hub
 * status. The HubView callback showHubStatus stores the reply for the click listener to read and
 * shows or hides the out hub row and its status subtitle. It shows the schedule row only when a
 * schedule is present and enabled. When a screen started with request code 47 returns RESULT_OK,
 * the status is reloaded. Row views are looked up once and kept in a map by id.
 */
package com.pellavio.delivery.presentation.ui.home.profile.hub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.core.lib.network.shipper.model.HubStatusReply;
import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.presentation.base.BasePresenter;
import app.core.lib.presentation.ui.home.profile.hub.HubPresenter;
import app.core.lib.presentation.ui.home.profile.hub.HubView;
import app.delivery.core.util.ResourceUtils;

import com.pellavio.delivery.FdApplication;
import com.pellavio.delivery.presentation.ui.home.profile.view.FdProfileRowView;

import core.delivery.app.di.app.component.DaggerAppComponent;

import java.util.HashMap;

import vn.foody.delivery.R;

public final class FdHubActivity extends BaseActivity implements HubView {
  public static final int DEFAULT_VALUE = 0;
  /**
   * Latest reply from showHubStatus; FdHubClickListener reads it for the out hub and schedule
   * rows, and it is null until the first reply.
   */
  public HubStatusReply hubStatusReply;
  /**
   * Maps view ids to views for findCachedView; created on first use.
   */
  public HashMap _$_findViewCache;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before the lookups below, since findCachedView keeps whatever
    // findViewById returns.
    this.setContentView(R.layout.fd_activity_hub);
    ((TextView)this.findCachedView(R.id.tv_app_bar_title)).setText(R.string.fd_label_hub);
    View clickable = this.findViewById(R.id.iv_app_bar_back);
    // The action numbers pick the branch in FdHubClickListener: 0 back, 1 map, 2 performance, 3
    // out hub, 4 schedule.
    clickable.setOnClickListener((View.OnClickListener)(new FdHubClickListener(0, this)));
    clickable = (View)((FdProfileRowView)this.findCachedView(R.id.viewRowMap));
    clickable.setOnClickListener((View.OnClickListener)(new FdHubClickListener(1, this)));
    clickable = (View)((FdProfileRowView)this.findCachedView(R.id.viewRowPerformance));
    clickable.setOnClickListener((View.OnClickListener)(new FdHubClickListener(2, this)));
    clickable = (View)((FdProfileRowView)this.findCachedView(R.id.viewRowOutHub));
    clickable.setOnClickListener((View.OnClickListener)(new FdHubClickListener(3, this)));
    clickable = (View)((FdProfileRowView)this.findCachedView(R.id.viewRowSchedule));
    clickable.setOnClickListener((View.OnClickListener)(new FdHubClickListener(4, this)));
    ((HubPresenter)this.presenter).loadHubStatus();
  }

  @Override
  public BasePresenter createPresenter() {
    // The presenter gets this activity as its view, which is why showHubStatus is reached.
    return (BasePresenter)(new HubPresenter((HubView)this));
  }

  /** The presenter makes its own caches; the component has nothing more to give it. */
  @Override
  public void injectDependencies() {
    ((DaggerAppComponent) FdApplication.instance.repositoryComponent).inject(this.presenter);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The base class sees every result before the check for code 47, which FdHubClickListener uses
    // when it opens the out hub screen.
    super.onActivityResult(requestCode, resultCode, data);
    // An out-hub request was sent or changed: reload the hub status
    if (requestCode == 47 && resultCode == Activity.RESULT_OK) {
      ((HubPresenter)this.presenter).loadHubStatus();
    }

  }

  @Override
  public void showHubStatus(HubStatusReply reply) {
    this.hubStatusReply = reply;
    if (reply.isOutHubEnabled()) {
      HubStatusReply current = this.hubStatusReply;
      HubStatusReply.OutHub outHub;
      Integer status;
      // status stays null when there is no out hub part, which leads to the hidden subtitle
      // branch.
      if (current != null && (outHub = current.getOutHub()) != null) {
        status = outHub.getStatus();
      } else {
        status = null;
      }

      // Status 1: request in progress, 2: request approved
      if (status != null && status.intValue() == 1) {
        ((FdProfileRowView)this.findCachedView(R.id.viewRowOutHub)).setSubTitle(ResourceUtils.getString(R.string.fd_label_processing));
        ((FdProfileRowView)this.findCachedView(R.id.viewRowOutHub)).setSubTitleColor(R.color.fd_orange);
        ((FdProfileRowView)this.findCachedView(R.id.viewRowOutHub)).setSubTitleVisible(true);
      } else if (status != null && status.intValue() == 2) {
        ((FdProfileRowView)this.findCachedView(R.id.viewRowOutHub)).setSubTitle(ResourceUtils.getString(R.string.fd_label_approved));
        ((FdProfileRowView)this.findCachedView(R.id.viewRowOutHub)).setSubTitleColor(R.color.fd_success);
        ((FdProfileRowView)this.findCachedView(R.id.viewRowOutHub)).setSubTitleVisible(true);
      } else {
        ((FdProfileRowView)this.findCachedView(R.id.viewRowOutHub)).setSubTitleVisible(false);
      }

      View outHubRow = (View)((FdProfileRowView)this.findCachedView(R.id.viewRowOutHub));
      // GONE means a disabled out-hub row takes no space.
      outHubRow.setVisibility(View.VISIBLE);
    } else {
      // With out hub off, the row is removed from the layout and its subtitle is left as it was.
      View outHubRow = (View)((FdProfileRowView)this.findCachedView(R.id.viewRowOutHub));
      outHubRow.setVisibility(View.GONE);
    }

    View scheduleRow = (View)((FdProfileRowView)this.findCachedView(R.id.viewRowSchedule));
    HubStatusReply current = this.hubStatusReply;
    HubStatusReply.Schedule schedule;
    // Short-circuit evaluation stops at a missing reply or schedule; the row shows only when both
    // exist and the schedule is enabled.
    boolean showSchedule = current != null && (schedule = current.getSchedule()) != null && schedule.isEnabled();
    scheduleRow.setVisibility(showSchedule ? View.VISIBLE : View.GONE);
  }

  /**
   * Looks up each id with findViewById once and keeps the view in the map. A null result is stored
   * too, but it reads the same as a missing entry, so such an id is looked up again on every call.
   */
  public View findCachedView(int id) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }

    View view = (View)this._$_findViewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this._$_findViewCache.put(id, view);
    }

    return view;
  }
}
