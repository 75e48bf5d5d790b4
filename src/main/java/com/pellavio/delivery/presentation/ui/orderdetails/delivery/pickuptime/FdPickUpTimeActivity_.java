/*
 * Builds a pick-up time screen that reads the order code and origin flag from the launching
 * intent, inflates its layout, then binds views and wires clicks once the content view is set.
 * Each setContentView variant notifies hostHelper, which calls back onViewChanged on this
 * activity. That callback sets up the close targets, the send button and two rows of minute
 * choices. Pressing send copies the order code and selectedMinutes into the presenter's use case
 * and runs it with a presenter callback. Extras are read again whenever setIntent replaces the
 * intent.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.delivery.pickuptime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import core.app.delivery.domain.usecase.SetPickUpTimeUseCase;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import core.app.delivery.presentation.ui.orderdetails.delivery.pickuptime.BaseDetailActivity;
import core.app.delivery.presentation.ui.orderdetails.delivery.pickuptime.PickUpTimeCallback;
import core.app.delivery.presentation.ui.orderdetails.delivery.pickuptime.PickUpTimePresenter;
import core.app.delivery.presentation.ui.orderdetails.delivery.pickuptime.PickUpTimeView;
import core.app.delivery.presentation.ui.orderdetails.delivery.pickuptime.TimeOptionView;
import app.delivery.core.util.ResourceUtils;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vn.foody.delivery.R;

public final class FdPickUpTimeActivity_ extends BaseDetailActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds the listener registered during onCreate; every setContentView variant calls
     * notifyViewChanged on it, and that call is what triggers onViewChanged.
     */
    public final OnViewChangedNotifier hostHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making hostHelper the current notifier lets the next line register this activity on it;
        // the previous notifier is put back once super.onCreate returns, so other registrations
        // are not redirected here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(hostHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so orderCode and isFromOrderDetails are already
        // set when the base class runs its own creation code.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored; the override below then fires
        // onViewChanged through hostHelper.
        setContentView(R.layout.fd_activity_pick_up_time);
    }

    /**
     * Find a view by its id.
     *
     * @param id The view's id.
     * @return The view if found or null otherwise.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of a type other than T fails with ClassCastException
        // where the caller assigns it, not here.
        return (T) findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        hostHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);

        // Keeps the fields in step with an intent delivered after creation; keys missing from the
        // new intent leave the earlier values in place.
        readIntentExtras();
    }

    public final void readIntentExtras() {
        final Intent extras_ = getIntent();

        final Bundle args_ = extras_.getExtras();


        // With no extras at all both fields keep their prior values, and each key is checked on
        // its own, so a missing key never overwrites a value with a default.
        if (null != args_) {
            if (args_.containsKey("orderCode")) {
                orderCode = args_.getString("orderCode");
            }
            if (args_.containsKey("isFromOrderDetails")) {
                isFromOrderDetails = args_.getBoolean("isFromOrderDetails");
            }

        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);

        hostHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        hostHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews findId) {

        // layoutTime must exist in the layout, because the option rows below are added to it
        // without a null check.
        layoutTime = (android.widget.LinearLayout) findId.internalFindViewById(R.id.layout_time);
        btnSend = (android.widget.Button) findId.internalFindViewById(R.id.btn_send);

        final View view_layout_screen = findId.internalFindViewById(R.id.layout_screen);
        final View view_iv_close = findId.internalFindViewById(R.id.iv_close);
        final View view_layout_main = findId.internalFindViewById(R.id.layout_main);

        // Tapping the outer screen area or the close icon both finish the activity.
        if (null != view_layout_screen) {
            view_layout_screen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FdPickUpTimeActivity_.this.finish();
                }
            });
        }

        if (null != view_iv_close) {
            view_iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FdPickUpTimeActivity_.this.finish();
                }
            });
        }

        // An empty listener makes the inner panel clickable, so taps inside it are consumed there
        // instead of reaching the outer area's finish handler.
        if (null != view_layout_main) {
            view_layout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Intentionally does nothing
                }
            });
        }

        if (null != btnSend) {
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FdPickUpTimeActivity_ activity = FdPickUpTimeActivity_.this;
                    PickUpTimePresenter pickUpTimePresenter = activity.presenter;
                    String orderCode = activity.orderCode;
                    int minutes = activity.selectedMinutes;
                    HubScheduleOverviewView pickUpTimeView = pickUpTimePresenter.view;
                    // The presenter's view may be null, in which case the request still runs, just
                    // without a loading indicator.
                    if (pickUpTimeView != null) {
                        ((PickUpTimeView) pickUpTimeView).showLoading();
                    }
                    SetPickUpTimeUseCase useCase = pickUpTimePresenter.setPickUpTimeUseCase;
                    useCase.orderCode = orderCode;
                    useCase.minutes = minutes;
                    PickUpTimeCallback callback = new PickUpTimeCallback(pickUpTimePresenter);
                    // The returned subscription is added to the presenter's disposables, and the
                    // two true flags are passed to execute as given.
                    pickUpTimePresenter.disposables.add(useCase.execute(callback, true, true));
                }
            });
        }

        // 3 and 5 min
        TimeOptionView view1 = new TimeOptionView(this);
        // Each row offers two choices and the rows get positions 1 and 3; every label fills the
        // same format string with its minute count, for example 3 for the first choice here.
        view1.setPosition(1);
        String label1 = ResourceUtils.formatString(R.string.fd_label_pick_up_time_minutes, 3);
        view1.firstMinutes = 3;
        view1.firstLabel = label1;
        String label2 = ResourceUtils.formatString(R.string.fd_label_pick_up_time_minutes, 5);
        view1.secondMinutes = 5;
        view1.secondLabel = label2;
        timeOptions.add(view1);

        // 8 and 10 min
        TimeOptionView view2 = new TimeOptionView(this);
        view2.setPosition(3);
        String label3 = ResourceUtils.formatString(R.string.fd_label_pick_up_time_minutes, 8);
        view2.firstMinutes = 8;
        view2.firstLabel = label3;
        String label4 = ResourceUtils.formatString(R.string.fd_label_pick_up_time_minutes, 10);
        view2.secondMinutes = 10;
        view2.secondLabel = label4;
        timeOptions.add(view2);

        // Clearing first keeps rows from stacking on top of children already in the container.
        FdPickUpTimeActivity_.this.layoutTime.removeAllViews();
        for (TimeOptionView view : FdPickUpTimeActivity_.this.timeOptions) {
            // A divider goes before every row except the first: with two rows the first check sees
            // zero children and the second sees one, giving row, divider, row.
            if(layoutTime.getChildCount() > 0) {
                View divider = new View(FdPickUpTimeActivity_.this);
                divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ResourceUtils.getDimensionPixelSize(R.dimen.fd_divider_height)));
                divider.setBackgroundColor(ResourceUtils.getColor(R.color.fd_divider_default));
                FdPickUpTimeActivity_.this.layoutTime.addView(divider);
            }
            // Each row reports its choice back to this activity.
            view.setClickListener(FdPickUpTimeActivity_.this);
            view.bindData();
            layoutTime.addView(view);
        }
    }

}
