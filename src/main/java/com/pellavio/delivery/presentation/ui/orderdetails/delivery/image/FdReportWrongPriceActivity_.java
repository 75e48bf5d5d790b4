/*
 * Presents a wrong-price report for an order on top of ReportWrongPriceBaseActivity, which
 * supplies capture, image handling, submit and init. onCreate reads the order code and order type.
 * setContentView then fires componentDelegate, so onViewChanged binds the views, wires close, send
 * and capture, and calls init. Images come back through onActivityResult under request code 13.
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

import app.delivery.core.presentation.ui.orderdetails.delivery.image.ReportWrongPriceBaseActivity;

import vn.foody.delivery.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdReportWrongPriceActivity_ extends ReportWrongPriceBaseActivity implements HasViews, OnViewChangedListener {

    public static final int DEFAULT_ARG = 0;

    /**
     * Notifier this activity registers with during onCreate; each setContentView overload fires it
     * to run onViewChanged.
     */
    public final OnViewChangedNotifier componentDelegate = new OnViewChangedNotifier();

    /**
     * Only orderCode and orderType are read, the latter with getInt. Absent keys or an absent
     * Bundle leave the fields unchanged. Called from onCreate and setIntent.
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null)
            return;
        if (extras.containsKey("orderCode"))
            this.orderCode = extras.getString("orderCode");
        if (extras.containsKey("orderType"))
            this.orderType = extras.getInt("orderType");
    }


    @Override
    public void onCreate(Bundle bundle) {
        // Register with the view-change notifier while the superclass is created.
        OnViewChangedNotifier notifier = componentDelegate;
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are in place before super.onCreate runs, and the old notifier is restored
        // immediately after.
        readIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged, so views are bound and init has run once onCreate
        // returns.
        setContentView(R.layout.fd_activity_report_wrong_price);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 13 alone reaches handleImageResult, with just the result code; the data
        // Intent is not forwarded.
        switch (requestCode) {
            case 13:
                handleImageResult(resultCode);
                break;
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Refreshes only the two fields; the views and init are not revisited.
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
        // Views are bound before listeners and init because both read these fields.
        this.closeButton = (ImageView) finder.internalFindViewById(R.id.iv_close);
        this.titleView = (TextView) finder.internalFindViewById(R.id.tv_title);
        this.contentView = (TextView) finder.internalFindViewById(R.id.tv_content);
        this.contentLayout = finder.internalFindViewById(R.id.layout_content);
        this.captureLayout = finder.internalFindViewById(R.id.layout_capture);
        this.sendButton = (Button) finder.internalFindViewById(R.id.btn_send);
        this.imagesLayout = (LinearLayout) finder.internalFindViewById(R.id.layout_images);
        View view = finder.internalFindViewById(R.id.layout_main);
        if (this.closeButton != null)
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    FdReportWrongPriceActivity_.this.finish();
                }
            });
        if (view != null)
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View param1View) {
                    // Background taps are consumed without further action.
                }
            });
        // Send and capture call the inherited submitReport and openCapture; a view missing from
        // the layout simply gets no listener.
        if (this.sendButton != null)
            this.sendButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    FdReportWrongPriceActivity_.this.submitReport();
                }
            });
        if (this.captureLayout != null)
            this.captureLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    FdReportWrongPriceActivity_.this.openCapture();
                }
            });
        // init is the final step, after every listener is attached.
        init();
    }
}
