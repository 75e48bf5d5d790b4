/*
 * Screen for registering a wallet phone number. onCreate makes this screen's notifier current
 * while the base class creates itself and then sets the layout, which runs onViewChanged to bind
 * the phone input and verify button and to set the title, back action and text watcher. Tapping
 * verify hides the keyboard and sends the presenter's phone request at once with the base class's
 * current phoneNumber. RESULT_OK under request code 38 shows a success toast and finishes this
 * screen with RESULT_OK.
 */
package com.pellavio.delivery.presentation.ui.wallet.airpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.client.delivery.domain.wallet.PhoneRequestModel;
import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;
import app.client.delivery.presentation.ui.wallet.airpay.RegisterPhoneBaseActivity;
import app.client.delivery.presentation.ui.wallet.airpay.RegisterPhonePresenter;
import app.client.delivery.presentation.ui.wallet.airpay.RegisterPhoneSuccessCallback;
import app.client.delivery.presentation.ui.wallet.airpay.RegisterPhoneTextWatcher;
import app.delivery.core.util.ResourceUtils;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdRegisterPhoneApActivity_ extends RegisterPhoneBaseActivity implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this screen's notifier current while the base class creates itself
        OnViewChangedNotifier notifier = this.viewInjector;
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        // Must run while this screen's notifier is current, that is, after replaceNotifier and
        // before the previous notifier is put back.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Binding happens inside this call: setContentView notifies viewInjector, which calls
        // onViewChanged.
        setContentView(R.layout.fd_activity_register_phone_ap);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Lookups go through this activity's findViewById, so a missing id leaves the field null.
        phoneInput = (EditText) viewFinder.internalFindViewById(R.id.et_phone);
        verifyButton = (Button) viewFinder.internalFindViewById(R.id.btn_verify);

        if (null != verifyButton) {
            verifyButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FdRegisterPhoneApActivity_ activity = FdRegisterPhoneApActivity_.this;
                    ResourceUtils.hideKeyboard(activity.phoneInput);
                    RegisterPhonePresenter registerPhonePresenter = activity.presenter;
                    // phoneNumber is taken from the base class at tap time, so the request carries
                    // whatever it holds at that moment.
                    String phone = activity.phoneNumber;
                    // Loading is shown on the presenter's view before the request is built and
                    // executed.
                    registerPhonePresenter.view.showLoading();
                    PhoneRequestModel phoneRequest = registerPhonePresenter.phoneRequest;
                    phoneRequest.phone = phone;
                    RegisterPhoneSuccessCallback callback = new RegisterPhoneSuccessCallback(registerPhonePresenter);
                    // The returned handle is added to the presenter's disposables;
                    // RegisterPhoneSuccessCallback is built around the same presenter.
                    registerPhonePresenter.disposables.add(phoneRequest.execute(callback, true, true));
                }
            });
        }
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_wallet_ap_register_phone);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
        // Each run of onViewChanged, which any later setContentView triggers, adds another
        // RegisterPhoneTextWatcher to the input.
        phoneInput.addTextChangedListener(new RegisterPhoneTextWatcher(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 38: {
                // Only RESULT_OK under 38 closes the screen; it passes RESULT_OK on to the caller
                // before finishing.
                if (RESULT_OK == resultCode) {
                    ResourceUtils.showToast(R.string.fd_label_wallet_ap_register_phone_successfully);
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Serves the notifier's lookups; the caller casts the result, so a view of the wrong type
        // fails at the cast in onViewChanged.
        return findViewById(id);
    }

}
