package shared.delivery.core.ui.screens.orderdetails.otp;

import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import shared.delivery.core.ui.screens.common.input.otp.OtpTextWatcher;

/**
 * Base of the order OTP screen: the digit inputs, their watchers and the verify button, which
 * the generated subclass binds.
 */
public abstract class OtpBaseActivity extends AppCompatActivity {

    public Button verifyButton;
    public List<EditText> otpInputs = new ArrayList<>();
    public final List<OtpTextWatcher> otpWatchers = new ArrayList<>();
}
