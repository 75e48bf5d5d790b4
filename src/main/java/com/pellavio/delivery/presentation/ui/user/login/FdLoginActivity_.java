/*
 * Binds the login screen: email and password login, Google sign-in, and links to register, recover
 * a password or call a hotline. After the usual notifier setup in onCreate, setting the layout
 * calls onViewChanged. That method finds the views, attaches click handlers, disables the inputs,
 * fills the terms text, version text and saved email, and uses the remote lock info to choose
 * between the manual-login group and the Google-only layout. Logins run through the presenter.
 * onActivityResult handles request code 28 (the Google sign-in intent) and 38 (an auth code
 * carried in an extra).
 */
package com.pellavio.delivery.presentation.ui.user.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.Group;

import app.delivery.core.common.helper.DateUtil;
import app.delivery.core.data.remote.config.LoginLockInfo;
import app.delivery.core.domain.account.LoginRequest;
import app.delivery.core.domain.social.GoogleLoginRequest;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.presentation.dialog.HotlineDialog;
import app.delivery.core.presentation.ui.user.login.EmailTextWatcher;
import app.delivery.core.presentation.ui.user.login.GoogleLoginCallback;
import app.delivery.core.presentation.ui.user.login.LoginActivity;
import app.delivery.core.presentation.ui.user.login.LoginCallback;
import app.delivery.core.presentation.ui.user.login.LoginPresenter;
import app.delivery.core.presentation.ui.user.login.LoginView;
import app.delivery.core.presentation.ui.user.login.PasswordTextWatcher;
import app.delivery.core.util.ResourceUtils;
import app.core.module.util.config.ServerConfig;

import com.pellavio.delivery.presentation.ui.user.register.FdRegisterActivity_;
import com.pellavio.delivery.FdApplication;
import com.pellavio.delivery.presentation.ui.home.profile.settings.singleassign.PolicyLinkMovementMethod;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

import shipper.app.core.ui.screen.account.recovery.PasswordRecoveryNavigator;

import io.reactivex.disposables.Disposable;

