/*
 * A QR-code screen wired through the AndroidAnnotations notifier. onCreate reads the intent
 * extras, and setContentView then triggers onViewChanged, which binds the views, attaches the
 * close button and branches on the type extra. Type 1 shows the order code, restaurant name and a
 * styled amount, and starts a payment request for the order. Type 2 shows partner details and
 * renders a QR code from the partner id. Type 3 starts a refresh request, and any other type only
 * binds views and runs initViews.
 */
package com.pellavio.delivery.presentation.ui.qrcode;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.delivery.core.domain.payment.PaymentUseCase;
import app.delivery.core.presentation.ui.qrcode.BaseActivity;
import app.delivery.core.presentation.ui.qrcode.PaymentCallback;
import app.delivery.core.presentation.ui.qrcode.QrCodePresenter;
import app.delivery.core.presentation.ui.qrcode.RefreshCallback;
import app.delivery.core.util.ResourceUtils;

import vn.foody.delivery.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdQrCodeActivity_ extends BaseActivity implements HasViews, OnViewChangedListener {
    /**
     * A notifier owned by this activity; onCreate registers the activity as its listener.
     */
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // These fields are inherited from BaseActivity. This method runs after every
        // setContentView, so the fields are rebound whenever the content is replaced.
        this.icQrCode = (ImageView) viewFinder.internalFindViewById(R.id.ic_qr_code);
        this.tvLine1 = (TextView) viewFinder.internalFindViewById(R.id.tv_line_1);
        this.tvLine2 = (TextView) viewFinder.internalFindViewById(R.id.tv_line_2);
        this.tvLine3 = (TextView) viewFinder.internalFindViewById(R.id.tv_line_3);
        View closeButton = viewFinder.internalFindViewById(R.id.btn_close);
        // The close button may be absent from the layout, so its listener is attached only when
        // the view is found.
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FdQrCodeActivity_.this.finish();
                }
            });
        }
        // Runs after all fields are bound and before the type-specific setup.
        initViews();
        int i2 = this.type;
        if (i2 == 1) {
            this.tvLine1.setVisibility(View.VISIBLE);
            this.tvLine2.setVisibility(View.VISIBLE);
            this.tvLine2.setTypeface(null, Typeface.BOLD);
            this.tvLine3.setVisibility(View.VISIBLE);
            this.tvLine1.setText(getString(R.string.fd_label_order_code, new Object[]{this.orderCode}));
            SpannableStringBuilder y2 = new SpannableStringBuilder();
            y2.append((CharSequence) getString(R.string.fd_label_money)).append((CharSequence) " ");
            QrCodePresenter qrCodePresenter = this.presenter;
            String str = this.totalPayMoney;
            int h2 = ResourceUtils.getColor(R.color.fd_pay);
            // A null or empty amount is skipped, which leaves only the money label and a trailing
            // space.
            if (!TextUtils.isEmpty(str)) {
                SpannableString spannableString = new SpannableString(str);
                // Style 1 is Typeface.BOLD, so the amount is made bold here and colored on the
                // next line.
                for (int i3 : new int[]{1}) {
                    spannableString.setSpan(new StyleSpan(i3), 0, str.length(), 0);
                }
                spannableString.setSpan(new ForegroundColorSpan(h2), 0, str.length(), 0);
                y2.append((CharSequence) spannableString);
            }
            // tvLine2 shows the restaurant name and tvLine3 shows the money label with the amount.
            this.tvLine2.setText(this.resName);
            this.tvLine3.setText(y2);
            String str2 = this.orderCode;
            PaymentUseCase paymentUseCase = qrCodePresenter.paymentUseCase;
            // The order code is stored on the use case before it runs. The returned subscription
            // is kept in the presenter's list.
            paymentUseCase.orderCode = str2;
            qrCodePresenter.subscriptions.add(qrCodePresenter.paymentUseCase.execute(new PaymentCallback(qrCodePresenter), true, true));
        } else if (i2 == 2) {
            this.tvLine1.setVisibility(View.VISIBLE);
            this.tvLine2.setVisibility(View.VISIBLE);
            this.tvLine2.setTypeface(null, Typeface.BOLD);
            this.tvLine1.setText(getString(R.string.fd_label_partner_id, new Object[]{Long.valueOf(this.partnerId)}));
            this.tvLine2.setText(this.partnerName);
            QrCodePresenter qrCodePresenter2 = this.presenter;
            // For example, partner id 42 gives the QR payload uid=42.
            String str3 = "uid=" + this.partnerId;
            // prepareQrCode is called before showQrCode.
            qrCodePresenter2.view.prepareQrCode();
            qrCodePresenter2.view.showQrCode(str3);
        } else if (i2 == 3) {
            QrCodePresenter qrCodePresenter3 = this.presenter;
            qrCodePresenter3.subscriptions.add(qrCodePresenter3.useCase.execute(new RefreshCallback(qrCodePresenter3), true, true));
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int i2) {
        return (T) findViewById(i2);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Registers this activity with its own notifier, then restores the previous one
        OnViewChangedNotifier viewInjector = this.viewNotifier;
        OnViewChangedNotifier viewInjector2 = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so the fields are already set when the base setup
        // runs.
        loadIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewInjector2);
        // This runs after the previous notifier is restored, but setContentView notifies this
        // activity's own viewNotifier directly, so onViewChanged still runs.
        setContentView(R.layout.fd_activity_qr_code);
    }

    @Override
    public void setContentView(int i2) {
        super.setContentView(i2);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A new intent reloads the extras; keys it lacks keep their earlier values, and the views
        // are not rebound here.
        loadIntentExtras();
    }

    /**
     * Each extra is read only if its key exists, so absent keys keep the current field values; a
     * null extras bundle changes nothing.
     */
    public final void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("type")) {
                this.type = extras.getInt("type");
            }
            if (extras.containsKey("orderCode")) {
                this.orderCode = extras.getString("orderCode");
            }
            if (extras.containsKey("totalPayMoney")) {
                this.totalPayMoney = extras.getString("totalPayMoney");
            }
            if (extras.containsKey("resName")) {
                this.resName = extras.getString("resName");
            }
            if (extras.containsKey("partnerId")) {
                this.partnerId = extras.getLong("partnerId");
            }
            if (extras.containsKey("partnerName")) {
                this.partnerName = extras.getString("partnerName");
            }
        }
    }

    /**
     * Every setContentView variant notifies, so the views are bound however the content is set.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewNotifier.notifyViewChanged(this);
    }
}
