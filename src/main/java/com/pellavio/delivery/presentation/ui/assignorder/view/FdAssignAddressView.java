/*
 * Binds one address row: bindContent or bindDetails sets the arrows, title, content, the optional
 * time, money and RenreRen slots, and the circle and row colors in a single pass. onFinishInflate
 * wires the RenreRen icon to whatever callback is set when the icon is clicked. Every child lookup
 * goes through findCachedView, which fills viewCache the first time each id is asked for, so the
 * views must already be inflated before binding. Each bind rewrites every slot's visibility, but a
 * slot it hides keeps the text from an earlier bind.
 */
package com.pellavio.delivery.presentation.ui.assignorder.view;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.delivery.core.util.ResourceUtils;

import java.util.HashMap;

import vn.foody.delivery.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.core.content.ContextCompat;

/**
 * Address row with up and down arrows, a title, content, and optional time, money and RenreRen
 * slots. Child views are looked up through findCachedView.
 */
public final class FdAssignAddressView extends ConstraintLayout {
    /**
     * Read at click time rather than captured at inflation, so setCallback may run before or after
     * onFinishInflate; while it is null, clicks do nothing.
     */
    public RenreRenClickCallback callback;
    /**
     * Created by the first findCachedView call and keyed by view id; entries are never removed.
     */
    public HashMap viewCache;

    public final RenreRenClickCallback getCallback() {
        return this.callback;
    }

