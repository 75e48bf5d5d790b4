/*
 * Binds the forgot-password screen and sends a reset request for the email the user types.
 * onCreate uses the same notifier sequence as the other bound activities, and setting the layout
 * triggers onViewChanged. That method finds the email field and send button, attaches the send and
 * close handlers, and adds a text watcher on the email field. A send click trims the email and
 * stores it on the activity. It shows progress through the presenter's view if one is attached,
 * then executes the presenter's reset request and keeps the returned Disposable in the presenter's
 * disposables.
 */
package com.pellavio.delivery.presentation.ui.user.forgotpassword;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.delivery.core.domain.account.ResetPasswordRequest;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.presentation.ui.user.forgotpassword.ForgotPasswordActivity;
import app.delivery.core.presentation.ui.user.forgotpassword.ForgotPasswordCallback;
import app.delivery.core.presentation.ui.user.forgotpassword.ForgotPasswordPresenter;
import app.delivery.core.presentation.ui.user.forgotpassword.ForgotPasswordTextWatcher;
import app.delivery.core.presentation.ui.user.forgotpassword.ForgotPasswordView;

import io.reactivex.disposables.Disposable;

import vn.foody.delivery.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdForgotPasswordActivity_ extends ForgotPasswordActivity implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.emailInput = (EditText) hasViews.internalFindViewById(R.id.et_email);
        this.sendButton = (TextView) hasViews.internalFindViewById(R.id.btn_send);
        View view = hasViews.internalFindViewById(R.id.iv_close);

        if (sendButton != null) {
            this.sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ForgotPasswordActivity activity = FdForgotPasswordActivity_.this;
                    String email = activity.email = activity.emailInput.getText().toString().trim();
                    ForgotPasswordPresenter forgotPasswordPresenter = activity.presenter;
                    HubScheduleOverviewView presenterView = forgotPasswordPresenter.view;
                    // The view is null when none is attached to the presenter. The request still
                    // runs, just without a progress indicator.
                    if (presenterView != null) {
                        ((ForgotPasswordView) presenterView).showProgress();
                    }

                    ResetPasswordRequest resetPasswordRequest = forgotPasswordPresenter.resetPasswordRequest;
                    // The presenter keeps a single request object and overwrites its input on
                    // every click, so the email has to be set before execute.
                    resetPasswordRequest.input = email;

                    ForgotPasswordCallback forgotPasswordCallback = new ForgotPasswordCallback(forgotPasswordPresenter);
                    // ForgotPasswordCallback is built around the presenter, and the returned
                    // Disposable goes into the presenter's disposables, not the activity's.
                    Disposable disposable = resetPasswordRequest.execute(forgotPasswordCallback, true, true);
                    forgotPasswordPresenter.disposables.add(disposable);

                }
            });
        }

        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FdForgotPasswordActivity_.this.finish();
                }
            });
        }
        // Unlike the send button and close view, emailInput is used without a null check, so the
        // layout must contain et_email.
        this.emailInput.addTextChangedListener(new ForgotPasswordTextWatcher(this));
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Swap in this activity's notifier while the parent onCreate runs
        OnViewChangedNotifier notifier = this.viewBinder;
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call goes through the override below, which triggers onViewChanged with this
        // activity's notifier.
        setContentView(R.layout.fd_activity_forgot_password);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewBinder.notifyViewChanged(this);
    }

}
