/*
 * Verifies the OTP sent while linking a card and lets the user ask for a new one. Card number,
 * identity, card name and transaction id come from intent extras, loaded before the base onCreate
 * and again when the intent is replaced. onViewChanged collects the six OTP inputs into otpInputs,
 * wires the close, verify and resend actions, then calls init. Verify sends the presenter's shared
 * OTP request with the stored trxId and the entered code. Resend works only while canRequestOtp is
 * true: it clears that flag, starts the countdown and sends the link request again, built from the
 * stored card data.
 */
package com.pellavio.delivery.presentation.ui.wallet.otp.linkcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.delivery.core.domain.wallet.LinkCardRequest;
import app.delivery.core.domain.wallet.TopUpOtpRequest;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.presentation.screen.wallet.otp.linkcard.LinkCardOtpPresenter;
import app.delivery.core.presentation.screen.wallet.otp.linkcard.LinkCardOtpView;
import app.delivery.core.presentation.screen.wallet.otp.linkcard.OtpBaseActivity;
import app.delivery.core.presentation.screen.wallet.otp.linkcard.ResendOtpCallback;
import app.delivery.core.presentation.screen.wallet.otp.linkcard.VerifyOtpCallback;

import java.util.ArrayList;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdLinkCardOtpActivity_ extends OtpBaseActivity
    implements HasViews, OnViewChangedListener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Holds this activity as its view listener; each setContentView overload fires it after the
     * layout is set.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int res) {
        return (T) findViewById(res);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Make this activity's notifier current while the base class is created, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so the card data and trxId are already set while
        // the base class is being created.
        loadOtpArgs();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.fd_activity_wallet_otp);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams p) {
        super.setContentView(view, p);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Re-reads the extras of the replacement intent into the same fields.
        loadOtpArgs();
    }

    public final void loadOtpArgs() {
        Intent _i = getIntent();
        Bundle _b = _i.getExtras();
        // With no extras nothing changes; each key is copied only when present, so one missing key
        // leaves only that field as it was.
        if (_b != null) {
            if (_b.containsKey("cardNumber")) {
                cardNumber = _b.getString("cardNumber");
            }
            if (_b.containsKey("identity")) {
                identity = _b.getString("identity");
            }
            if (_b.containsKey("cardName")) {
                cardName = _b.getString("cardName");
            }
            if (_b.containsKey("trxId")) {
                trxId = _b.getString("trxId");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews finder) {
        hintView = (TextView)finder.internalFindViewById(R.id.tv_hint);
        verifyButton = (Button)finder.internalFindViewById(R.id.btn_verify);
        resendView = (TextView)finder.internalFindViewById(R.id.tv_request_otp);
        ArrayList<EditText> views = new ArrayList<>();
        EditText view1 = (EditText)finder.internalFindViewById(R.id.et_otp_1);
        EditText view2 = (EditText)finder.internalFindViewById(R.id.et_otp_2);
        EditText view3 = (EditText)finder.internalFindViewById(R.id.et_otp_3);
        EditText view4 = (EditText)finder.internalFindViewById(R.id.et_otp_4);
        EditText view5 = (EditText)finder.internalFindViewById(R.id.et_otp_5);
        EditText view6 = (EditText)finder.internalFindViewById(R.id.et_otp_6);
        View view7 = finder.internalFindViewById(R.id.iv_close);
        // Only inputs found in the layout are added, in order 1 to 6, so list order follows digit
        // position; if two were missing the list would hold four entries.
        if (view1 != null) {
            views.add(view1);
        }
        if (view2 != null) {
            views.add(view2);
        }
        if (view3 != null) {
            views.add(view3);
        }
        if (view4 != null) {
            views.add(view4);
        }
        if (view5 != null) {
            views.add(view5);
        }
        if (view6 != null) {
            views.add(view6);
        }
        if (view7 != null) {
            view7.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FdLinkCardOtpActivity_.this.closeScreen();
                }

            });
        }
        if (verifyButton != null) {
            // The verify handler is set only when the layout has the button.
            verifyButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FdLinkCardOtpActivity_ activity = FdLinkCardOtpActivity_.this;
                    LinkCardOtpPresenter otpPresenter = activity.presenter;
                    // trxId comes from the extras; the request pairs it with the code returned by
                    // getOtpCode.
                    String transactionId = activity.trxId;
                    String otpCode = activity.getOtpCode();
                    HubScheduleOverviewView presenterView = otpPresenter.view;
                    if (presenterView != null) {
                        ((LinkCardOtpView) presenterView).showLoading();
                    }
                    // The presenter keeps one OTP request, overwritten on each tap; type and
                    // otpType are set again every time along with trxId and code.
                    TopUpOtpRequest request = otpPresenter.otpRequest;
                    request.type = 4;
                    request.otpType = 3;
                    request.trxId = transactionId;
                    request.otp = otpCode;
                    VerifyOtpCallback callback = new VerifyOtpCallback(otpPresenter);
                    otpPresenter.disposables.add(request.execute(callback, true, true));
                }

            });
        }
        if (resendView != null) {
            resendView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FdLinkCardOtpActivity_ activity = FdLinkCardOtpActivity_.this;
                    // Taps while canRequestOtp is false are ignored, and this class never sets it
                    // back to true.
                    if (activity.canRequestOtp) {
                        // The flag is cleared before the countdown starts and before the request
                        // is sent.
                        activity.canRequestOtp = false;
                        activity.startCountdown();
                        LinkCardOtpPresenter otpPresenter = activity.presenter;
                        String number = activity.cardNumber;
                        String identityNumber = activity.identity;
                        String name = activity.cardName;
                        HubScheduleOverviewView presenterView = otpPresenter.view;
                        if (presenterView != null) {
                            ((LinkCardOtpView) presenterView).showLoading();
                        }
                        // Resend reuses the presenter's link request with the card data from the
                        // extras, and its answer goes to ResendOtpCallback, not to the verify
                        // callback.
                        LinkCardRequest request = otpPresenter.linkCardRequest;
                        request.type = 4;
                        request.cardNumber = number;
                        request.identity = identityNumber;
                        request.cardName = name;
                        ResendOtpCallback callback = new ResendOtpCallback(otpPresenter);
                        otpPresenter.disposables.add(request.execute(callback, true, true));
                    }
                }

            });
        }
        // otpInputs is assigned before init() is called, so the list is in place by the time init
        // runs.
        otpInputs = views;
        init();
    }

}
