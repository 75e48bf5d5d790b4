/*
 * Wires up the day bonus screen once its layout is set. onCreate makes this activity's notifier
 * current and registers the activity with it, lets the base class create, restores the earlier
 * notifier, then sets the layout. Each setContentView overload then calls notifyViewChanged, which
 * runs onViewChanged. There the header tabs and the pager are bound, and the first tab is
 * selected. onViewChanged reads views by id, so a layout holding those ids must be set before it
 * runs.
 */
package com.pellavio.delivery.presentation.ui.home.profile.daybonus;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.core.lib.presentation.ui.home.profile.daybonus.DayBonusActivity;
import app.core.lib.presentation.ui.home.profile.daybonus.DayBonusBackClickListener;
import app.core.lib.presentation.ui.home.profile.daybonus.DayBonusPagerAdapter;
import app.delivery.core.util.ResourceUtils;

import com.dalveren.foody.driver.vnchat.ui.template.FdHeaderTabRecyclerView;
import com.pellavio.delivery.presentation.view.viewpager.FdCustomViewPager;

import java.util.ArrayList;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdDayBonusActivity_ extends DayBonusActivity
  implements HasViews, OnViewChangedListener
{

  public final OnViewChangedNotifier delegate = new OnViewChangedNotifier();

  @Override
  public void onViewChanged(HasViews target) {
    headerTabView = ((FdHeaderTabRecyclerView) target.internalFindViewById(R.id.view_header)) ;
    viewPager = ((FdCustomViewPager) target.internalFindViewById(R.id.viewpager)) ;
    findViewById(R.id.iv_app_bar_back).setOnClickListener(new DayBonusBackClickListener(this));
    // The list order sets the tab positions: today at 0, upcoming at 1 and history at 2.
    ArrayList<FdHeaderTabRecyclerView.TabItem> tabs = new ArrayList<FdHeaderTabRecyclerView.TabItem>();
    tabs.add(new FdHeaderTabRecyclerView.TabItem(ResourceUtils.getString(R.string.fd_label_day_bonus_today)));
    tabs.add(new FdHeaderTabRecyclerView.TabItem(ResourceUtils.getString(R.string.fd_label_day_bonus_upcoming)));
    tabs.add(new FdHeaderTabRecyclerView.TabItem(ResourceUtils.getString(R.string.fd_label_day_bonus_history)));
    headerTabView.bindItems(tabs, false, this);
    viewPager.setSwipeEnabled(false);
    viewPager.setAdapter(new DayBonusPagerAdapter(this, getSupportFragmentManager()));
    // Pages up to three positions from the current one stay alive, which covers every position
    // reachable from three tabs.
    viewPager.setOffscreenPageLimit(3);
    selectTab(0);
  }

  /**
   * Lets notifier listeners look up views through this activity's findViewById.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This activity's notifier is the current one while the base class is created
    OnViewChangedNotifier previousInject = OnViewChangedNotifier.replaceNotifier(delegate);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    // Puts back the notifier that was current before, so only this activity's base creation saw
    // its own notifier.
    OnViewChangedNotifier.replaceNotifier(previousInject);
    // Setting the layout here runs onViewChanged through the setContentView override below.
    setContentView(R.layout.fd_activity_day_bonus);
  }

  @Override
  public void setContentView(int resId) {
    // The layout is attached before the notifier runs, so onViewChanged can find its views.
    super.setContentView(resId);
    delegate.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    delegate.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    delegate.notifyViewChanged(this);
  }

}
