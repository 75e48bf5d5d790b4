/*
 * Runs a password entry screen whose submit label and empty-input dialog depend on requestCode
 * from the intent. requestCode is read before the superclass's onCreate. Setting the layout then
 * fires viewBinder, and onViewChanged binds the password field and submit view, attaches the
 * close, submit and recovery handlers, and sets the submit label. Submitting an empty password
 * shows a dialog instead of calling the presenter. Otherwise the presenter's verifyPasswordUseCase
 * runs with a PasswordSubmitCallback carrying the typed password, and its disposable joins
 * presenter.disposables.
 */
package com.pellavio.delivery.presentation.ui.wallet.payment.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.delivery.core.usecase.UseCase;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import shipper.app.core.ui.screen.account.recovery.PasswordRecoveryNavigator;
import shipper.app.core.ui.screen.wallet.payment.password.BasePasswordInputActivity;
import shipper.app.core.ui.screen.wallet.payment.password.PasswordInputPresenter;
import shipper.app.core.ui.screen.wallet.payment.password.PasswordInputView;
import shipper.app.core.ui.screen.wallet.payment.password.PasswordSubmitCallback;
import app.delivery.core.data.common.DateUtil;

import vn.foody.delivery.R;

public final class FdPasswordInputActivity_ extends BasePasswordInputActivity
        implements HasViews, OnViewChangedListener {
    /**
     * Fired from each setContentView override, which is what makes onViewChanged run.
     */
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Route view notifications to this activity's notifier while the superclass initializes
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewBinder);
        // Lands on viewBinder because the swap just above made it the current notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // requestCode must be set before setContentView below, since onViewChanged reads it to
        // pick the submit label.
        this.loadPasswordExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        this.setContentView(R.layout.fd_activity_password_input);
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        return (T) this.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.passwordField = (EditText) finder.internalFindViewById(R.id.edt_password);
        this.submitView = (TextView) finder.internalFindViewById(R.id.btn_submit);

        View closeView = finder.internalFindViewById(R.id.btn_close);
        View forgotPassword = finder.internalFindViewById(R.id.tv_recover_password);

        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ends the screen. This handler sets no result.
                    finish();
                }
            });
        }

        if (this.submitView != null) {
            this.submitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text is read at tap time. Only a truly empty string counts as empty, so
                    // a password of spaces goes to the presenter.
                    final String password = passwordField.getText().toString();
                    if (TextUtils.isEmpty(password)) {
                        // The withdraw title is the default, and only code 5 replaces it. Any code
                        // outside 5–8 shows that title with an empty message.
                        String title = getString(R.string.fd_label_empty_password_withdraw_title);
                        String message = "";
                        switch (requestCode) {
                            case 5:
                                title = getString(R.string.fd_label_empty_password_unlink_title);
                                message = getString(R.string.fd_label_empty_password_unlink);
                                break;
                            case 6:
                                message = getString(R.string.fd_label_empty_password_payment);
                                break;
                            case 7:
                                message = getString(R.string.fd_label_empty_password_withdraw);
                                break;
                            case 8:
                                message = getString(R.string.fd_label_empty_password_ap_change_phone);
                                break;
                        }
                        // One-button dialog labelled with the got-it action. Nothing is submitted
                        // on this path.
                        DateUtil.showDialog(FdPasswordInputActivity_.this, title, message, getString(R.string.fd_action_got_it), null);
                    } else {
                        final PasswordInputPresenter presenter = FdPasswordInputActivity_.this.presenter;
                        final HubScheduleOverviewView presenterView = presenter.view;
                        if (presenterView != null) {
                            ((PasswordInputView) presenterView).showLoading();
                        }
                        final UseCase useCase = presenter.verifyPasswordUseCase;
                        // The typed password travels in the callback, not on the use case, in this
                        // handler.
                        final PasswordSubmitCallback callback = new PasswordSubmitCallback(presenter, password);
                        presenter.disposables.add(useCase.execute(callback, true, true));
                    }
                }
            });
        }

        if (forgotPassword != null) {
            forgotPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens password recovery from this activity, leaving this screen in place.
                    PasswordRecoveryNavigator.openRecovery(FdPasswordInputActivity_.this);
                }
            });
        }

        // Runs on each view change. Codes 7 and 8 share the confirm label, and other codes keep
        // the layout's text. A later setIntent changes the dialog text, which is read on each tap,
        // but not this label until the views are bound again.
        switch (requestCode) {
            case 5:
                submitView.setText(R.string.fd_action_unlink_card);
                break;
            case 6:
                submitView.setText(R.string.fd_action_pay);
                break;
            case 7:
            case 8:
                submitView.setText(R.string.fd_action_confirm);
                break;
        }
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
        this.loadPasswordExtras();
    }

    public final void loadPasswordExtras() {
        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // Without the key or without extras, requestCode keeps its previous value.
            if (extras.containsKey("requestCode")) {
                requestCode = extras.getInt("requestCode");
            }
        }
    }

}
