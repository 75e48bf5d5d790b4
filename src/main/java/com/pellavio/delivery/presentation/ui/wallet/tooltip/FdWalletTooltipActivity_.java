/*
 * Shows the wallet limits screen: instruction rows for deposit, top-up and withdrawal limits, plus
 * a note on requests at a time. onCreate registers this activity on the injector and sets the
 * layout. onViewChanged binds the rows, sets the app bar, hides the content and starts the
 * presenter's use case. A WalletTooltipCallback receives the use case's result.
 */
package com.pellavio.delivery.presentation.ui.wallet.tooltip;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.delivery.core.usecase.UseCase;
import app.delivery.core.util.ResourceUtils;
import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;
import app.delivery.core.presentation.ui.wallet.tooltip.WalletTooltipBaseActivity;
import app.delivery.core.presentation.ui.wallet.tooltip.WalletTooltipCallback;
import app.delivery.core.presentation.ui.wallet.tooltip.WalletTooltipPresenter;

import com.pellavio.delivery.presentation.view.FdInstructionItemView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vn.foody.delivery.R;

public final class FdWalletTooltipActivity_ extends WalletTooltipBaseActivity implements HasViews, OnViewChangedListener {
    /**
     * Notifier that calls onViewChanged after setContentView.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * Unchecked cast: the id must refer to a view of the caller's expected type.
     */
    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return (T) findViewById(resId);
    }

    /**
     * Each overload calls super first so the views exist before the injector notifies.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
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

    /**
     * Binds all nine limit views before any of them is touched. Each is cast to the type declared
     * in the base class.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.contentLayout = (LinearLayout) hasViews.internalFindViewById(R.id.layout_content);
        this.maxDepositView = (FdInstructionItemView) hasViews.internalFindViewById(R.id.view_ins_max_deposit);
        this.minDepositView = (FdInstructionItemView) hasViews.internalFindViewById(R.id.view_ins_min_deposit);
        this.maxTotalDepositView = (FdInstructionItemView) hasViews.internalFindViewById(R.id.view_ins_max_total_deposit);
        this.maxDepositTimesView = (FdInstructionItemView) hasViews.internalFindViewById(R.id.view_ins_max_deposit_times);
        this.minTopUpView = (FdInstructionItemView) hasViews.internalFindViewById(R.id.view_ins_min_top_up);
        this.maxWithdrawView = (FdInstructionItemView) hasViews.internalFindViewById(R.id.view_ins_max_withdraw);
        this.minWithdrawView = (FdInstructionItemView) hasViews.internalFindViewById(R.id.view_ins_min_withdraw);
        this.maxWithdrawTimesView = (FdInstructionItemView) hasViews.internalFindViewById(R.id.view_ins_max_withdraw_times);
        // The only plain TextView here; the other limit rows are FdInstructionItemView.
        this.maxRequestAtTimeView = (TextView) hasViews.internalFindViewById(R.id.tv_max_request_at_time);
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_wallet_tooltip);
        // The back icon closes through InstructionCloseListener, which gets this activity.
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
        // The count is passed as the literal string "1" into the format resource, not read from
        // data.
        this.maxRequestAtTimeView.setText(ResourceUtils.getString(R.string.fd_label_wallet_tooltip_max_request_at_time, "1"));
        // INVISIBLE hides the content while it still takes up layout space.
        this.contentLayout.setVisibility(View.INVISIBLE);
        // The load starts from onViewChanged, so the content layout is already bound and hidden
        // when it begins.
        WalletTooltipPresenter tooltipPresenter = this.presenter;
        UseCase useCase = tooltipPresenter.useCase;
        WalletTooltipCallback callback = new WalletTooltipCallback(tooltipPresenter);
        // Executes the use case with the callback and stores the returned handle in the
        // presenter's disposables.
        tooltipPresenter.disposables.add(useCase.execute(callback, true, true));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injector stays current only for super.onCreate, which is when this activity is
        // registered on it. The previous notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged and so the first data request.
        setContentView(R.layout.fd_activity_wallet_tooltip);
    }
}
