/*
 * Shows the hub schedule overview: the app bar title, the driver name and the working time taken
 * from the launching intent, and three clickable rows. onCreate sets the layout first, then fills
 * the views and wires each button to a ClickAction with ids 0 to 3 that act on this activity.
 * Views are found through findViewCached, which keeps found views in a map for the life of the
 * activity, so repeated lookups of one id cost a single findViewById. The presenter is a plain
 * BasePresenter, and its dependencies are injected from the application's repository component.
 */
package com.pellavio.delivery.presentation.ui.home.profile.hub.schedule.overview;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.util.ResourceUtils;
import core.delivery.app.di.app.component.DaggerAppComponent;

import com.pellavio.delivery.FdApplication;
import com.pellavio.delivery.presentation.ui.home.profile.view.FdProfileRowView;

import java.util.HashMap;

import vn.foody.delivery.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FdHubScheduleOverviewActivity extends BaseActivity<BasePresenter<HubScheduleOverviewView>> implements HubScheduleOverviewView {

    @Override
    public BasePresenter<HubScheduleOverviewView> createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    public void injectDependencies() {
        // The application instance must already exist, since the check throws if it is null before
        // the presenter is injected.
        FdApplication app = FdApplication.instance;
        Intrinsics.checkNotNullExpressionValue(app, "FdApplication.get()");
        ((DaggerAppComponent) app.repositoryComponent).inject(this.presenter);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The layout must be set before any view lookup below, because every lookup reads from
        // this layout.
        setContentView(R.layout.fd_activity_hub_schedule_overview);
        ((TextView) findViewCached(R.id.tv_app_bar_title)).setText(R.string.fd_label_hub_schedule);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new ClickAction(0, this));
        // A missing name becomes an empty string, so setText always receives a string.
        String driverName = getIntent().getStringExtra("intent_key_driver_name");
        if (driverName == null) {
            driverName = "";
        }
        // Either time may be null; the check below handles both the null and the blank case.
        String startTime2 = getIntent().getStringExtra("intent_key_start_working_time");
        String endTime2 = getIntent().getStringExtra("intent_key_end_working_time");
        TextView textView = (TextView) findViewCached(R.id.tvDriverName);
        Intrinsics.checkNotNullExpressionValue(textView, "tvDriverName");
        textView.setText(driverName);
        // The working time is only shown when both the start and the end time are present
        if ((startTime2 != null && !StringsKt.isBlank(startTime2)) && (endTime2 != null && !StringsKt.isBlank(endTime2))) {
            TextView textView2 = (TextView) findViewCached(R.id.tvWorkingTime);
            Intrinsics.checkNotNullExpressionValue(textView2, "tvWorkingTime");
            textView2.setVisibility(View.VISIBLE);
            TextView textView3 = (TextView) findViewCached(R.id.tvWorkingTime);
            Intrinsics.checkNotNullExpressionValue(textView3, "tvWorkingTime");
            // Both values fill the format string in order, start then end; for example, a start of
            // "08:00" with a blank end never reaches this line and hides the row instead.
            textView3.setText(ResourceUtils.formatString(R.string.fd_label_hub_schedule_overview_working_time, startTime2, endTime2));
        } else {
            TextView textView4 = (TextView) findViewCached(R.id.tvWorkingTime);
            Intrinsics.checkNotNullExpressionValue(textView4, "tvWorkingTime");
            // GONE, so the row also takes no space.
            textView4.setVisibility(View.GONE);
        }
        ((FdProfileRowView) findViewCached(R.id.viewRowSchedule)).setOnClickListener(new ClickAction(1, this));
        ((FdProfileRowView) findViewCached(R.id.viewRowDaysOff)).setOnClickListener(new ClickAction(2, this));
        TextView textView5 = (TextView) findViewCached(R.id.tvPolicy);
        Intrinsics.checkNotNullExpressionValue(textView5, "tvPolicy");
        TextView textView6 = (TextView) findViewCached(R.id.tvPolicy);
        Intrinsics.checkNotNullExpressionValue(textView6, "tvPolicy");
        // The value 8 is Paint.UNDERLINE_TEXT_FLAG, so the OR keeps the existing flags and
        // underlines the policy text.
        textView5.setPaintFlags(textView6.getPaintFlags() | 8);
        ((TextView) findViewCached(R.id.tvPolicy)).setOnClickListener(new ClickAction(3, this));
    }

    // Looks up a view once and keeps it for later calls
    public View findViewCached(int id) {
        // The map is created lazily, on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // Only a non-null entry counts as a hit; a null result is stored but falls through, so a
        // missing id is looked up again on the next call.
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    /**
     * Maps the view id, boxed as an Integer, to the View found; it is a raw map, so values are
     * cast when read.
     */
    public HashMap viewCache;
}