    /**
     * Both arguments go through Kotlin's null checks, so a null AttributeSet throws instead of
     * building the view.
     */
    public FdAssignAddressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
    }

    public final void setCallback(RenreRenClickCallback renreRenClickCallback) {
        this.callback = renreRenClickCallback;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ((ImageView) findCachedView(R.id.ivRenreren)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RenreRenClickCallback renreRenClickCallback = FdAssignAddressView.this.getCallback();
                if (renreRenClickCallback != null) {
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    renreRenClickCallback.onRenreRenClick(view);
                }
            }
        });
    }

    /**
     * Passes null for time, money and showRenreRen, so bindDetails hides all three slots with GONE.
     */
    public final void bindContent(boolean hideTopArrow, boolean hideBottomArrow, int position, boolean useBrandColor, String title, String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        bindDetails(hideTopArrow, hideBottomArrow, position, useBrandColor, title, content, null, null, null);
    }

    /**
     * Only content is required. A hidden arrow is INVISIBLE and keeps its space, and an absent
     * slot is GONE.
     */
    public final void bindDetails(boolean hideTopArrow, boolean hideBottomArrow, int position, boolean useBrandColor, String title, String content, String time, Spannable money, Boolean showRenreRen) {
        Intrinsics.checkNotNullParameter(content, "content");
        ImageView arrowTopView = (ImageView) findCachedView(R.id.ivArrowTop);
        Intrinsics.checkNotNullExpressionValue(arrowTopView, "ivArrowTop");
        arrowTopView.setVisibility(hideTopArrow ? View.INVISIBLE : View.VISIBLE);
        ImageView arrowBottomView = (ImageView) findCachedView(R.id.ivArrowBottom);
        Intrinsics.checkNotNullExpressionValue(arrowBottomView, "ivArrowBottom");
        arrowBottomView.setVisibility(hideBottomArrow ? View.INVISIBLE : View.VISIBLE);
        // With both arrows showing, the title is GONE; hiding either arrow shows it. For example,
        // hideTopArrow true with a null title gives a visible, empty title.
        if (!hideTopArrow && !hideBottomArrow) {
            TextView titleView = (TextView) findCachedView(R.id.tvTitle);
            Intrinsics.checkNotNullExpressionValue(titleView, "tvTitle");
            titleView.setVisibility(View.GONE);
        } else {
            TextView titleView = (TextView) findCachedView(R.id.tvTitle);
            Intrinsics.checkNotNullExpressionValue(titleView, "tvTitle");
            // Null becomes "", so setText clears any title left from an earlier bind.
            if (title == null) {
                title = "";
            }
            titleView.setText(title);
            TextView shownTitleView = (TextView) findCachedView(R.id.tvTitle);
            Intrinsics.checkNotNullExpressionValue(shownTitleView, "tvTitle");
            shownTitleView.setVisibility(View.VISIBLE);
        }
        TextView contentView = (TextView) findCachedView(R.id.tvContent);
        Intrinsics.checkNotNullExpressionValue(contentView, "tvContent");
        contentView.setText(content);
        // The slots collapse only when all three are null. Passing "" for time with the other two
        // null takes the else branch, which leaves time and money INVISIBLE and RenreRen GONE, so
        // the row keeps their space.
        if (time == null && money == null && showRenreRen == null) {
            TextView timeView = (TextView) findCachedView(R.id.tvTime);
            Intrinsics.checkNotNullExpressionValue(timeView, "tvTime");
            timeView.setVisibility(View.GONE);
            TextView moneyView = (TextView) findCachedView(R.id.tvMoney);
            Intrinsics.checkNotNullExpressionValue(moneyView, "tvMoney");
            moneyView.setVisibility(View.GONE);
            ImageView renreRenView = (ImageView) findCachedView(R.id.ivRenreren);
            Intrinsics.checkNotNullExpressionValue(renreRenView, "ivRenreren");
            renreRenView.setVisibility(View.GONE);
        } else {
            TextView timeView = (TextView) findCachedView(R.id.tvTime);
            Intrinsics.checkNotNullExpressionValue(timeView, "tvTime");
            int timeVisibility;
            // A whitespace-only time also counts as blank. A hidden time keeps its earlier text
            // because setText is skipped.
            if (time == null || StringsKt.isBlank(time)) {
                timeVisibility = View.INVISIBLE;
            } else {
                TextView timeTextView = (TextView) findCachedView(R.id.tvTime);
                Intrinsics.checkNotNullExpressionValue(timeTextView, "tvTime");
                // The text color follows useBrandColor, the same flag that picks the circle
                // background further down.
                timeTextView.setText(time);
                ((TextView) findCachedView(R.id.tvTime)).setTextColor(ResourceUtils.getColor(useBrandColor ? R.color.fd_primary_brand : R.color.fd_secondary_green));
                timeVisibility = View.VISIBLE;
            }
            timeView.setVisibility(timeVisibility);
            TextView moneyView = (TextView) findCachedView(R.id.tvMoney);
            Intrinsics.checkNotNullExpressionValue(moneyView, "tvMoney");
            // Starts INVISIBLE and becomes VISIBLE only for non-blank money, in the same way as
            // the time slot.
            int moneyVisibility = View.INVISIBLE;
            if (money != null && !StringsKt.isBlank(money)) {
                TextView moneyTextView = (TextView) findCachedView(R.id.tvMoney);
                Intrinsics.checkNotNullExpressionValue(moneyTextView, "tvMoney");
                moneyTextView.setText(money);
                moneyVisibility = View.VISIBLE;
            }
            moneyView.setVisibility(moneyVisibility);
            ImageView renreRenView = (ImageView) findCachedView(R.id.ivRenreren);
            Intrinsics.checkNotNullExpressionValue(renreRenView, "ivRenreren");
            // RenreRen shows only for Boolean.TRUE. Both null and FALSE give GONE.
            renreRenView.setVisibility((showRenreRen == null || !showRenreRen.booleanValue()) ? View.GONE : View.VISIBLE);
        }
        // The circle takes the brand or green oval from useBrandColor. For the row, positions 0
        // and 2 give white and 1 and 3 give the tint; a negative odd position such as -1 leaves -1
        // from %, so it is tinted as well.
        ImageView circleView = (ImageView) findCachedView(R.id.ivCircle);
        circleView.setBackgroundResource(useBrandColor ? R.drawable.fd_bg_oval_brand : R.drawable.fd_bg_oval_green);
        // Alternate row backgrounds by position
        setBackgroundColor(ContextCompat.getColor(getContext(), position % 2 == 0 ? android.R.color.white : R.color.fd_order_pick_bg_item_header));
    }

    /**
     * Looks up a child once and reuses it. A missing id stores null, and because a stored null
     * reads the same as no entry, findViewById runs again on the next call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View foundView = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), foundView);
            return foundView;
        }
        return view;
    }

    /**
     * Receives the clicked RenreRen icon view.
     */
    public interface RenreRenClickCallback {
        void onRenreRenClick(View view);
    }
}
