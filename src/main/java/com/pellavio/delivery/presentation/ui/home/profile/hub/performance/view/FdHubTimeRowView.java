/*
 * Binds a UiModel into a row of title and subtitle text views, with no description field. Each
 * view is fetched through findCachedView, which memoizes findViewById results per view id. Each
 * color string falls back to fd_text_title when it is null or blank, and otherwise goes through
 * ResourceUtils.parseColor.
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

public final class FdHubTimeRowView extends ConstraintLayout {

    /**
     * Lazily created map from a boxed view id to the View found for it.
     */
    public HashMap viewCache;

    public FdHubTimeRowView(Context context,
                            AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setData(UiModel uiModel) {
        TextView tvTitle = (TextView) findCachedView(R.id.tvTitle);
        tvTitle.setText(uiModel.title);
        TextView tvTitle2 = (TextView) findCachedView(R.id.tvTitle);
        // For example, a titleColor of "" or null takes fd_text_title; any other value is parsed.
        tvTitle2.setTextColor(uiModel.titleColor == null || StringsKt.isBlank(uiModel.titleColor) ? ContextCompat.getColor(getContext(), R.color.fd_text_title) : ResourceUtils.parseColor(uiModel.titleColor));
        TextView tvSubTitle = (TextView) findCachedView(R.id.tvSubTitle);
        tvSubTitle.setText(uiModel.subTitle);
        TextView tvSubTitle2 = (TextView) findCachedView(R.id.tvSubTitle);
        tvSubTitle2.setTextColor(uiModel.subTitleColor == null || StringsKt.isBlank(uiModel.subTitleColor) ? ContextCompat.getColor(getContext(), R.color.fd_text_title) : ResourceUtils.parseColor(uiModel.subTitleColor));
    }

    /**
     * A miss runs findViewById once and stores the result. A null result is stored but reads back
     * as a miss, so it is searched again the next time.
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
     * Immutable bind data; either color string may be null or blank to take the default color.
     */
    public static final
    class UiModel {
        public final CharSequence subTitle;
        public final String subTitleColor;
        public final String titleColor;
        public final CharSequence title;

        public UiModel(CharSequence title,
                       String titleColor,
                       CharSequence subTitle,
                       String subTitleColor) {
            this.title = title;
            this.titleColor = titleColor;
            this.subTitle = subTitle;
            this.subTitleColor = subTitleColor;
        }
    }
}
