/*
 * Shows the daily bonus point history screen and starts loading its data as soon as the layout
 * exists. onCreate installs this activity's notifier and registers the activity as a view-changed
 * listener around super.onCreate, then sets the layout. Each setContentView overload notifies the
 * listener, so onViewChanged binds the point label and list, sets the app bar title and back
 * action, shows loading and runs the presenter's use case with a subscriber tied to that
 * presenter.
 */
package com.pellavio.delivery.presentation.ui.home.income.daily.pointhistory;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.presentation.ui.home.income.daily.pointhistory.BonusPointHistoryActivity;
import app.delivery.core.presentation.ui.home.income.daily.pointhistory.BonusPointHistoryPresenter;
import app.delivery.core.presentation.ui.home.income.daily.pointhistory.BonusPointHistorySubscriber;
import app.delivery.core.presentation.ui.home.income.daily.pointhistory.BonusPointHistoryView;
import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;
import app.delivery.core.util.ResourceUtils;

import vn.foody.delivery.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdBonusPointHistoryActivity_ extends BonusPointHistoryActivity
    implements HasViews, OnViewChangedListener {

  public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  @Override
  public void onViewChanged(HasViews finder) {
    pointView = (TextView) finder.internalFindViewById(R.id.tv_point);
    recyclerView = (RecyclerView) finder.internalFindViewById(R.id.recycler_view);
    ((TextView) findViewById(R.id.tv_app_bar_title))
        .setText(ResourceUtils.getString(R.string.fd_label_daily_bonus_point_history));
    findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
    // Presenter fields are read directly, so the presenter must already exist; showLoading is
    // skipped when no view is attached, but the request still starts.
    BonusPointHistoryPresenter presenter = this.presenter;
    HubScheduleOverviewView view = presenter.view;
    if (view != null) {
      ((BonusPointHistoryView) view).showLoading();
    }
    // The returned handle goes into the presenter's disposables, where it is kept with the
    // presenter's other subscriptions.
    presenter.disposables.add(presenter.useCase.execute(new BonusPointHistorySubscriber(presenter), true, true));
  }

  @Override
  public <T extends View> T internalFindViewById(int resourceId) {
    return findViewById(resourceId);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is restored right after super.onCreate, so only listeners registered
    // during this step end up on this activity's notifier.
    OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
    // Setting the layout is what fires onViewChanged, so the view fields stay null until this line
    // runs.
    setContentView(R.layout.fd_activity_bonus_point_history);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    injector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    injector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    injector.notifyViewChanged(this);
  }
}
