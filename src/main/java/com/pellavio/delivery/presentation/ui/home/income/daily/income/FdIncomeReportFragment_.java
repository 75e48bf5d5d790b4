/*
 * Binds the income report screen's views for a fragment whose layout can be created more than
 * once. onCreateView keeps the root, and onViewCreated notifies, so onViewChanged looks up the
 * views in that root. It also registers the fragment for pull-to-refresh and fills the chart and
 * legend drawable lists held by the base class. onDestroyView clears the root and every bound
 * view, and the next view creation binds them again.
 */
package com.pellavio.delivery.presentation.ui.home.income.daily.income;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pellavio.delivery.presentation.ui.home.income.daily.drawable.BarDrawable;
import com.pellavio.delivery.presentation.ui.home.income.daily.view.FdHorizontalChartView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vn.foody.delivery.R;

public final class FdIncomeReportFragment_ extends BaseIncomeReportFragment implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * The current view root; it is null before onCreateView and after onDestroyView.
     */
    public View rootView;

    @Override
    public void onViewChanged(HasViews finder) {
        this.swipeContainer = (SwipeRefreshLayout)finder.internalFindViewById(R.id.swipe_container);
        this.scrollView = (ScrollView)finder.internalFindViewById(R.id.scroll_view);
        this.updateTimeText = (TextView)finder.internalFindViewById(R.id.tv_income_update_time);
        this.incomeLabelText = (TextView)finder.internalFindViewById(R.id.tv_income_label);
        this.incomeText = (TextView)finder.internalFindViewById(R.id.tv_income);
        this.incomeView = finder.internalFindViewById(R.id.view_income);
        TextView incomeByOrderText = (TextView)finder.internalFindViewById(R.id.tv_income_by_order);
        this.ordersText = (TextView)finder.internalFindViewById(R.id.tv_orders);
        this.shippingFeeText = (TextView)finder.internalFindViewById(R.id.tv_shipping_fee);
        this.tipMoneyText = (TextView)finder.internalFindViewById(R.id.tv_tip_money);
        this.tipMoneyDescText = (TextView)finder.internalFindViewById(R.id.tv_tip_money_desc);
        this.companyBonusView = finder.internalFindViewById(R.id.view_company_bonus);
        this.bonusText = (TextView)finder.internalFindViewById(R.id.tv_bonus);
        this.companyBonusText = (TextView)finder.internalFindViewById(R.id.tv_company_bonus);
        this.companyBonusDescText = (TextView)finder.internalFindViewById(R.id.tv_company_bonus_desc);
        this.taxView = finder.internalFindViewById(R.id.view_tax);
        this.taxLabelText = (TextView)finder.internalFindViewById(R.id.tv_tax_label);
        this.taxValueText = (TextView)finder.internalFindViewById(R.id.tv_tax_value);
        this.chartView = (FdHorizontalChartView)finder.internalFindViewById(R.id.chart_view);
        this.mainView = finder.internalFindViewById(R.id.view_main);
        this.emptyView = finder.internalFindViewById(R.id.view_empty);
        // swipeContainer is used without a null check, so the layout must include it; pull
        // gestures call back into this fragment as its refresh listener.
        this.swipeContainer.setOnRefreshListener(this);
        // The chart and legend lists each get three entries in the same order, so entry i of one
        // pairs with entry i of the other. The third chart entry is a BarDrawable, while its
        // legend entry is a plain ColorDrawable of the bar's first color.
        this.chartDrawables.add(new ColorDrawable(-1159891));
        this.chartDrawables.add(new ColorDrawable(-678365));
        this.chartDrawables.add(new BarDrawable(-11556034, -1));
        this.legendDrawables.add(new ColorDrawable(-1159891));
        this.legendDrawables.add(new ColorDrawable(-678365));
        this.legendDrawables.add(new ColorDrawable(-11556034));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups go through rootView, so they return null when no view exists.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewNotifier current while the fragment registers and super.onCreate runs, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated binds the views only once the hierarchy exists.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a view from the base class if it returns one; otherwise it inflates the layout with
        // attachToRoot false.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fd_fragment_income_report, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root and each field bound in onViewChanged, so none keeps a destroyed view
        // hierarchy.
        rootView = null;
        swipeContainer = null;
        scrollView = null;
        updateTimeText = null;
        incomeLabelText = null;
        incomeText = null;
        incomeView = null;
        ordersText = null;
        shippingFeeText = null;
        tipMoneyText = null;
        tipMoneyDescText = null;
        companyBonusView = null;
        bonusText = null;
        companyBonusText = null;
        companyBonusDescText = null;
        taxView = null;
        taxLabelText = null;
        taxValueText = null;
        chartView = null;
        mainView = null;
        emptyView = null;
    }

}
