/*
 * Presents a merchant-closed report for an order on top of ReportMerchantCloseBaseActivity, which
 * supplies capture, image handling, submit and init. onCreate reads five optional extras.
 * setContentView then fires componentDelegate, so onViewChanged binds the views, wires the close,
 * send, capture and call-icon taps, and runs init last. Results for request code 13 come back
 * through onActivityResult and go to handleImageResult.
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

import androidx.appcompat.widget.AppCompatImageView;

import app.delivery.core.presentation.ui.orderdetails.delivery.image.CustomerCallListener;
import app.delivery.core.presentation.ui.orderdetails.delivery.image.ReportMerchantCloseBaseActivity;
import app.delivery.core.common.helper.DateUtil;

import vn.foody.delivery.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdReportMerchantCloseActivity_ extends ReportMerchantCloseBaseActivity implements HasViews, OnViewChangedListener {

    public static final int DEFAULT_ARG = 0;

    /**
     * Notifier that receives this activity's registration during onCreate and is fired by each
     * setContentView overload, which is what drives onViewChanged.
     */
    public final OnViewChangedNotifier componentDelegate = new OnViewChangedNotifier();

    /**
     * Copies order code, order type, title, customer name and customer phone from the extras.
     * orderType is read with getInt, and a missing Bundle or key keeps the field's existing value.
     * Runs from onCreate and setIntent.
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
        if (extras.containsKey("customerName"))
            this.customerName = extras.getString("customerName");
        if (extras.containsKey("customerPhoneNumber"))
            this.customerPhoneNumber = extras.getString("customerPhoneNumber");
    }


    @Override
    public void onCreate(Bundle bundle) {
        // Register with the view-change notifier while the superclass is created.
        OnViewChangedNotifier notifier = componentDelegate;
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, and the previous notifier is restored right after
        // it, so only this creation step registers with componentDelegate.
        readIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so by the end of onCreate the views are
        // bound and init has run.
        setContentView(R.layout.fd_activity_report_merchant_close);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 13 is routed, and only its result code reaches handleImageResult. The
        // returned Intent is not passed on, and other codes get the superclass handling alone.
        switch (requestCode) {
            case 13:
                handleImageResult(resultCode);
                break;
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent updates the fields but does not rebind views or rerun init.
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
        // Every view field is bound before listeners are attached and before init runs, since both
        // use them; contentLayout and captureLayout are kept as plain View.
        this.closeButton = (ImageView) finder.internalFindViewById(R.id.iv_close);
        this.titleView = (TextView) finder.internalFindViewById(R.id.tv_title);
        this.contentView = (TextView) finder.internalFindViewById(R.id.tv_content);
        this.contentLayout = finder.internalFindViewById(R.id.layout_content);
        this.captureLayout = finder.internalFindViewById(R.id.layout_capture);
        this.sendButton = (Button) finder.internalFindViewById(R.id.btn_send);
        this.imagesLayout = (LinearLayout) finder.internalFindViewById(R.id.layout_images);
        this.callView = (TextView) finder.internalFindViewById(R.id.tv_call);
        this.callCustomerView = (TextView) finder.internalFindViewById(R.id.tv_call_customer);
        this.callIconView = (AppCompatImageView) finder.internalFindViewById(R.id.iv_icon_call);
        this.warningView = (TextView) finder.internalFindViewById(R.id.tv_warning);
        // layout_main is looked up only to attach the click handler below and is not stored.
        View view = finder.internalFindViewById(R.id.layout_main);
        if (this.closeButton != null)
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    FdReportMerchantCloseActivity_.this.finish();
                }
            });
        if (view != null)
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View param1View) {
                    // Background taps are consumed without further action.
                }
            });
        // Send delegates to the inherited submitReport and capture to the inherited openCapture;
        // each is wired only when its view exists.
        if (this.sendButton != null)
            this.sendButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    FdReportMerchantCloseActivity_.this.submitReport();
                }
            });
        if (this.captureLayout != null)
            this.captureLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    FdReportMerchantCloseActivity_.this.openCapture();
                }
            });
        if (this.callIconView != null)
            this.callIconView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View param1View) {
                    // The call dialog uses customerPhoneNumber from the extras and a
                    // CustomerCallListener bound to this activity. Only the icon is clickable, not
                    // callView or callCustomerView.
                    DateUtil.showCallDialog(FdReportMerchantCloseActivity_.this, FdReportMerchantCloseActivity_.this.customerPhoneNumber, new CustomerCallListener(FdReportMerchantCloseActivity_.this), null);
                }
            });
        // init runs last, after all fields and listeners are in place.
        init();
    }
}
