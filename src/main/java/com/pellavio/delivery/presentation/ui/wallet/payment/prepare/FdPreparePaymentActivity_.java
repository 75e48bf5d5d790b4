/*
 * Holds the arguments for the prepare-payment screen (an action type and a deposit-info JSON
 * string) and reacts to the card-linking result. onCreate and setIntent both copy the two extras
 * into fields of the base activity. onActivityResult reloads the deposit info or closes the
 * screen, depending on the linking outcome.
 */
package com.pellavio.delivery.presentation.ui.wallet.payment.prepare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.delivery.core.presentation.ui.wallet.payment.prepare.PreparePaymentBaseActivity;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdPreparePaymentActivity_ extends PreparePaymentBaseActivity implements HasViews {
    /**
     * Notifier forwarded on each setContentView call. No listener is registered on it here.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * Unchecked cast: the caller's target type must match the view with that id.
     */
    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return (T) findViewById(resId);
    }

    /**
     * Each overload calls super first, then notifies the injector.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        readPaymentArgs();
    }

    /**
     * Each extra is copied only if its key exists. A missing key keeps the current value, and a
     * null bundle changes nothing.
     */
    public final void readPaymentArgs() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("actionType")) {
                this.actionType = extras.getInt("actionType");
            }
            if (extras.containsKey("depositInfoReplyJson")) {
                this.depositInfoReplyJson = extras.getString("depositInfoReplyJson");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_LINK_CARD reloads the deposit info on RESULT_OK. Any other result, including
        // cancel, closes this screen. Other request codes are handled only by super.
        if (requestCode == REQUEST_LINK_CARD) {
            if (resultCode == Activity.RESULT_OK) {
                this.reloadDepositInfo();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate so the base setup sees them. The previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        this.readPaymentArgs();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
}
