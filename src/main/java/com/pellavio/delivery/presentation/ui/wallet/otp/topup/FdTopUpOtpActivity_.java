/*
 * Runs the one-time-code step of a top-up on top of BaseTopUpOtpActivity. cardId, trxId,
 * paymentAmount and targetTo are copied from the intent before the superclass's onCreate. The
 * layout is then set, and viewBinder calls onViewChanged to bind views, attach handlers and pass
 * the OTP fields to init(). Resend fills the presenter's otpRequest with the card, the amount and
 * the raw targetTo. Verify fills verifyRequest with trxId, the typed code and a target type mapped
 * from targetTo. Both set paymentMethod to 4, show loading only when the presenter has a view, and
 * keep the returned disposable in presenter.disposables.
 */
package com.pellavio.delivery.presentation.ui.wallet.otp.topup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;

import shipper.app.core.domain.wallet.TopUpOtpRequest;
import shipper.app.core.domain.wallet.VerifyTopUpOtpRequest;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import shipper.app.core.ui.screen.wallet.otp.topup.BaseTopUpOtpActivity;
import shipper.app.core.ui.screen.wallet.otp.topup.RequestTopUpCallback;
import shipper.app.core.ui.screen.wallet.otp.topup.TopUpOtpPresenter;
import shipper.app.core.ui.screen.wallet.otp.topup.TopUpOtpView;
import shipper.app.core.ui.screen.wallet.otp.topup.VerifyTopUpCallback;

import vn.foody.delivery.R;

public final class FdTopUpOtpActivity_ extends BaseTopUpOtpActivity
        implements HasViews, OnViewChangedListener {
    public static final int INJECTOR_ID;
    /**
     * Fired by the setContentView overrides below, which is how onViewChanged gets called with the
     * inflated views.
     */
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    static {
        INJECTOR_ID = 0;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Route view notifications to this activity's notifier while the superclass initializes
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewBinder);
        // Registration lands on viewBinder because it is the current notifier after the swap just
        // above.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The four top-up fields are set before super.onCreate runs, so the superclass's setup
        // already sees them.
        this.loadTopUpExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires viewBinder through the override, binding the views. It has to follow the
        // registration above.
        this.setContentView(R.layout.fd_activity_wallet_otp);
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        return (T) this.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.hintView = (TextView) finder.internalFindViewById(R.id.tv_hint);
        this.verifyButton = (Button) finder.internalFindViewById(R.id.btn_verify);
        // Any view missing from the layout is null here, and its handler is simply not attached.
        this.requestOtpView = (TextView) finder.internalFindViewById(R.id.tv_request_otp);
        // Holds the OTP fields that were found, in order 1 to 6, with missing ones skipped and
        // later ones moved up.
        final ArrayList<EditText> otpFields = new ArrayList<EditText>();

        final EditText otpField1 = (EditText) finder.internalFindViewById(R.id.et_otp_1);
        final EditText otpField2 = (EditText) finder.internalFindViewById(R.id.et_otp_2);
        final EditText otpField3 = (EditText) finder.internalFindViewById(R.id.et_otp_3);
        final EditText otpField4 = (EditText) finder.internalFindViewById(R.id.et_otp_4);
        final EditText otpField5 = (EditText) finder.internalFindViewById(R.id.et_otp_5);
        final EditText otpField6 = (EditText) finder.internalFindViewById(R.id.et_otp_6);
        final View closeButton = finder.internalFindViewById(R.id.iv_close);
        if (otpField1 != null) {
            otpFields.add(otpField1);
        }
        if (otpField2 != null) {
            otpFields.add(otpField2);
        }
        if (otpField3 != null) {
            otpFields.add(otpField3);
        }
        if (otpField4 != null) {
            otpFields.add(otpField4);
        }
        if (otpField5 != null) {
            otpFields.add(otpField5);
        }
        if (otpField6 != null) {
            otpFields.add(otpField6);
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });
        }
        if (this.verifyButton != null) {
            this.verifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final TopUpOtpPresenter presenter = FdTopUpOtpActivity_.this.presenter;
                    // trxId, the code and targetTo are all read at tap time, so values reloaded by
                    // setIntent are used.
                    final String transactionId = trxId;
                    final String otpCode = getPassword();
                    final int target = targetTo;
                    final HubScheduleOverviewView presenterView = presenter.view;
                    // Loading is shown only if the presenter holds a view. The cast assumes that
                    // view is a TopUpOtpView and throws otherwise.
                    if (presenterView != null) {
                        ((TopUpOtpView) presenterView).showLoading();
                    }
                    final VerifyTopUpOtpRequest verifyRequest = presenter.verifyRequest;
                    // targetTo 2 maps to targetType 4. Every other value, such as 0 or 1, maps to
                    // 1.
                    final int targetType = target == 2 ? 4 : 1;
                    // verifyRequest is a single shared object. Every field it needs is rewritten
                    // on each tap before execution.
                    verifyRequest.paymentMethod = 4;
                    verifyRequest.targetType = targetType;
                    verifyRequest.transactionId = transactionId;
                    verifyRequest.otpCode = otpCode;
                    final VerifyTopUpCallback callback = new VerifyTopUpCallback(presenter);
                    presenter.disposables.add(verifyRequest.execute(callback, true, true));
                }
            });
        }
        if (this.requestOtpView != null) {
            this.requestOtpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores taps while canResend is false. Clearing it before the countdown
                    // blocks repeats during the countdown.
                    if (!canResend) {
                        return;
                    }
                    canResend = false;
                    startResendCountdown();
                    final TopUpOtpPresenter presenter = FdTopUpOtpActivity_.this.presenter;
                    final String card = cardId;
                    final double amount = paymentAmount;
                    final int target = targetTo;
                    final HubScheduleOverviewView presenterView = presenter.view;
                    if (presenterView != null) {
                        ((TopUpOtpView) presenterView).showLoading();
                    }
                    final TopUpOtpRequest otpRequest = presenter.otpRequest;
                    otpRequest.paymentMethod = 4;
                    otpRequest.cardId = card;
                    otpRequest.amount = amount;
                    // Resend sends targetTo unmapped, unlike verify. With targetTo 2, this request
                    // carries 2 while verify carries targetType 4.
                    otpRequest.targetTo = target;
                    // The amount goes to the callback as well as into the request.
                    final RequestTopUpCallback callback = new RequestTopUpCallback(presenter, amount);
                    presenter.disposables.add(otpRequest.execute(callback, true, true));
                }
            });
        }


        // Assigned before init() so init works on the bound fields. Both run again whenever the
        // content view is set.
        this.otpFields = otpFields;
        this.init();
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The new intent's extras overwrite only the keys it contains.
        this.loadTopUpExtras();
    }

    public final void loadTopUpExtras() {
        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("cardId")) {
                cardId = extras.getString("cardId");
            }
            if (extras.containsKey("trxId")) {
                trxId = extras.getString("trxId");
            }
            if (extras.containsKey("paymentAmount")) {
                // getDouble and getInt are called only when the key exists, so a missing key
                // leaves the field unchanged. A key holding another type yields 0.
                paymentAmount = extras.getDouble("paymentAmount");
            }
            if (extras.containsKey("targetTo")) {
                targetTo = extras.getInt("targetTo");
            }
        }
    }

}
