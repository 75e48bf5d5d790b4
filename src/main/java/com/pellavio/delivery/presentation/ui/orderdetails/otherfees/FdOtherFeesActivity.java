/*
 * Shows the order's other fees as a list of rows built from JSON text passed in the launching
 * intent. onCreate sets up the app bar and parses the KEY_OTHER_FEES extra into OtherFee items,
 * using the type from FeeListToken. It stores them in feeItems, then inflates one row per item and
 * appends the rows to layoutContainer in list order. Lookups for the activity's own view ids go
 * through findCachedView, which keeps findViewById results in viewCache.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.otherfees;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import core.delivery.app.di.app.component.AppComponent;
import core.delivery.app.di.app.component.DaggerAppComponent;
import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.util.JsonParser;
import app.delivery.core.util.ResourceUtils;

import com.pellavio.delivery.FdApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import vn.foody.delivery.R;

import kotlin.jvm.internal.Intrinsics;

public final class FdOtherFeesActivity extends BaseActivity<BasePresenter<HubScheduleOverviewView>> {

    /**
     * Immutable data for one fee row; onCreate passes each color string to
     * ResourceUtils.parseColor for the matching text view.
     */
    public static final class OtherFee {

        public final String value;

        public final String label;

        public final String valueColor;

        public final String labelColor;

        public final String description;

        public final String descriptionColor;

        /**
         * The parameter order is label and its color, then value and its color, which differs from
         * the field order above, so a positional caller must not swap value and label.
         */
        public OtherFee(String label, String labelColor, String value, String valueColor, String description, String descriptionColor) {
            this.label = label;
            this.labelColor = labelColor;
            this.value = value;
            this.valueColor = valueColor;
            this.description = description;
            this.descriptionColor = descriptionColor;
        }
    }

    /**
     * Filled once in onCreate and only iterated after that; it holds the parsed items for the
     * activity's lifetime.
     */
    public final ArrayList<OtherFee> feeItems = new ArrayList<>();

    @Override
    public BasePresenter<HubScheduleOverviewView> createPresenter() {

        return new BasePresenter<>(this);
    }

    @Override
    public void injectDependencies() {

        FdApplication application = FdApplication.instance;
        Intrinsics.checkNotNullExpressionValue(application, "FdApplication.get()");
        AppComponent appComponent = application.repositoryComponent;
        // Reads the presenter field, so the result of createPresenter must already be stored there
        // when this runs.
        BasePresenter<HubScheduleOverviewView> presenter = this.presenter;
        ((DaggerAppComponent) appComponent).inject(presenter);
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.fd_activity_other_fees);
        ((AppCompatImageView) findCachedView(R.id.iv_app_bar_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FdOtherFeesActivity.this.finish();
            }
        });
        TextView textView = (TextView) findCachedView(R.id.tv_app_bar_title);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_app_bar_title");
        textView.setText(ResourceUtils.getString(R.string.fd_label_other_fees));
        String stringExtra = getIntent().getStringExtra("KEY_OTHER_FEES");
        // The token's generic type tells the parser to build a list of OtherFee rather than
        // untyped maps.
        Type type = new FeeListToken().getType();
        Intrinsics.checkNotNullExpressionValue(type, "object : TypeToken<List<Fee>>() {}.type");
        Intrinsics.checkNotNullParameter(type, "typeOfT");
        List list = (List) JsonParser.getInstance().fromJson(stringExtra, type);
        // A null parse result becomes an empty list, because addAll would throw on null; feeItems
        // then stays empty and no rows are added.
        if (list == null) {
            list = kotlin.collections.CollectionsKt.emptyList();
        }
        this.feeItems.addAll(list);
        Iterator<OtherFee> it = this.feeItems.iterator();
        while (it.hasNext()) {
            OtherFee next = it.next();
            // Passing the container as parent with attachToRoot false lets the row take its layout
            // parameters from the container without attaching it; addView at the end of the loop
            // does the attaching.
            View inflate = getLayoutInflater().inflate(R.layout.fd_view_other_fee_item, (LinearLayout) findCachedView(R.id.layoutContainer), false);
            TextView textView2 = (TextView) inflate.findViewById(R.id.tvLabel);
            Intrinsics.checkNotNullExpressionValue(textView2, "tvLabel");
            textView2.setText(next.label);
            TextView textView3 = (TextView) inflate.findViewById(R.id.tvLabel);
            textView3.setTextColor(ResourceUtils.parseColor(next.labelColor));
            TextView textView4 = (TextView) inflate.findViewById(R.id.tvValue);
            Intrinsics.checkNotNullExpressionValue(textView4, "tvValue");
            textView4.setText(next.value);
            TextView textView5 = (TextView) inflate.findViewById(R.id.tvValue);
            textView5.setTextColor(ResourceUtils.parseColor(next.valueColor));
            // The description is filled, colored and made visible only when it is non-null;
            // otherwise tvDescription keeps whatever visibility the item layout gives it.
            if (next.description != null) {
                TextView textView6 = (TextView) inflate.findViewById(R.id.tvDescription);
                Intrinsics.checkNotNullExpressionValue(textView6, "tvDescription");
                textView6.setText(next.description);
                TextView textView7 = (TextView) inflate.findViewById(R.id.tvDescription);
                textView7.setTextColor(ResourceUtils.parseColor(next.descriptionColor));
                TextView textView8 = (TextView) inflate.findViewById(R.id.tvDescription);
                Intrinsics.checkNotNullExpressionValue(textView8, "tvDescription");
                textView8.setVisibility(View.VISIBLE);
            }
            ((LinearLayout) findCachedView(R.id.layoutContainer)).addView(inflate);
        }
    }
    public HashMap viewCache;
    /**
     * Looks each id up once and returns the stored view after that. A null result is stored too,
     * but get then returns null again, so an id that is missing from the layout is searched with
     * findViewById on every call.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

}