import vn.foody.delivery.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdLoginActivity_ extends LoginActivity implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before any listener is attached, because several listeners and the
        // code at the end of this method read them.
        this.emailInput = (EditText) hasViews.internalFindViewById(R.id.editTextEmail);
        this.passwordInput = (EditText) hasViews.internalFindViewById(R.id.editTextPassword);
        this.termsText = (TextView) hasViews.internalFindViewById(R.id.tv_terms_of_service);
        this.versionText = (TextView) hasViews.internalFindViewById(R.id.tv_version);
        this.registerButton = (TextView) hasViews.internalFindViewById(R.id.btn_register);
        this.loginManualGroup = (Group) hasViews.internalFindViewById(R.id.group_login_manual);
        this.notLinkGoogleButton = (TextView) hasViews.internalFindViewById(R.id.btn_not_link_google);
        this.spacer = hasViews.internalFindViewById(R.id.spacer);
        this.loginButton = (TextView) hasViews.internalFindViewById(R.id.btn_login);
        // These three views are needed only to attach listeners, so they are kept as locals, not
        // fields.
        View hotLineButton = hasViews.internalFindViewById(R.id.btn_hot_line);
        View forgotPasswordButton = hasViews.internalFindViewById(R.id.btn_forgot_password);
        View googleLoginButton = hasViews.internalFindViewById(R.id.btn_login_google);
        // Each listener is attached only when its view exists. The fields used at the end of this
        // method have no such guard.
        if (hotLineButton != null) {
            hotLineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity loginActivity = FdLoginActivity_.this;
                    Objects.requireNonNull(loginActivity);
                    new HotlineDialog(loginActivity, null).show();
                }
            });
        }
        if (this.registerButton != null) {
            this.registerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ComponentActivity activity = FdLoginActivity_.this;
                    Objects.requireNonNull(activity);
                    Intent intent = new Intent(activity, FdRegisterActivity_.class);
                    // A negative request code means no result comes back to onActivityResult, so
                    // this acts like startActivity.
                    activity.startActivityForResult(intent, -1, null);
                }
            });
        }
        if (forgotPasswordButton != null) {
            forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity loginActivity = FdLoginActivity_.this;
                    Objects.requireNonNull(loginActivity);
                    PasswordRecoveryNavigator.openRecovery(loginActivity);
                }
            });
        }
        if (this.loginButton != null) {
            this.loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity activity = FdLoginActivity_.this;
                    // The same check also sets the button's enabled state, so a failing check
                    // leaves the button disabled.
                    boolean validateInput = activity.validateInput();
                    activity.loginButton.setEnabled(validateInput);
                    if (validateInput) {
                        LoginPresenter loginPresenter = activity.presenter;
                        String email = activity.email;
                        String password = activity.password;
                        HubScheduleOverviewView presenterView = loginPresenter.view;
                        if (presenterView != null) {
                            ((LoginView) presenterView).showProgress();
                        }
                        LoginRequest loginRequest = loginPresenter.loginRequest;
                        // The shared request object takes the email as its input. The password
                        // reaches only LoginCallback, which also receives the email.
                        loginRequest.input = email;
                        LoginCallback loginCallback = new LoginCallback(loginPresenter, password, email);
                        loginPresenter.disposables.add(loginRequest.execute(loginCallback, true, true));
                    } else {
                        // An invalid form only shows a toast and sends no request.
                        ResourceUtils.showToast(R.string.fd_label_login_input_invalid);
                    }
                }
            });
        }
        if (this.notLinkGoogleButton != null) {
            this.notLinkGoogleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity loginActivity = FdLoginActivity_.this;
                    // Hides the Google-only prompt and the spacer and shows the manual fields,
                    // reversing the layout chosen below once the lock date has passed.
                    loginActivity.notLinkGoogleButton.setVisibility(View.GONE);
                    loginActivity.spacer.setVisibility(View.GONE);
                    loginActivity.loginManualGroup.setVisibility(View.VISIBLE);
                }
            });
        }
        if (googleLoginButton != null) {
            googleLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity loginActivity = FdLoginActivity_.this;
                    GoogleSignInClient googleSignInClient = loginActivity.googleSignInClient;
                    // If there is no sign-in client the click does nothing. Otherwise its intent
                    // starts with code 28, which onActivityResult handles.
                    if (googleSignInClient != null) {
                        loginActivity.startActivityForResult(googleSignInClient.getSignInIntent(), 28);
                    }
                }
            });
        }
        TextView textView = this.versionText;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FdLoginActivity_ fdLoginActivity_ = FdLoginActivity_.this;
                    Objects.requireNonNull(fdLoginActivity_);
                }
            });
        }
        setInputsEnabled(false);
        TextView termsTextView = this.termsText;
        // The terms string has two placeholders, filled in order with the terms URL and then the
        // privacy URL. The result is parsed as HTML, and PolicyLinkMovementMethod handles its
        // links.
        Object[] formatArgs = new Object[2];
        String termsUrl = ServerConfig.termsUrl;
        formatArgs[0] = termsUrl;
        formatArgs[1] = ServerConfig.privacyUrl;
        termsTextView.setText(ResourceUtils.fromHtml(ResourceUtils.getFormattedString(R.string.fd_label_terms_of_service, formatArgs)));
        this.termsText.setMovementMethod(new PolicyLinkMovementMethod(this));
        // The version label uses the fixed text "11.2", not a value read at runtime.
        this.versionText.setText(String.format(ResourceUtils.getString(R.string.fd_label_version), "11.2"));
        // Prefills the email saved in the presenter's user prefs.
        emailInput.setText(presenter.userPrefs.getSavedEmail());
        Objects.requireNonNull(presenter);
        // Lock info comes from the application's remote config. A null result keeps manual login
        // shown.
        LoginLockInfo info = FdApplication.instance.getRemoteConfig().getLockInfo();
        // Manual login stays visible unless the lock date has already passed
        boolean showManualLogin = true;
        if (info != null) {
            String lockUntil = info.getLockUntil();
            // Example: if lockUntil converts to 1000 ms and now is 2000 ms, 1000 <= 2000 hides
            // manual login. A lock time equal to now also hides it, and an empty lockUntil keeps
            // it shown.
            if (!TextUtils.isEmpty(lockUntil) && DateUtil.toMillis(lockUntil) <= System.currentTimeMillis()) {
                showManualLogin = false;
            }
        }
        // The three visibilities move together: when manual login shows, the spacer and the
        // not-link button are gone, and when it is hidden the reverse holds.
        this.loginManualGroup.setVisibility(showManualLogin ? View.VISIBLE: View.GONE);
        this.spacer.setVisibility(showManualLogin ? View.GONE: View.VISIBLE);
        this.notLinkGoogleButton.setVisibility(showManualLogin ? View.GONE: View.VISIBLE);
        // The watchers are added after the saved email is set, so the prefill does not trigger
        // EmailTextWatcher.
        emailInput.addTextChangedListener(new EmailTextWatcher(this));
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // super runs first for every result, and only codes 38 and 28 are handled after it.
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result code other than RESULT_OK is ignored for both request codes.
        if (requestCode == 38) {
            if (resultCode == Activity.RESULT_OK) {
                // The auth code from the result's extra becomes the input of the presenter's
                // Google login request, which then runs the same way as the manual login.
                final String stringExtra = intent.getStringExtra("extra_auth_code");
                LoginPresenter loginPresenter = this.presenter;
                HubScheduleOverviewView view = loginPresenter.view;
                if (view != null) {
                    ((LoginView) view).showProgress();
                }
                GoogleLoginRequest googleLoginRequest = loginPresenter.googleLoginRequest;
                googleLoginRequest.input = stringExtra;
                GoogleLoginCallback googleLoginCallback = new GoogleLoginCallback(loginPresenter);
                Disposable disposable = googleLoginRequest.execute(googleLoginCallback, true, true);
                loginPresenter.disposables.add(disposable);
            }
        } else if (requestCode == 28) {
            if (resultCode == Activity.RESULT_OK) {
                Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent(intent);
                try {
                    // getResult throws ApiException when sign-in failed. That exception is printed,
                    // the general error is shown, and the client is still signed out below.
                    GoogleSignInAccount googleSignInAccount = signInTask.getResult(ApiException.class);
                    if (googleSignInAccount != null) {
                        // The ID token goes to loginWithSocial with the fixed arguments 2 and 1. A
                        // null account skips login but is still signed out below.
                        this.presenter.loginWithSocial(2, 1, googleSignInAccount.getIdToken());
                    }
                } catch (ApiException apiException) {
                    apiException.printStackTrace();
                    showError(null);
                } catch (Throwable throwable) {
                    GoogleSignInClient googleSignInClient = this.googleSignInClient;
                    if (googleSignInClient != null) {
                        googleSignInClient.signOut();
                    }
                    throw throwable;
                }
                GoogleSignInClient googleSignInClient2 = this.googleSignInClient;
                if (googleSignInClient2 != null) {
                    googleSignInClient2.signOut();
                    return;
                }
                return;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Swap in this activity's notifier while the parent onCreate runs
        OnViewChangedNotifier notifier = this.viewBinder;
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.fd_activity_login);
    }

    @Override
    public void setContentView(int i) {
        // Every setContentView overload ends by notifying, so a later layout change runs
        // onViewChanged again and adds the click listeners and text watchers a second time.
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
