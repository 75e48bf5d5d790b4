/*
 * Shows a driver's service level rate for a day, taking its data either from the server or from a
 * reply passed in as JSON. readIntentExtras copies the report date and reply JSON from the intent
 * into fields before super.onCreate. Setting the layout then fires onViewChanged, which binds the
 * views, wires the back and help buttons and picks a data source. A non-empty report date wins and
 * starts the presenter's use case with that date. Otherwise a non-empty JSON reply is parsed and
 * shown directly, and with neither nothing is loaded.
 */
package com.pellavio.delivery.presentation.ui.home.income.daily.servicerate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import core.delivery.app.ExceptionReporter;
import core.delivery.app.ExceptionReporterHolder;
import app.delivery.core.data.model.income.ServiceRateReply;
import app.delivery.core.domain.income.ServiceRateUseCase;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.presentation.ui.home.income.daily.servicerate.ServiceRateActivity;
import app.delivery.core.presentation.ui.home.income.daily.servicerate.ServiceRateBackClickListener;
import app.delivery.core.presentation.ui.home.income.daily.servicerate.ServiceRatePresenter;
import app.delivery.core.presentation.ui.home.income.daily.servicerate.ServiceRateSubscriber;
import app.delivery.core.presentation.ui.home.income.daily.servicerate.ServiceRateView;
import app.delivery.core.util.JsonParser;
import app.delivery.core.util.ResourceUtils;

import com.pellavio.delivery.presentation.ui.web.simple.FdSimpleWebActivity;

import java.util.Objects;

import vn.foody.delivery.R;

import kotlin.jvm.internal.Intrinsics;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdServiceRateActivity_ extends ServiceRateActivity
    implements HasViews, OnViewChangedListener {

  public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  @Override
  public void onViewChanged(HasViews finder) {
    this.helpButton = (ImageView) finder.internalFindViewById(R.id.iv_app_bar_right);
    scrollView = (ScrollView) finder.internalFindViewById(R.id.scroll_view);
    serviceRateView = (TextView) finder.internalFindViewById(R.id.tv_service_rate);
    completedContainer = (LinearLayout) finder.internalFindViewById(R.id.layout_completed_container);
    incompletedContainer = (LinearLayout) finder.internalFindViewById(R.id.layout_incompleted_container);
    recyclerView = (RecyclerView) finder.internalFindViewById(R.id.recycler_view);
    avgDistanceView = (TextView) finder.internalFindViewById(R.id.tv_avg_distance);
    // The click handler is attached only when the help button was found in the layout.
    ImageView imageView = this.helpButton;
    if (imageView != null) {
      imageView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          Context context = FdServiceRateActivity_.this;
          Objects.requireNonNull(context);
          String title = ResourceUtils.getString(R.string.fd_label_daily_bonus_service_level_rate);
          String html = ResourceUtils.getString(R.string.fd_label_daily_bonus_service_level_rate_desc_3);
          Intrinsics.checkNotNullParameter(context, "context");
          Intrinsics.checkNotNullParameter(title, "title");
          Intrinsics.checkNotNullParameter(html, "html");
          // An empty HTML string opens nothing; the title and HTML travel to the web screen as the
          // extra_title and extra_html extras.
          if (!TextUtils.isEmpty(html)) {
            try {
              Intent intent = new Intent(context, FdSimpleWebActivity.class);
              // With CLEAR_TOP and SINGLE_TOP, an existing web activity in the task has the
              // activities above it cleared and receives this intent instead of being created
              // again.
              intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
              intent.putExtra("extra_title", title);
              intent.putExtra("extra_html", html);
              context.startActivity(intent);
            } catch (Throwable t) {
              t.printStackTrace();
              ExceptionReporter reporter = ExceptionReporterHolder.reporter;
              if (reporter != null) {
                reporter.report(t, null);
              }
            }
          }
        }
      });
    }
    ((TextView) findViewById(R.id.tv_app_bar_title))
        .setText(R.string.fd_label_daily_bonus_service_level_rate);
    findViewById(R.id.iv_app_bar_back).setOnClickListener(new ServiceRateBackClickListener(this));
    this.helpButton.setImageResource(R.drawable.ic_question_circle_solid_default);
    this.helpButton.setVisibility(View.VISIBLE);
    if (!TextUtils.isEmpty(this.reportDate)) {
      ServiceRatePresenter presenter = this.presenter;
      String date = this.reportDate;
      HubScheduleOverviewView view = presenter.view;
      if (view != null) {
        ((ServiceRateView) view).showLoading();
      }
      // The date is stored on the presenter's use case just before execute, so the request is made
      // for the date read from this launch's intent.
      ServiceRateUseCase uc = presenter.useCase;
      uc.reportDate = date;
      presenter.disposables.add(uc.execute(new ServiceRateSubscriber(presenter), true, true));
    } else if (!TextUtils.isEmpty(serviceRateReplyJson)) {
      // Any exception from parsing or from showServiceRate becomes the generic error message
      // rather than ending the screen.
      try {
        showServiceRate(JsonParser.getInstance().fromJson(serviceRateReplyJson, ServiceRateReply.class));
      } catch (Exception e) {
        e.printStackTrace();
        showError(ResourceUtils.getString(R.string.fd_error));
      }
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int resourceId) {
    return findViewById(resourceId);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Extras are read before super.onCreate and before the layout is set, so onViewChanged already
    // sees them when it chooses between fetching and parsing.
    readIntentExtras();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
    setContentView(R.layout.fd_activity_service_rate);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    injector.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    // A new intent only refreshes the two fields; onViewChanged reads them again only when a
    // layout is set.
    super.setIntent(newIntent);
    readIntentExtras();
  }

  /**
   * Each field is overwritten only when its key is present, so a missing key keeps the earlier
   * value, while a key present with a null value sets the field to null.
   */
  public final void readIntentExtras() {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      if (extras.containsKey("reportDate")) {
        reportDate = extras.getString("reportDate");
      }
      if (extras.containsKey("serviceRateReplyJson")) {
        serviceRateReplyJson = extras.getString("serviceRateReplyJson");
      }
    }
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
