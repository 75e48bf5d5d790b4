/*
 * Runs a one-time-code entry screen on top of BaseOtpActivity. onCreate copies otpToken,
 * screenTitle and screenDescription from the intent into fields before the superclass starts, and
 * then sets the layout. Each setContentView fires viewBinder, which calls onViewChanged to look up
 * the views, attach the click handlers and hand the OTP fields to init(). The verify and resend
 * handlers fill the presenter's shared request objects with the current otpToken (and the typed
 * code, for verify) and execute them. Each returned disposable is kept in presenter.disposables.
 * setIntent reloads the extras, so later taps read the new intent's values.
 */
package com.pellavio.delivery.presentation.ui.wallet.otp.linkphoneap;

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

import shipper.app.core.domain.wallet.RequestOtpRequest;
import shipper.app.core.domain.wallet.VerifyOtpRequest;
import shipper.app.core.ui.screen.wallet.otp.linkphone.BaseOtpActivity;
import shipper.app.core.ui.screen.wallet.otp.linkphone.LinkPhoneApOtpPresenter;
import shipper.app.core.ui.screen.wallet.otp.linkphone.RequestOtpCallback;
import shipper.app.core.ui.screen.wallet.otp.linkphone.VerifyOtpCallback;

import vn.foody.delivery.R;

public final class FdLinkPhoneApOtpActivity_ extends BaseOtpActivity
        implements HasViews, OnViewChangedListener {
    public static final int INJECTOR_ID;
    /**
     * Notifier owned by this activity. The setContentView overrides fire it, so onViewChanged runs
     * only once the views exist.
     */
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    static {
        INJECTOR_ID = 0;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Route view notifications to this activity's notifier while the superclass initializes
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewBinder);
        // registerOnViewChangedListener adds this to whichever notifier is current, which after
        // the swap above is viewBinder, so the swap has to come first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are copied before super.onCreate, so the token and screen text are already set
        // while the superclass runs its own setup.
        this.loadLinkPhoneExtras();
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back ends the window in which registrations go to
        // viewBinder.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, so viewBinder fires and onViewChanged binds the views.
        // It must stay after the registration above.
        this.setContentView(R.layout.fd_activity_wallet_otp);
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        // The cast is unchecked. If the found view's class does not match what the caller assigns
        // it to, the ClassCastException surfaces at the caller.
        return (T) this.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A view absent from the layout comes back null. The handlers below are attached only to
        // views that were found.
        this.hintView = (TextView) finder.internalFindViewById(R.id.tv_hint);
        this.verifyButton = (Button) finder.internalFindViewById(R.id.btn_verify);
        this.requestOtpView = (TextView) finder.internalFindViewById(R.id.tv_request_otp);
        // Found fields go in order 1 to 6 and missing ones are skipped, so a smaller layout gives
        // a shorter list with shifted indices. For example, without et_otp_3 the list holds fields
        // 1, 2, 4, 5 and 6.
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
                    final LinkPhoneApOtpPresenter presenter = FdLinkPhoneApOtpActivity_.this.presenter;
                    // The token and code are read at tap time, so a token replaced through
                    // setIntent is the one sent.
                    final String token = otpToken;
                    final String otpCode = getPassword();
                    presenter.view.showLoading();
                    // The presenter keeps a single verify request. Its token and code are
                    // overwritten on every tap before it runs.
                    final VerifyOtpRequest verifyRequest = presenter.verifyRequest;
                    verifyRequest.otpToken = token;
                    verifyRequest.otpCode = otpCode;
                    final VerifyOtpCallback callback = new VerifyOtpCallback(presenter);
                    presenter.disposables.add(verifyRequest.execute(callback, true, true));
                }
            });
        }
        if (this.requestOtpView != null) {
            this.requestOtpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored while canResend is false. The flag is cleared before the
                    // countdown starts, so a second tap during the countdown sends nothing.
                    if (!canResend) {
                        return;
                    }
                    canResend = false;
                    startResendCountdown();
                    final LinkPhoneApOtpPresenter presenter = FdLinkPhoneApOtpActivity_.this.presenter;
                    final String token = otpToken;
                    presenter.view.showLoading();
                    // As with verify, the presenter's single resend request is refilled with the
                    // current token and executed.
                    final RequestOtpRequest otpRequest = presenter.otpRequest;
                    otpRequest.otpToken = token;
                    final RequestOtpCallback callback = new RequestOtpCallback(presenter);
                    presenter.disposables.add(otpRequest.execute(callback, true, true));
                }
            });
        }


        // otpFields is assigned before init(), so init sees the bound fields. Both steps run again
        // on every view change.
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
        // Only keys present in the new intent overwrite fields. Absent keys keep their earlier
        // values.
        this.loadLinkPhoneExtras();
    }

    public final void loadLinkPhoneExtras() {
        // With no extras at all, all three fields keep what they held.
        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("otpToken")) {
                otpToken = extras.getString("otpToken");
            }
            if (extras.containsKey("screenTitle")) {
                screenTitle = extras.getString("screenTitle");
            }
            if (extras.containsKey("screenDescription")) {
                screenDescription = extras.getString("screenDescription");
            }
        }
    }

}
