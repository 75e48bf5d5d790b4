/*
 * Shows one fee row with a title, a content value and an optional description, all filled from an
 * immutable FeeItemData passed to setData. Each part is handled on its own. A null title or
 * content hides that view with INVISIBLE so the row keeps its layout, while a null description
 * uses GONE and collapses its line. Colours given as Integer values override resource defaults,
 * and bold flags pick the typeface style. Child views are fetched through a lazily built
 * id-to-view cache.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.HashMap;

import vn.foody.delivery.R;

public final class FdOrderDetailsFeeItemView extends ConstraintLayout {

    /**
     * Immutable data for one row; a null Integer colour means the view uses its default colour for
     * that part.
     */
    public static final class FeeItemData {

        @Nullable
        public final CharSequence title;
        @Nullable
        public final Integer titleColor;
        public final boolean titleBold;
        public final OnClickListener titleClickListener;
        @Nullable
        public final CharSequence content;
        @Nullable
        public final Integer contentColor;
        public final boolean contentBold;
        @Nullable
        public final CharSequence description;
        @Nullable
        public final Integer descriptionColor;
        public final boolean descriptionBold;

        /** A row without description or title click: those take their defaults. */
        public FeeItemData(
                @Nullable CharSequence title,
                @Nullable Integer titleColor,
                boolean titleBold,
                @Nullable CharSequence content,
                @Nullable Integer contentColor,
                boolean contentBold
        ) {
            // 0x3C0 sets bits 0x40, 0x80, 0x100 and 0x200, so description, descriptionColor,
            // descriptionBold and titleClickListener become null, null, false and null.
            this(title, titleColor, titleBold, content, contentColor, contentBold, null, null, false, null, 0x3C0);
        }

        public FeeItemData(
                @Nullable CharSequence title,
                @Nullable Integer titleColor,
                boolean titleBold,
                @Nullable CharSequence content,
                @Nullable Integer contentColor,
                boolean contentBold,
                @Nullable CharSequence description,
                @Nullable Integer descriptionColor,
                boolean descriptionBold,
                @Nullable OnClickListener titleClickListener,
                int defaultsMask
        ) {
            this.title = title;
            this.titleColor = titleColor;
            this.titleBold = titleBold;
            this.content = content;
            this.contentColor = contentColor;
            this.contentBold = contentBold;
            // Set bits of defaultsMask replace the trailing arguments with their defaults
            this.description = (defaultsMask & 0x40) != 0 ? null : description;
            this.descriptionColor = (defaultsMask & 0x80) != 0 ? null : descriptionColor;
            this.descriptionBold = (defaultsMask & 0x100) != 0 ? false : descriptionBold;
            this.titleClickListener = (defaultsMask & 0x200) != 0 ? null : titleClickListener;
        }

    }

    public FdOrderDetailsFeeItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setData(@NonNull FdOrderDetailsFeeItemView.FeeItemData data) {
        // A null title leaves the earlier text, colour, typeface and click listener on the reused
        // view; only its visibility changes.
        if (data.title == null) {
            TextView tvTitle
                    = (TextView) this.getCachedView(R.id.tvTitle);
            tvTitle.setVisibility(View.INVISIBLE);
        } else {
            TextView tvTitle = (TextView) this.getCachedView(R.id.tvTitle);
            tvTitle.setText(data.title);
            tvTitle = (TextView) this.getCachedView(R.id.tvTitle);
            // titleColor is a colour value, not a resource id; null falls back to fd_text_title
            // resolved against the view's context.
            tvTitle.setTextColor(data.titleColor != null ? data.titleColor
                    : ContextCompat.getColor(this.getContext(), R.color.fd_text_title));

            tvTitle = (TextView) this.getCachedView(R.id.tvTitle);
            tvTitle.setTypeface(null, data.titleBold ? Typeface.BOLD : Typeface.NORMAL);

            tvTitle = (TextView) this.getCachedView(R.id.tvTitle);
            // Set on every non-null title, so a row without a listener clears one left by a
            // previous setData.
            tvTitle.setOnClickListener(data.titleClickListener);

            tvTitle = (TextView) this.getCachedView(R.id.tvTitle);
            tvTitle.setVisibility(View.VISIBLE);
        }

        // Follows the same pattern as the title, with the same fd_text_title default colour but no
        // click listener.
        if (data.content == null) {
            TextView tvContent
                    = (TextView) this.getCachedView(R.id.tvContent);
            tvContent.setVisibility(View.INVISIBLE);
        } else {
            TextView tvContent = (TextView) this.getCachedView(R.id.tvContent);
            tvContent.setText(data.content);
            tvContent = (TextView) this.getCachedView(R.id.tvContent);
            tvContent.setTextColor(data.contentColor != null ? data.contentColor
                    : ContextCompat.getColor(this.getContext(), R.color.fd_text_title));

            tvContent = (TextView) this.getCachedView(R.id.tvContent);
            tvContent.setTypeface(null, data.contentBold ? Typeface.BOLD : Typeface.NORMAL);

            tvContent = (TextView) this.getCachedView(R.id.tvContent);
            tvContent.setVisibility(View.VISIBLE);
        }

        // Unlike title and content, a missing description is GONE, so the row shrinks by its
        // height.
        if (data.description == null) {
            TextView tvDescription = (TextView) this.getCachedView(R.id.tvDescription);
            tvDescription.setVisibility(View.GONE);
        } else {
            TextView tvDescription = (TextView) this.getCachedView(R.id.tvDescription);
            tvDescription.setText(data.description);
            tvDescription = (TextView) this.getCachedView(R.id.tvDescription);
            // The description defaults to fd_text_gray instead of the title colour.
            tvDescription.setTextColor(data.descriptionColor != null ? data.descriptionColor
                    : ContextCompat.getColor(this.getContext(), R.color.fd_text_gray));

            tvDescription = (TextView) this.getCachedView(R.id.tvDescription);
            tvDescription.setTypeface(null, data.descriptionBold ? Typeface.BOLD : Typeface.NORMAL);

            tvDescription = (TextView) this.getCachedView(R.id.tvDescription);
            tvDescription.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Id-to-view cache, created on the first getCachedView call.
     */
    public HashMap viewCache;

    /**
     * Caches each findViewById result by id; null results are stored but still trigger a fresh
     * lookup the next time.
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
}
