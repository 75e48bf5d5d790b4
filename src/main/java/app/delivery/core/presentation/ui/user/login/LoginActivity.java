package app.delivery.core.presentation.ui.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.dalveren.foody.driver.MainActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import app.delivery.core.presentation.base.BaseActivity;
import vn.foody.delivery.R;

/**
 * The older login screen: an account and password, or a Google account (only when the app is
 * given a Google server client id, {@code default_web_client_id}); signed in, it opens the app's
 * home.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {

    public EditText emailInput;
    public EditText passwordInput;
    public TextView termsText;
    public TextView versionText;
    public TextView registerButton;
    public Group loginManualGroup;
    public TextView notLinkGoogleButton;
    public View spacer;
    public TextView loginButton;
    public String email = "";
    public String password = "";
    public GoogleSignInClient googleSignInClient;

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void injectDependencies() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String clientId = getString(R.string.default_web_client_id);
        if (!TextUtils.isEmpty(clientId)) {
            googleSignInClient = GoogleSignIn.getClient(this,
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(clientId).build());
        }
    }

    /** Both fields are filled. */
    public boolean validateInput() {
        return !email.isEmpty() && !password.isEmpty();
    }

    public void setInputsEnabled(boolean enabled) {
        loginButton.setEnabled(enabled);
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void onLoginSuccess() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
