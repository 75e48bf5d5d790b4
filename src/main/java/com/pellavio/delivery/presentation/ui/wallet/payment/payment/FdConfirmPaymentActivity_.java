/*
 * Shows a payment summary (amount, source, fee, detail) read from the launching intent, and sends
 * the payment request when the confirm button is tapped. onCreate reads the extras, then sets the
 * layout, which makes the injector call onViewChanged. onViewChanged binds the views, fills them
 * from those fields and wires the confirm button. The confirm click fills the presenter's request
 * object and runs it with a ConfirmPaymentCallback.
 */
package com.pellavio.delivery.presentation.ui.wallet.payment.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.delivery.core.domain.wallet.ApiRequest;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;
import app.delivery.core.presentation.ui.wallet.payment.confirm.ConfirmPaymentBaseActivity;
import app.delivery.core.presentation.ui.wallet.payment.confirm.ConfirmPaymentCallback;
import app.delivery.core.presentation.ui.wallet.payment.confirm.ConfirmPaymentPresenter;
import app.delivery.core.presentation.ui.wallet.payment.confirm.ConfirmPaymentView;
import app.delivery.core.utils.format.DateUtil;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vn.foody.delivery.R;

public final class FdConfirmPaymentActivity_ extends ConfirmPaymentBaseActivity implements HasViews, OnViewChangedListener {
    /**
     * Notifier that calls onViewChanged; onCreate registers this activity on it.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * The cast is unchecked, so a wrong view type fails only at the caller's cast, with a
     * ClassCastException.
     */
    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return (T) findViewById(resId);
    }

    /**
     * Each setContentView overload notifies the injector after super has set the layout, so
     * onViewChanged can find the new views.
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
     * Runs once the layout is set and reads fields that readIntentExtras has already filled in
     * onCreate.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.moneyView = (TextView) hasViews.internalFindViewById(R.id.tv_money_value);
        this.sourceView = (TextView) hasViews.internalFindViewById(R.id.tv_source_value);
        this.feeView = (TextView) hasViews.internalFindViewById(R.id.tv_fee_value);
        this.detailView = (TextView) hasViews.internalFindViewById(R.id.tv_detail_value);
        // The confirm button is optional: if the layout lacks it, no click listener is attached.
        View findViewById = hasViews.internalFindViewById(R.id.btn_confirm);
        if (findViewById != null) {
            findViewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The card, amount and target are read at click time, so a later setIntent
                    // changes what the next click sends.
                    FdConfirmPaymentActivity_ activity = FdConfirmPaymentActivity_.this;
                    ConfirmPaymentPresenter presenter = activity.presenter;
                    String cardId = activity.cardId;
                    double paymentAmount = activity.paymentAmount;
                    int targetTo = activity.targetTo;
                    HubScheduleOverviewView paymentView = presenter.view;
                    // The loading indicator is shown only while the presenter has a view attached.
                    if (paymentView != null) {
                        ((ConfirmPaymentView) paymentView).showLoading();
                    }
                    // The presenter's single request object is reused, and each click overwrites
                    // its fields before it runs.
                    ApiRequest request = presenter.request;
                    request.type = 4;
                    request.cardId = cardId;
                    request.amount = paymentAmount;
                    request.targetTo = targetTo;
                    ConfirmPaymentCallback callback = new ConfirmPaymentCallback(presenter, paymentAmount);
                    // Runs the request with the callback, which gets the amount too, and keeps the
                    // returned handle in the presenter's disposables.
                    presenter.disposables.add(request.execute(callback, true, true));
                }
            });
        }
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_confirm_payment);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
        // Formats paymentAmount, which stays at its default until a "paymentAmount" extra has been
        // read.
        this.moneyView.setText(DateUtil.formatAmount(this.paymentAmount));
        this.sourceView.setText(this.source);
        this.feeView.setText(this.fee);
        this.detailView.setText(this.detail);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Re-reads the extras so a new intent updates the payment fields. The labels already shown
        // are not refreshed here.
        readIntentExtras();
    }

    /**
     * Copies each extra only if its key is present. A missing key keeps the field's earlier value:
     * an intent with only "paymentAmount" leaves cardId, source, fee, detail and targetTo
     * unchanged.
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("paymentAmount")) {
                this.paymentAmount = extras.getDouble("paymentAmount");
            }
            if (extras.containsKey("cardId")) {
                this.cardId = extras.getString("cardId");
            }
            if (extras.containsKey("source")) {
                this.source = extras.getString("source");
            }
            if (extras.containsKey("fee")) {
                this.fee = extras.getString("fee");
            }
            if (extras.containsKey("detail")) {
                this.detail = extras.getString("detail");
            }
            if (extras.containsKey("targetTo")) {
                this.targetTo = extras.getInt("targetTo");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injector is the current notifier during super.onCreate, so the listener registered
        // next attaches to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate so the base activity already sees the payment
        // fields.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last so the notification reaches a fully created activity.
        setContentView(R.layout.fd_activity_confirm_payment);
    }
}
