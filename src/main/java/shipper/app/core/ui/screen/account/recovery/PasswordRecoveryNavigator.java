package shipper.app.core.ui.screen.account.recovery;

import android.app.Activity;
import android.content.Intent;

import com.pellavio.delivery.presentation.ui.user.forgotpassword.FdForgotPasswordActivity_;

/** Opens the forgotten password screen. */
public final class PasswordRecoveryNavigator {

    private PasswordRecoveryNavigator() {
    }

    public static void openRecovery(Activity activity) {
        activity.startActivity(new Intent(activity, FdForgotPasswordActivity_.class));
    }
}
