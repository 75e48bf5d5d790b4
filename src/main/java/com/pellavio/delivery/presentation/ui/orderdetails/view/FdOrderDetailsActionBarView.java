/*
 * Order-details action bar with a back area, an order code with a QR icon, and two selectable
 * tabs: the sender layout and the receiver text. onFinishInflate starts the bar disabled and
 * attaches ActionClickListener instances with indexes 0 to 3. These call back into getCallback and
 * isEnabled to route clicks to ActionBarCallback. A long click on the order code copies orderCode
 * to the clipboard. Setters fill texts and visibility, and every child view is found through
 * getCachedView, which remembers each findViewById result by id.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.delivery.core.util.ResourceUtils;

import com.pellavio.delivery.FdApplication;

import java.util.HashMap;

import kotlin.text.StringsKt;

import vn.foody.delivery.R;

public final class FdOrderDetailsActionBarView extends ConstraintLayout {

    /**
     * Holds the last code passed to setOrderCode, null included; the long-click copy reads this
     * field rather than the TextView text.
     */
    @Nullable
    public String orderCode;
    @Nullable
    public ActionBarCallback callback;

    public FdOrderDetailsActionBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setCallback(@Nullable ActionBarCallback callback) {
        this.callback = callback;
    }

    public final void setIconQrCode(@DrawableRes int icon) {
        ((ImageView) this.getCachedView(R.id.ivQrCode)).setImageResource(icon);
    }

    /**
     * Set the order code value and visibility of QR code icon in case the value of order code is not null
     */
    public final void setOrderCode(
            @Nullable String orderCode,
            boolean isQrCodeIconVisible) {
        this.orderCode = orderCode;
        // A null code hides both the code and the QR icon with INVISIBLE, whatever
        // isQrCodeIconVisible says, and leaves the old text in place.
        if (orderCode == null) {
            TextView tvOrderCode = (TextView) this.getCachedView(R.id.tvOrderCode);
            tvOrderCode.setVisibility(View.INVISIBLE);
            ImageView ivQrCode = (ImageView) this.getCachedView(R.id.ivQrCode);
            ivQrCode.setVisibility(View.INVISIBLE);
        } else {
            TextView tvOrderCode = (TextView) this.getCachedView(R.id.tvOrderCode);
            tvOrderCode.setText(orderCode);
            tvOrderCode = (TextView) this.getCachedView(R.id.tvOrderCode);
            tvOrderCode.setVisibility(View.VISIBLE);
            ImageView ivQrCode = (ImageView) this.getCachedView(R.id.ivQrCode);
            // With a code present, a hidden QR icon uses GONE and frees its space, unlike the
            // null-code case.
            ivQrCode.setVisibility(isQrCodeIconVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A null or blank sender or receiver hides that text with INVISIBLE so it keeps its space. The
     * old text stays in the view.
     */
    public final void setSenderAndReceiver(@Nullable String sender, @Nullable String receiver) {
        TextView tvSender = (TextView) this.getCachedView(R.id.tvSender);
        boolean visibility;
        if (sender == null || StringsKt.isBlank(sender)) {
            visibility = false;
        } else {
            tvSender = (TextView) this.getCachedView(R.id.tvSender);
            tvSender.setText(sender);
            visibility = true;
        }
        tvSender.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        TextView tvReceiver = (TextView) this.getCachedView(R.id.tvReceiver);
        boolean visibility1;
        if (receiver == null || StringsKt.isBlank(receiver)) {
            visibility1 = false;
        } else {
            tvReceiver = (TextView) this.getCachedView(R.id.tvReceiver);
            tvReceiver.setText(receiver);
            visibility1 = true;
        }
        tvReceiver.setVisibility(visibility1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Tab 1 selects the sender layout and tab 2 the receiver text; any other value, such as 0,
     * clears both.
     */
    public final void setSelectedTab(int tab) {
        ConstraintLayout layoutSender = (ConstraintLayout) this.getCachedView(R.id.layoutSender);
        layoutSender.setSelected(1 == tab);
        TextView tvReceiver = (TextView) this.getCachedView(R.id.tvReceiver);
        tvReceiver.setSelected(2 == tab);
    }

    /**
     * Reads only the sender layout, so it returns 2 whenever that layout is unselected, including
     * after setSelectedTab(0).
     */
    public final int getSelectedTab() {
        ConstraintLayout layoutSender = (ConstraintLayout) this.getCachedView(R.id.layoutSender);
        return layoutSender.isSelected() ? 1 : 2;
    }

    @Nullable
    public final ActionBarCallback getCallback() {
        return this.callback;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The bar starts disabled, so QR, tab and copy actions do nothing until setEnabled(true)
        // is called; back still works.
        this.setEnabled(false);
        this.getCachedView(R.id.layoutBack).setOnClickListener(new ActionClickListener(0, this));
        ((ImageView) this.getCachedView(R.id.ivQrCode)).setOnClickListener(new ActionClickListener(1, this));
        ((TextView) this.getCachedView(R.id.tvOrderCode)).setOnLongClickListener(new OnLongClickListener() {

            @Override
            public final boolean onLongClick(View it) {
                // Copying works only while enabled, and a null or blank code makes the handler
                // return false at once.
                if (FdOrderDetailsActionBarView.this.isEnabled()) {
                    String code = FdOrderDetailsActionBarView.this.orderCode;
                    if (code == null || StringsKt.isBlank(code)) {
                        return false;
                    }

                    code = FdOrderDetailsActionBarView.this.orderCode;
                    ClipboardManager clipboardManager =
                            (ClipboardManager) FdApplication.instance.getSystemService("clipboard");
                    if (clipboardManager != null) {
                        ClipData clip = ClipData.newPlainText("COPIED TEXT", code);
                        clipboardManager.setPrimaryClip(clip);
                        ResourceUtils.showToast(R.string.fd_label_text_copied);
                    }
                }

                // Returns false even after copying, so the long click is reported as not consumed.
                return false;
            }
        });
        ((ConstraintLayout) this.getCachedView(R.id.layoutSender))
                .setOnClickListener(new ActionClickListener(2, this));
        ((TextView) this.getCachedView(R.id.tvReceiver))
                .setOnClickListener(new ActionClickListener(3, this));
    }

    /**
     * Map from view id to found child view, created lazily and shared by every getCachedView call.
     */
    public HashMap viewCache;

    /**
     * Returns the cached view for id i and calls findViewById only on a miss; an id that is not
     * found stores null and is looked up again on every call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }

        return view;
    }

    /**
     * Receives the routed clicks; onTabSelected gets 1 for the sender tab and 2 for the receiver
     * tab.
     */
    public interface ActionBarCallback {

        void onBackClicked();

        void onQrCodeClicked();

        void onTabSelected(int tab);
    }
}
