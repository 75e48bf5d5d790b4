/*
 * Binds the change-password screen and checks the input before asking the presenter's use case to
 * change the password. The three inputs share the inherited passwordWatcher, and the change button
 * is disabled each time the views are bound. A tap hides the keyboard and checks the trimmed new
 * password against the remote-config password policy, then against the trimmed repeat entry.
 * Either failure shows an error dialog and stops there. On success the presenter's view shows
 * loading if one is attached, and a ChangePasswordCall carrying the current and new password runs
 * through the use case.
 */
package com.pellavio.delivery.presentation.ui.home.profile.settings.password;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.delivery.core.data.common.DateUtil;
import app.delivery.core.presentation.ui.home.profile.settings.password.ChangePasswordActivity;
import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;
import app.delivery.core.presentation.ui.home.profile.settings.password.ChangePasswordCall;
import app.delivery.core.presentation.ui.home.profile.settings.password.ChangePasswordPresenter;
import app.delivery.core.presentation.ui.home.profile.settings.password.ChangePasswordView;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.usecase.UseCase;
import app.delivery.core.util.ResourceUtils;

import com.pellavio.delivery.FdApplication;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdChangePasswordActivity_ extends ChangePasswordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity is registered as the notifier's listener, so each setContentView call below
     * reruns onViewChanged.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews viewfinder)
    {
        currentPasswordInput = (EditText)viewfinder.internalFindViewById(R.id.et_current_password);
        newPasswordInput = (EditText)viewfinder.internalFindViewById(R.id.et_new_password);
        repeatPasswordInput = (EditText)viewfinder.internalFindViewById(R.id.et_repeat_password);
        changeButton = (Button)viewfinder.internalFindViewById(R.id.btn_change_password);
        if (changeButton != null)
        {
            changeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    FdChangePasswordActivity_ activity = FdChangePasswordActivity_.this;
                    // The keyboard is hidden before any dialog or loading indicator appears.
                    ResourceUtils.hideKeyboard(activity.currentPasswordInput);
                    // The new and repeat inputs are trimmed, so spaces at either end are dropped. For
                    // example, " abc123 " is checked and sent as "abc123"; the current
                    // password is sent as typed.
                    String currentPassword = activity.currentPasswordInput.getText().toString();
                    String newPassword = activity.newPasswordInput.getText().toString().trim();
                    String repeatPassword = activity.repeatPasswordInput.getText().toString().trim();
                    // The policy check runs first, so a new password that breaks the policy shows
                    // the policy error even when the repeat entry differs too.
                    if (DateUtil.isValidPassword(newPassword, FdApplication.instance.getRemoteConfig().getPasswordPolicy()))
                    {
                        if (newPassword.equals(repeatPassword))
                        {
                            ChangePasswordPresenter changePasswordPresenter = activity.presenter;
                            HubScheduleOverviewView presenterView = changePasswordPresenter.view;
                            // If the presenter has no view attached, loading is not shown, but the
                            // call below still runs.
                            if (presenterView != null)
                            {
                                ((ChangePasswordView)presenterView).showLoading();
                            }
                            UseCase useCase = changePasswordPresenter.useCase;
                            ChangePasswordCall call = new ChangePasswordCall(changePasswordPresenter, currentPassword, newPassword);
                            // The returned Disposable is added to the presenter's disposables, not
                            // the activity's, so the presenter tracks the request.
                            changePasswordPresenter.disposables.add(useCase.execute(call, true, true));
                        } else
                        {
                            DateUtil.showDialog(activity, ResourceUtils.getString(R.string.fd_dialog_title_error),
                                    ResourceUtils.getString(R.string.fd_label_matching_password), null);
                        }
                    } else
                    {
                        // The message is the title string, a newline, then the description string
                        // formatted with the policy value from remote config.
                        String message = ResourceUtils.getString(R.string.fd_label_password_error_title) + "\n"
                                + ResourceUtils.getFormattedString(R.string.fd_label_password_error_desc, FdApplication.instance.getRemoteConfig().getPasswordPolicy());
                        DateUtil.showDialog(activity, ResourceUtils.getString(R.string.fd_dialog_title_error), message, null);
                    }
                }

            });
        }
        ((TextView)findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_change_password);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
        // All three fields report their edits to the one inherited passwordWatcher.
        currentPasswordInput.addTextChangedListener(passwordWatcher);
        newPasswordInput.addTextChangedListener(passwordWatcher);
        repeatPasswordInput.addTextChangedListener(passwordWatcher);
        // The button is disabled on every bind, whatever text the fields already hold.
        changeButton.setEnabled(false);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier injector = viewInjector;
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(R.layout.fd_activity_change_password);
    }

    @Override
    public void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }
}
