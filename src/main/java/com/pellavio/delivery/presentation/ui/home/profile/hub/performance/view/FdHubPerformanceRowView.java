/*
 * Binds a UiModel into a row showing a title, a subtitle and an optional description, each looked
 * up through findCachedView. That helper memoizes findViewById results per view id in a lazily
 * built map, so after the first lookup, repeated lookups of the same id inside setData cost only a
 * map read. Color strings that are null or blank fall back to color resources; other strings are
 * parsed by ResourceUtils.parseColor.
 */
package com.pellavio.delivery.presentation.ui.home.profile.hub.performance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.delivery.core.util.ResourceUtils;

import java.util.HashMap;

import kotlin.text.StringsKt;

import vn.foody.delivery.R;

public final class FdHubPerformanceRowView extends ConstraintLayout {

    /**
     * Per-instance map from boxed view id to View, built on the first lookup.
     */
    public HashMap viewCache;

    public FdHubPerformanceRowView(Context context,
                                   AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setData(UiModel uiModel) {
        TextView tvTitle = (TextView) findCachedView(R.id.tvTitle);
        tvTitle.setText(uiModel.title);
        TextView tvTitle2 = (TextView) findCachedView(R.id.tvTitle);
        // Example: a titleColor of null or "   " uses fd_text_title; a non-blank value is passed
        // to ResourceUtils.parseColor.
        tvTitle2.setTextColor(uiModel.titleColor == null || StringsKt.isBlank(uiModel.titleColor) ? ContextCompat.getColor(getContext(), R.color.fd_text_title) : ResourceUtils.parseColor(uiModel.titleColor));
        TextView tvSubTitle = (TextView) findCachedView(R.id.tvSubTitle);
        tvSubTitle.setText(uiModel.subTitle);
        TextView tvSubTitle2 = (TextView) findCachedView(R.id.tvSubTitle);
        // The subtitle uses the same fallback resource as the title, fd_text_title.
        tvSubTitle2.setTextColor(uiModel.subTitleColor == null || StringsKt.isBlank(uiModel.subTitleColor) ? ContextCompat.getColor(getContext(), R.color.fd_text_title) : ResourceUtils.parseColor(uiModel.subTitleColor));
        // A null or blank description hides tvDesc.
        // Both branches set visibility, so a reused row can switch either way.
        if (uiModel.desc == null || StringsKt.isBlank(uiModel.desc)) {
            TextView tvDesc = (TextView) findCachedView(R.id.tvDesc);
            tvDesc.setVisibility(View.GONE);
        } else {
            TextView tvDesc2 = (TextView) findCachedView(R.id.tvDesc);
            tvDesc2.setVisibility(View.VISIBLE);
            TextView tvDesc3 = (TextView) findCachedView(R.id.tvDesc);
            tvDesc3.setText(uiModel.desc);
            TextView tvDesc4 = (TextView) findCachedView(R.id.tvDesc);
            // A shown description uses fd_text_gray when descColor is null or blank.
            tvDesc4.setTextColor(uiModel.descColor == null || StringsKt.isBlank(uiModel.descColor) ? ContextCompat.getColor(getContext(), R.color.fd_text_gray) : ResourceUtils.parseColor(uiModel.descColor));
        }
    }

    /**
     * Searches the view tree only on a cache miss. A stored null reads back as a miss, so an id
     * absent from the layout is looked up again each time.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View foundView = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), foundView);
        return foundView;
    }

    /**
     * Immutable bind data. The color fields are strings that are resolved to colors only at bind
     * time, and a null or blank desc hides the description view.
     */
    public static final
    class UiModel {
        public final String descColor;
        public final CharSequence subTitle;
        public final String subTitleColor;
        public final String titleColor;
        public final CharSequence title;
        public final CharSequence desc;

        public UiModel(CharSequence title,
                       String titleColor,
                       CharSequence subTitle,
                       String subTitleColor,
                       CharSequence desc,
                       String descColor) {
            this.title = title;
            this.titleColor = titleColor;
            this.subTitle = subTitle;
            this.subTitleColor = subTitleColor;
            this.desc = desc;
            this.descColor = descColor;
        }
    }
}
