package app.client.delivery.presentation.ui.wallet.airpay;

import android.widget.EditText;
import android.widget.TextView;

/**
 * The AirPay phone change: the linked phone shown and a new one typed; the wallet password is
 * asked for (request 8) before the new phone is sent and its OTP asked for, as on registering.
 */
public abstract class AppActivity extends RegisterPhoneBaseActivity {

    public String oldPhone;
    public TextView oldPhoneView;
    public EditText newPhoneInput;
}
