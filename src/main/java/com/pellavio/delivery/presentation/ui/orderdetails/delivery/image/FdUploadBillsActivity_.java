/*
 * Presents a bill-upload screen for an order on top of UploadBillsBaseActivity, which supplies
 * capture, image handling, submit and init. onCreate reads order code, order type, title and a
 * receipt flag. setContentView then fires componentDelegate, so onViewChanged binds views, wires
 * the close, send, capture and no-bill taps, and calls init. Captured images come back through
 * onActivityResult under request code 13, while the no-bill path goes through a confirmation
 * dialog instead of the image flow.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.delivery.image;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.delivery.core.presentation.ui.orderdetails.delivery.image.ConfirmNoBillListener;
import app.delivery.core.presentation.ui.orderdetails.delivery.image.UploadBillsBaseActivity;
import app.delivery.core.common.helper.DateUtil;
import app.delivery.core.util.ResourceUtils;

import vn.foody.delivery.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdUploadBillsActivity_ extends UploadBillsBaseActivity implements HasViews, OnViewChangedListener {

    public static final int DEFAULT_ARG = 0;

    /**
     * Registered with during onCreate and fired by every setContentView overload, which is how
     * onViewChanged gets called.
     */
    public final OnViewChangedNotifier componentDelegate = new OnViewChangedNotifier();

    /**
     * Reads four optional extras: strings for order code and title, getInt for orderType and
     * getBoolean for isMerchantProvideReceipt. A missing key keeps the field's current value.
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null)
            return;
        if (extras.containsKey("orderCode"))
            this.orderCode = extras.getString("orderCode");
        if (extras.containsKey("orderType"))
            this.orderType = extras.getInt("orderType");
        if (extras.containsKey("title"))
            this.title = extras.getString("title");
        if (extras.containsKey("isMerchantProvideReceipt"))
            this.isMerchantProvideReceipt = extras.getBoolean("isMerchantProvideReceipt");
    }


    @Override
    public void onCreate(Bundle bundle) {
        // Register with the view-change notifier while the superclass is created.
        OnViewChangedNotifier notifier = componentDelegate;
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are set before super.onCreate, and the previous notifier comes back right after
        // it.
        readIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which ends by calling init.
        setContentView(R.layout.fd_activity_upload_bills);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 13 is handled; handleImageResult gets the result code but not the data
        // Intent.
        switch (requestCode) {
            case 13:
                handleImageResult(resultCode);
                break;
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent refreshes the four fields only; views and init are not revisited.
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        componentDelegate.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        componentDelegate.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        componentDelegate.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // All view fields, noBillButton included, are bound before listeners and init use them.
        this.closeButton = (ImageView) finder.internalFindViewById(R.id.iv_close);
        this.titleView = (TextView) finder.internalFindViewById(R.id.tv_title);
        this.contentView = (TextView) finder.internalFindViewById(R.id.tv_content);
        this.contentLayout = finder.internalFindViewById(R.id.layout_content);
        this.captureLayout = finder.internalFindViewById(R.id.layout_capture);
        this.sendButton = (Button) finder.internalFindViewById(R.id.btn_send);
        this.imagesLayout = (LinearLayout) finder.internalFindViewById(R.id.layout_images);
        this.noBillButton = (Button) finder.internalFindViewById(R.id.btn_no_bill);
        View view = finder.internalFindViewById(R.id.layout_main);
        if (this.closeButton != null)
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    FdUploadBillsActivity_.this.finish();
                }
            });
        if (view != null)
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View param1View) {
                    // Background taps are consumed without further action.
                }
            });
        // Send and capture map to the inherited submitReport and openCapture, each wired only if
        // its view exists.
        if (this.sendButton != null)
            this.sendButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    FdUploadBillsActivity_.this.submitReport();
                }
            });
        if (this.captureLayout != null)
            this.captureLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    FdUploadBillsActivity_.this.openCapture();
                }
            });
        if (this.noBillButton != null)
            this.noBillButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View param1View) {
                    // Tapping no-bill shows a confirm dialog built from four string resources.
                    // ConfirmNoBillListener, bound to this activity, is passed after the confirm
                    // label, and null is passed after the close label.
                    DateUtil.showConfirmDialog(FdUploadBillsActivity_.this, ResourceUtils.getString(R.string.fd_dialog_title_notification), ResourceUtils.getString(R.string.fd_label_confirm_order_has_no_bill), ResourceUtils.getString(R.string.fd_action_confirm), new ConfirmNoBillListener(FdUploadBillsActivity_.this), ResourceUtils.getString(R.string.fd_action_close), null);
                }
            });
        // init runs after every listener is in place, the no-bill one included.
        init();
    }
}
