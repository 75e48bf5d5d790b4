/*
 * Screen for changing the wallet phone number. onCreate reads the old number from the launching
 * intent's extras, and the layout set at its end triggers onViewChanged, which binds the views,
 * shows the old number and wires the verify and back buttons. Verify hides the keyboard and opens
 * page 8 through ActivityNavigator. When request code 8 comes back with RESULT_OK,
 * onActivityResult puts the base class's phoneNumber into the presenter's phone request and runs
 * it. RESULT_OK under request code 38 shows a success toast and closes this screen with RESULT_OK.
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
import app.client.delivery.presentation.ui.wallet.airpay.AppActivity;
import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;
import app.client.delivery.presentation.ui.wallet.airpay.RegisterPhonePresenter;
import app.client.delivery.presentation.ui.wallet.airpay.RegisterPhoneTextWatcher;
import app.client.delivery.presentation.ui.wallet.airpay.RegisterPhoneSuccessCallback;
import app.client.delivery.presentation.ui.wallet.password.confirm.ActivityNavigator;
import app.delivery.core.util.ResourceUtils;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdChangePhoneApActivity_ extends AppActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered in onCreate; each setContentView overload calls
     * notifyViewChanged on it, and that is what runs onViewChanged.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this screen's notifier current while the base class creates itself
        OnViewChangedNotifier notifier = viewInjector;
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        // Registers this activity with the notifier made current on the line above, so it has to
        // stay between replaceNotifier and the restore of the previous notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so oldPhone is already set when onViewChanged
        // later puts it on screen.
        loadOldPhone();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // No view field is bound before this call: setContentView notifies viewInjector, which
        // calls onViewChanged.
        setContentView(R.layout.fd_activity_change_phone_ap);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Re-reads the extras so that oldPhone follows the intent set here.
        loadOldPhone();
    }

    public final void loadOldPhone() {
        Bundle arguments = getIntent().getExtras();
        // With no extras, or with no oldPhoneNumber key, oldPhone keeps its prior value; a key
        // mapped to null sets it to null.
        if (null == arguments) {
            return;
        }
        if (arguments.containsKey("oldPhoneNumber")) {
            oldPhone = arguments.getString("oldPhoneNumber");
        }
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // viewFinder is this activity, whose internalFindViewById is a plain findViewById, so
        // these fields are null if the layout lacks the ids.
        oldPhoneView = (TextView) viewFinder.internalFindViewById(R.id.tv_old_phone);
        newPhoneInput = (EditText) viewFinder.internalFindViewById(R.id.et_new_phone);
        verifyButton = (Button) viewFinder.internalFindViewById(R.id.btn_verify);

        if (verifyButton != null) {
            verifyButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ResourceUtils.hideKeyboard(newPhoneInput);
                    // The click sends no request itself; the phone request runs only when request
                    // code 8 returns RESULT_OK in onActivityResult.
                    ActivityNavigator.openPage(FdChangePhoneApActivity_.this, 8);
                }
            });
        }
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_wallet_ap_change_phone);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
        oldPhoneView.setText(oldPhone);
        newPhoneInput.addTextChangedListener(new RegisterPhoneTextWatcher(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 8: {
                if (RESULT_OK == resultCode) {
                    RegisterPhonePresenter changePhonePresenter = presenter;
                    // phoneNumber is read from the base class when the result arrives, not when
                    // verify was tapped.
                    String phone = phoneNumber;
                    changePhonePresenter.view.showLoading();
                    PhoneRequestModel phoneRequest = changePhonePresenter.phoneRequest;
                    phoneRequest.phone = phone;
                    RegisterPhoneSuccessCallback callback = new RegisterPhoneSuccessCallback(changePhonePresenter);
                    changePhonePresenter.disposables.add(phoneRequest.execute(callback, true, true));
                }
                break;
            }
            case 38: {
                if (RESULT_OK == resultCode) {
                    ResourceUtils.showToast(R.string.fd_label_wallet_ap_register_phone_successfully);
                    // RESULT_OK goes back to the screen that started this one; any other result
                    // under 38 leaves this screen open.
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
        // Notifying after the base call means the layout already exists when onViewChanged looks
        // up views.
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
        return findViewById(id);
    }

}
