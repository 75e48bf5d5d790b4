/*
 * Binds a UiModel into a row of three text views, showing or hiding the description view depending
 * on whether the model has one. setData fetches every child through findCachedView, which keeps
 * findViewById results in a per-instance map keyed by view id, so binding the same row again skips
 * the tree search. Each color string falls back to a color resource when it is null or blank, and
 * otherwise goes through ResourceUtils.parseColor.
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

public final class FdHubBadWeatherRowView extends ConstraintLayout {

    /**
     * Created lazily on the first findCachedView call; maps a boxed view id to the View found for
     * it.
     */
    public HashMap viewCache;

    public FdHubBadWeatherRowView(Context context,
                                  AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setData(UiModel uiModel) {
        TextView tvTitle = (TextView) findCachedView(R.id.tvTitle);
        tvTitle.setText(uiModel.title);
        // A null or whitespace-only titleColor such as "  " gives fd_text_title; any other string
        // is handed to ResourceUtils.parseColor.
        tvTitle.setTextColor(uiModel.titleColor == null || StringsKt.isBlank(uiModel.titleColor) ? ContextCompat.getColor(getContext(), R.color.fd_text_title) : ResourceUtils.parseColor(uiModel.titleColor));
        TextView tvSubTitle = (TextView) findCachedView(R.id.tvSubTitle);
        tvSubTitle.setText(uiModel.subTitle);
        tvSubTitle.setTextColor(uiModel.subTitleColor == null || StringsKt.isBlank(uiModel.subTitleColor) ? ContextCompat.getColor(getContext(), R.color.fd_text_title) : ResourceUtils.parseColor(uiModel.subTitleColor));
        // A null or blank desc hides tvDesc. The other branch sets VISIBLE again, so a row rebound
        // with a description shows it once more.
        if (uiModel.desc == null || StringsKt.isBlank(uiModel.desc)) {
            TextView tvDesc = (TextView) findCachedView(R.id.tvDesc);
            tvDesc.setVisibility(View.GONE);
        } else {
            TextView tvDesc2 = (TextView) findCachedView(R.id.tvDesc);
            tvDesc2.setVisibility(View.VISIBLE);
            TextView tvDesc3 = (TextView) findCachedView(R.id.tvDesc);
            tvDesc3.setText(uiModel.desc);
            TextView tvDesc4 = (TextView) findCachedView(R.id.tvDesc);
            // The description falls back to fd_text_gray, unlike the title and subtitle, which
            // fall back to fd_text_title.
            tvDesc4.setTextColor(uiModel.descColor == null || StringsKt.isBlank(uiModel.descColor) ? ContextCompat.getColor(getContext(), R.color.fd_text_gray) : ResourceUtils.parseColor(uiModel.descColor));
        }
    }

    /**
     * Returns the cached view for id i, or searches this layout once and stores the result. A null
     * result is stored too but reads back as a miss, so an absent id is searched again on each
     * call.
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

    public static final
    class UiModel {
        public final String descColor;
        public final String subTitleColor;
        public final String titleColor;
        public final CharSequence title;
        public final CharSequence subTitle;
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
