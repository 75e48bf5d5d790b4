/*
 * Collects a booking OTP that is typed across up to six separate boxes and returns it to the
 * caller as an activity result. onCreate routes view-change notifications to this activity's own
 * notifier, and each setContentView override fires it, so onViewChanged runs once the layout is in
 * place. onViewChanged gathers the inputs that exist, in order, into otpInputs. It gives each
 * input an OtpTextWatcher that also holds the verify button, and makes the button join the boxes'
 * text and finish with RESULT_OK.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.otp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import shared.delivery.core.ui.screens.common.input.otp.OtpTextWatcher;
import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;
import shared.delivery.core.ui.screens.orderdetails.otp.OtpBaseActivity;

import java.util.ArrayList;
import java.util.Objects;

import vn.foody.delivery.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdOrderDetailsOtpActivity_ extends OtpBaseActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds this activity as its view-changed listener; notifyViewChanged calls onViewChanged with
     * this activity as the view finder.
     */
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * May return null when the id is not in the current layout; onViewChanged checks every input and the
     * button for null.
     */
    @Override
    public <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.verifyButton = (Button) viewFinder.internalFindViewById(R.id.btn_verify);
        // Inputs missing from the layout are skipped, so otpInputs holds only the boxes that were
        // found, in order from et_otp_1 to et_otp_6.
        ArrayList<EditText> arrayList = new ArrayList<>();
        EditText editText = (EditText) viewFinder.internalFindViewById(R.id.et_otp_1);
        EditText editText2 = (EditText) viewFinder.internalFindViewById(R.id.et_otp_2);
        EditText editText3 = (EditText) viewFinder.internalFindViewById(R.id.et_otp_3);
        EditText editText4 = (EditText) viewFinder.internalFindViewById(R.id.et_otp_4);
        EditText editText5 = (EditText) viewFinder.internalFindViewById(R.id.et_otp_5);
        EditText editText6 = (EditText) viewFinder.internalFindViewById(R.id.et_otp_6);
        if (editText != null) {
            arrayList.add(editText);
        }
        if (editText2 != null) {
            arrayList.add(editText2);
        }
        if (editText3 != null) {
            arrayList.add(editText3);
        }
        if (editText4 != null) {
            arrayList.add(editText4);
        }
        if (editText5 != null) {
            arrayList.add(editText5);
        }
        if (editText6 != null) {
            arrayList.add(editText6);
        }
        Button button = this.verifyButton;
        if (button != null) {
            // The listener reads otpInputs at click time, not now, so assigning the list further
            // down is enough.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FdOrderDetailsOtpActivity_ fdOrderDetailsOtpActivity_ = FdOrderDetailsOtpActivity_.this;
                    Objects.requireNonNull(fdOrderDetailsOtpActivity_);
                    Intent intent = new Intent();
                    StringBuilder sb = new StringBuilder();
                    // joins the digits of all OTP inputs into one code
                    for (EditText otpInput : fdOrderDetailsOtpActivity_.otpInputs) {
                        sb.append(otpInput.getText().toString());
                    }
                    // With boxes holding 1, 2, 3, 4, 5 and 6, the extra is 123456; an empty box
                    // adds an empty string, so a short code is returned as it is.
                    intent.putExtra("intent_key_otp", sb.toString());
                    fdOrderDetailsOtpActivity_.setResult(Activity.RESULT_OK, intent);
                    fdOrderDetailsOtpActivity_.finish();
                }
            });
        }
        this.otpInputs = arrayList;
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_booking_otp);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
        // Each watcher receives the whole input list, its own index and the verify button, and is
        // also kept in otpWatchers.
        for (int i = 0; i < this.otpInputs.size(); i++) {
            OtpTextWatcher watcher = new OtpTextWatcher(this.otpInputs, i, this.verifyButton);
            this.otpWatchers.add(watcher);
            this.otpInputs.get(i).addTextChangedListener(watcher);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier notifier = this.viewNotifier;
        // Swaps in this activity's notifier so that registerOnViewChangedListener binds
        // onViewChanged to it, then restores the previous notifier once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires the notifier through the override below, which is what
        // runs onViewChanged.
        setContentView(R.layout.fd_activity_order_details_otp);
    }

    @Override
    public void setContentView(int i) {
        // Each overload notifies only after the content is set, so the lookups in onViewChanged
        // see the new views.
        super.setContentView(i);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }
}
