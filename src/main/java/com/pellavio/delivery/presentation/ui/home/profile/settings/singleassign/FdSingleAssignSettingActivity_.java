/*
 * Binds the single-assign settings screen and routes its actions. onCreate makes viewNotifier
 * current around the base onCreate, restores the previous notifier and sets the layout. Setting
 * the layout fires onViewChanged, which binds the views and makes the switch row send an update
 * through the presenter. It then sets the title, back handler, pull-to-refresh listener and policy
 * link handling, and calls afterView last. onActivityResult accepts the picked value for request
 * code 33 and passes it to onSelectedValueChanged.
 */
package com.pellavio.delivery.presentation.ui.home.profile.settings.singleassign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.usecase.UseCase;

import vn.foody.delivery.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdSingleAssignSettingActivity_ extends FdSingleAssignSettingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Made current during onCreate and fired by each setContentView override.
     */
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews viewfinder)
    {
        switchSingleAssign = (SwitchCompat)viewfinder.internalFindViewById(R.id.switch_single_assign);
        swipeContainer = (SwipeRefreshLayout)viewfinder.internalFindViewById(R.id.swipe_container);
        servicesTitle = (TextView)viewfinder.internalFindViewById(R.id.tv_services_title);
        servicesLayout = (LinearLayout)viewfinder.internalFindViewById(R.id.layout_services);
        tipsWhiteView = viewfinder.internalFindViewById(R.id.tips_white_view);
        tipsLayout = (LinearLayout)viewfinder.internalFindViewById(R.id.layout_tips);
        bottomText = (TextView)viewfinder.internalFindViewById(R.id.bottom_text);
        policyPageUrl = (TextView)viewfinder.internalFindViewById(R.id.policy_page_url);
        // The click is handled on the enclosing row, not on the switch itself.
        View view = viewfinder.internalFindViewById(R.id.layout_switch_single_assign);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    FdSingleAssignSettingActivity_ activity = FdSingleAssignSettingActivity_.this;
                    // Clicks are ignored while isUpdating is set.
                    if(!activity.isUpdating)
                    {
                        FdSingleAssignSettingPresenter presenter = activity.presenter;
                        // Requests the opposite of the switch's current state: checked sends 0 and
                        // unchecked sends 1. The switch is not toggled here, and the callback
                        // receives the requested state as a boolean.
                        int singleAssign = !activity.switchSingleAssign.isChecked() ? 1 : 0;
                        HubScheduleOverviewView presenterView = presenter.view;
                        // Loading is shown only while the presenter has a view attached.
                        if(presenterView != null)
                            ((FdSingleAssignSettingView)presenterView).showLoading();
                        UpdateSettingsRequest request = presenter.request;
                        Integer singleAssignValue = singleAssign;
                        // The request object belongs to the presenter and is reused, so the
                        // auto-accept fields are cleared. Otherwise they would keep values left
                        // from earlier updates, and this call carries only singleAssign.
                        request.autoAcceptInterval = null;
                        request.autoAcceptCount = null;
                        request.singleAssign = singleAssignValue;
                        request.autoAcceptAmount = null;
                        UseCase baseRequest = presenter.request;
                        SingleAssignUpdateCallback callback = new SingleAssignUpdateCallback(presenter, singleAssign != 0);
                        // The returned handle is kept in the presenter's subscriptions.
                        presenter.subscriptions.add(baseRequest.execute(callback, true, true));
                    }
                }

            });
        ((TextView)findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_single_assign_setting);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
        // This activity handles pull-to-refresh.
        swipeContainer.setOnRefreshListener(this);
        policyPageUrl.setMovementMethod(new PolicyLinkMovementMethod(this));
        // Runs after every binding and listener above is in place.
        afterView();
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        switch(i)
        {
        default:
            break;

        case 33:
            // -1 is RESULT_OK. The extra key matches the one the auto-accept picker sets. A
            // cancelled result or a null intent leaves selectedValue unchanged.
            if(j == -1 && intent != null)
            {
                selectedValue = intent.getStringExtra("intent_key_selected_value");
                onSelectedValueChanged();
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Make this activity's notifier current while the base class is created
        OnViewChangedNotifier viewinjector = viewNotifier;
        // The previous notifier is restored after super.onCreate, so only viewNotifier gains this
        // listener.
        OnViewChangedNotifier viewinjector1 = OnViewChangedNotifier.replaceNotifier(viewinjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewinjector1);
        // Fires onViewChanged through the setContentView override.
        setContentView(R.layout.fd_activity_setting_single_assign);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

}
