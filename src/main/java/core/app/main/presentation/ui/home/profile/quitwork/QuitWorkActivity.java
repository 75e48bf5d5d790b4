package core.app.main.presentation.ui.home.profile.quitwork;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavio.delivery.presentation.view.imageview.FdRoundedImageView;

import java.util.ArrayList;

import app.delivery.core.presentation.base.BaseActivity;
import core.app.main.data.config.model.QuitReason;
import vn.foody.delivery.R;

/**
 * The driver's quit work: the request waiting for approval (which can be taken back), the notice of
 * an approved or fired driver, or the form: the driver's details and a reason, one picked at a
 * time; confirm is on once a reason is picked, with the driver's words when it asks for them.
 */
public class QuitWorkActivity extends BaseActivity<QuitWorkPresenter> implements QuitWorkView {

    public ScrollView scrollView;
    public TextView tvCancelQuitWorkRequest;
    public FdRoundedImageView ivAvatar;
    public TextView tvUserName;
    public TextView tvCityValue;
    public TextView tvUserIdValue;
    public TextView tvWorkingGroupValue;
    public TextView tvShiftValue;
    public TextView tvServiceValue;
    public LinearLayout layoutReason;
    public Button btnConfirm;
    public final ArrayList<QuitReason> quitReasons = new ArrayList<>();
    public CompoundButton selectedReasonButton;
    /** The input of the reason that asks for the driver's words. */
    public EditText etReasonInput;
    public boolean reasonFormShown;
    public Integer selectedReasonId;
    public String reasonNote;
    /** The driver's phone, for the OTP step before the request goes. */
    public String phone;

    /** A tapped reason is the one picked. */
    public final View.OnClickListener reasonClickListener = view -> {
        for (int i = 0; i < layoutReason.getChildCount(); i++) {
            CompoundButton button = layoutReason.getChildAt(i).findViewById(R.id.rbtn_name);
            button.setChecked(button == view);
        }
        selectedReasonButton = (CompoundButton) view;
        updateConfirmButton();
    };

    public final TextWatcher reasonTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateConfirmButton();
        }
    };

    /** Confirm is on with a reason picked, and the driver's words when the reason asks for them. */
    public void updateConfirmButton() {
        boolean ready = selectedReasonButton != null;
        if (ready && ((QuitReason) selectedReasonButton.getTag()).isInputRequired()) {
            ready = etReasonInput != null && !TextUtils.isEmpty(etReasonInput.getText().toString().trim());
        }
        btnConfirm.setEnabled(ready);
    }

    @Override
    public QuitWorkPresenter createPresenter() {
        return new QuitWorkPresenter(this);
    }

    @Override
    public void injectDependencies() {
    }

    @Override
    public void onQuitWorkChanged(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }
}
