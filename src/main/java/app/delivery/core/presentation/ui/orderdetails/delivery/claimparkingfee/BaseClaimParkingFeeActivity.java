package app.delivery.core.presentation.ui.orderdetails.delivery.claimparkingfee;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavio.delivery.presentation.view.edittext.FdMoneyEditText;

import java.util.ArrayList;

import app.delivery.core.data.remote.model.ParkingFeeResponse;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.util.ResourceUtils;
import base.LoadingActivity;
import vn.foody.delivery.R;

/**
 * The parking fee claim of an order: the pick and drop legs' building, gate and fee, prefilled
 * from the fees the order suggests; it can be sent once a fee is typed, and closes with OK once
 * the server took it (the order's screen then loads the order again).
 */
public class BaseClaimParkingFeeActivity extends LoadingActivity implements HubScheduleOverviewView, TextWatcher {

    public String orderCode;
    public String renderDataJson;
    public ClaimParkingFeePresenter presenter;
    public ArrayList<ParkingFeeResponse> parkingFees;
    public long suggestedPickFee;
    public long suggestedDropFee;
    public EditText pickBuildingInput;
    public EditText pickGateInput;
    public TextView suggestPickFeeView;
    public TextView pickFeeTitleView;
    public FdMoneyEditText pickFeeInput;
    public EditText dropBuildingInput;
    public EditText dropGateInput;
    public TextView suggestDropFeeView;
    public TextView dropFeeTitleView;
    public FdMoneyEditText dropFeeInput;
    public Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = new ClaimParkingFeePresenter(this);
        super.onCreate(savedInstanceState);
    }

    /** The fee typed, without its separators ("" when none). */
    public String getMoneyText(FdMoneyEditText input) {
        return input.getText() == null ? "" : input.getText().toString().replaceAll("[^0-9]", "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        submitButton.setEnabled(!TextUtils.isEmpty(getMoneyText(pickFeeInput)) || !TextUtils.isEmpty(getMoneyText(dropFeeInput)));
    }

    @Override
    public void showLoading() {
        submitButton.setEnabled(false);
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        submitButton.setEnabled(!TextUtils.isEmpty(getMoneyText(pickFeeInput)) || !TextUtils.isEmpty(getMoneyText(dropFeeInput)));
    }

    public void onClaimed() {
        ResourceUtils.showToast(R.string.fd_label_claim_parking_fee_sent);
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void showError(String message) {
        Toast.makeText(this, TextUtils.isEmpty(message) ? getString(R.string.fd_error) : message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }
}
