package app.delivery.core.presentation.ui.wallet.payment.confirm;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavio.delivery.presentation.ui.wallet.otp.topup.FdTopUpOtpActivity_;

import app.delivery.core.presentation.base.BaseActivity;
import vn.foody.delivery.R;

/**
 * A top-up to confirm: its amount, source, fee and detail as handed in; confirmed, it is sent and
 * its OTP asked for (request 39); topped up, the screen closes with RESULT_OK.
 */
public abstract class ConfirmPaymentBaseActivity extends BaseActivity<ConfirmPaymentPresenter>
        implements ConfirmPaymentView {

    public static final int REQUEST_TOP_UP_OTP = 39;

    public TextView moneyView;
    public TextView sourceView;
    public TextView feeView;
    public TextView detailView;
    public String cardId;
    public double paymentAmount;
    public int targetTo;
    public String source;
    public String fee;
    public String detail;

    @Override
    public ConfirmPaymentPresenter createPresenter() {
        return new ConfirmPaymentPresenter(this);
    }

    @Override
    public void injectDependencies() {
    }

    public void openOtp(String trxId, double amount) {
        startActivityForResult(new Intent(this, FdTopUpOtpActivity_.class)
                .putExtra("cardId", cardId)
                .putExtra("trxId", trxId)
                .putExtra("paymentAmount", amount)
                .putExtra("targetTo", targetTo), REQUEST_TOP_UP_OTP);
    }

    public void showError(String message) {
        Toast.makeText(this, message == null ? getString(R.string.fd_error) : message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TOP_UP_OTP && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.disposables.clear();
        presenter.view = null;
        super.onDestroy();
    }
}
