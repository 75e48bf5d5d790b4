package app.client.delivery.presentation.ui.wallet.balance;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavio.delivery.presentation.ui.wallet.payment.payment.FdConfirmPaymentActivity_;
import com.pellavio.delivery.presentation.view.edittext.FdMoneyEditText;

import app.client.delivery.data.payment.source.PaymentSourceList;
import app.client.delivery.data.wallet.deposit.DepositInfoModel;
import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.util.JsonParser;
import vn.foody.delivery.R;

/**
 * The wallet's amount screen: an amount and a payment source (the one picked last, kept in the
 * settings) for a top-up (action 1), a withdrawal (2) or a deposit (4). The continue button is on
 * once there is an amount; a top-up or deposit goes on to its confirmation (request 13), after
 * which the screen closes with RESULT_OK, as it does once a withdrawal is done.
 */
public abstract class AdjustBalanceBaseActivity extends BaseActivity<AdjustBalancePresenter>
        implements AdjustBalanceView {

    public static final int REQUEST_CONFIRM_PAYMENT = 13;

    public int actionType;
    public String paymentSourcesJson;
    public String depositInfoJson;
    public String maxWithdrawJson;
    public PaymentSourceList paymentSourceFactory;
    public DepositInfoModel depositInfoFactory;
    public PaymentSourceList.Item selectedSource;
    public PaymentSourceDialog sourceDialog;
    public double amount;

    public ScrollView scrollView;
    public LinearLayout depositInfoLayout;
    public TextView depositLine1View;
    public TextView depositLine2View;
    public LinearLayout depositBonusLayout;
    public LinearLayout depositBonusContent;
    public LinearLayout amountOptionsLayout;
    public FdMoneyEditText amountInput;
    public TextView hintView;
    public TextView errorView;
    public Button continueButton;
    public TextView sourceLabelView;
    public ImageView sourceIconView;
    public TextView sourceNameView;
    public TextView sourceNumberView;

    /** The keyboard's done key continues as the button would. */
    public final TextView.OnEditorActionListener editorActionListener = (view, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_DONE && continueButton.isEnabled()) {
            continueButton.performClick();
            return true;
        }
        return false;
    };

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            amount = amountInput.getValue();
            updateView();
        }
    };

    /** A source picked in the dialog is shown and kept as the one picked last. */
    public final PaymentSourceDialog.SourceListener sourceDialogListener = source -> {
        selectedSource = source;
        presenter.appSettings.preferences.putInt("UserSelectedPaymentSourceId", source.getId());
        updateView();
    };

    @Override
    public AdjustBalancePresenter createPresenter() {
        return new AdjustBalancePresenter(this);
    }

    @Override
    public void injectDependencies() {
    }

    public String getScreenTitle() {
        return getString(actionType == 2 ? R.string.fd_label_wallet_withdraw : R.string.fd_label_wallet_top_up);
    }

    public void updateView() {
        sourceNameView.setText(selectedSource.getName());
        sourceNumberView.setText(selectedSource.getNumber());
        continueButton.setEnabled(amount > 0);
    }

    public void showDialog(Dialog dialog) {
        dialog.show();
    }

    public void continueDeposit() {
        presenter.submitAmount(selectedSource.getId(), selectedSource.getName(), amount, 4);
    }

    public void setLoading(boolean loading, long delayMillis) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void openNextStep(int targetTo) {
        startActivityForResult(new Intent(this, FdConfirmPaymentActivity_.class)
                .putExtra("paymentAmount", amount)
                .putExtra("cardId", selectedSource.getNumber())
                .putExtra("source", selectedSource.getName())
                .putExtra("fee", getString(R.string.fd_label_no_fee))
                .putExtra("detail", getScreenTitle())
                .putExtra("targetTo", targetTo), REQUEST_CONFIRM_PAYMENT);
    }

    @Override
    public void onSourcesLoaded(String json) {
        paymentSourcesJson = json;
        paymentSourceFactory = JsonParser.getInstance().fromJson(json, PaymentSourceList.class);
        selectedSource = paymentSourceFactory.getById(selectedSource.getId());
        updateView();
    }

    @Override
    public void onPaymentSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message == null ? getString(R.string.fd_error) : message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CONFIRM_PAYMENT && resultCode == RESULT_OK) {
            onPaymentSuccess();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.disposables.clear();
        presenter.view = null;
        super.onDestroy();
    }
}
