/*
 * Binds the create-password screen and checks the input before asking the presenter's use case to
 * create the password. The three inputs share the inherited passwordWatcher, and the create button
 * is disabled each time the views are bound. A tap hides the keyboard and checks the new password
 * against the remote-config password policy, then checks that it equals the repeat entry. Either
 * failure shows an error dialog and stops there. On success the presenter's view shows loading if
 * attached, and a CreatePasswordCall with the current and new password runs through the use case.
 */
package com.pellavio.delivery.presentation.ui.home.profile.settings.password;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.delivery.core.data.common.DateUtil;
import app.delivery.core.presentation.ui.home.profile.settings.password.CreatePasswordActivity;
import app.delivery.core.presentation.ui.home.profile.settings.password.CreatePasswordCall;
import app.delivery.core.presentation.ui.home.profile.settings.password.CreatePasswordPresenter;
import app.delivery.core.presentation.ui.home.profile.settings.password.CreatePasswordView;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.usecase.UseCase;
import app.delivery.core.util.ResourceUtils;

import com.pellavio.delivery.FdApplication;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdCreatePasswordActivity_ extends CreatePasswordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity is registered as the notifier's listener, so each setContentView override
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
        createButton = (Button)viewfinder.internalFindViewById(R.id.btn_create_password);
        if (createButton != null)
        {
            createButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    FdCreatePasswordActivity_ activity = FdCreatePasswordActivity_.this;
                    // The keyboard is hidden before any dialog or loading indicator appears.
                    ResourceUtils.hideKeyboard(activity.currentPasswordInput);
                    String currentPassword = activity.currentPasswordInput.getText().toString();
                    // No input is trimmed here, so " abc123 " is checked against the policy,
                    // compared with the repeat entry and sent with its spaces.
                    String newPassword = activity.newPasswordInput.getText().toString();
                    String repeatPassword = activity.repeatPasswordInput.getText().toString();
                    // The policy check comes first, so a password that breaks the policy shows the
                    // policy error even when the two entries also differ.
                    if (DateUtil.isValidPassword(newPassword, FdApplication.instance.getRemoteConfig().getPasswordPolicy()))
                    {
                        if (newPassword.equals(repeatPassword))
                        {
                            // The presenter is cast to CreatePasswordPresenter to reach its view,
                            // useCase and disposables.
                            CreatePasswordPresenter createPasswordPresenter = (CreatePasswordPresenter)activity.presenter;
                            HubScheduleOverviewView presenterView = createPasswordPresenter.view;
                            // When no view is attached, loading is skipped, but the create call
                            // still runs.
                            if (presenterView != null)
                            {
                                ((CreatePasswordView)presenterView).showLoading();
                            }
                            UseCase useCase = createPasswordPresenter.useCase;
                            CreatePasswordCall call = new CreatePasswordCall(createPasswordPresenter, currentPassword, newPassword);
                            // The returned Disposable goes into the presenter's disposables, so
                            // the presenter tracks the request.
                            createPasswordPresenter.disposables.add(useCase.execute(call, true, true));
                        } else
                        {
                            DateUtil.showDialog(activity, ResourceUtils.getString(R.string.fd_dialog_title_error),
                                    ResourceUtils.getString(R.string.fd_label_matching_password), null);
                        }
                    } else
                    {
                        // The message is the title string, a newline, then the description string
                        // formatted with the policy value.
                        String message = ResourceUtils.getString(R.string.fd_label_password_error_title) + "\n"
                                + ResourceUtils.getFormattedString(R.string.fd_label_password_error_desc, FdApplication.instance.getRemoteConfig().getPasswordPolicy());
                        DateUtil.showDialog(activity, ResourceUtils.getString(R.string.fd_dialog_title_error), message, null);
                    }
                }

            });
        }
        // All three fields report their edits to the one inherited passwordWatcher.
        currentPasswordInput.addTextChangedListener(passwordWatcher);
        newPasswordInput.addTextChangedListener(passwordWatcher);
        repeatPasswordInput.addTextChangedListener(passwordWatcher);
        // The button is disabled on every bind, whatever text the fields already hold.
        createButton.setEnabled(false);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier injector = viewInjector;
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(R.layout.fd_activity_create_password);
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
