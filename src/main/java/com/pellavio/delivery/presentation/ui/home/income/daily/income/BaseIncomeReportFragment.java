package com.pellavio.delivery.presentation.ui.home.income.daily.income;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pellavio.delivery.model.income.report.IncomeReport;
import com.pellavio.delivery.presentation.ui.home.income.daily.companybonus.FdCompanyBonusActivity_;
import com.pellavio.delivery.presentation.ui.home.income.daily.view.FdHorizontalChartView;
import com.pellavio.delivery.util.NumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.core.common.presentation.ui.home.income.weekly.weekdetail.FdIncomeWeekDetailActivity;
import app.delivery.core.common.helper.DateUtil;
import app.delivery.core.util.DateFormatType;
import app.delivery.core.util.ResourceUtils;
import vn.foody.delivery.R;

/**
 * The income report of today: the income, the completed orders, shipping fees and tips, the
 * company bonus, the tax held back, and a bar of the shares of fees, tips and bonus (its legend on
 * their values); the empty view when the day has no order. It loads when the page starts and on
 * pull; the income opens its description, the company bonus the day's company bonus.
 */
public class BaseIncomeReportFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, IncomeReportView {

    public SwipeRefreshLayout swipeContainer;
    public ScrollView scrollView;
    public TextView updateTimeText;
    public TextView incomeLabelText;
    public TextView incomeText;
    public View incomeView;
    public TextView ordersText;
    public TextView shippingFeeText;
    public TextView tipMoneyText;
    public TextView tipMoneyDescText;
    public View companyBonusView;
    public TextView bonusText;
    public TextView companyBonusText;
    public TextView companyBonusDescText;
    public View taxView;
    public TextView taxLabelText;
    public TextView taxValueText;
    public FdHorizontalChartView chartView;
    public View mainView;
    public View emptyView;
    public final List<Drawable> chartDrawables = new ArrayList<>();
    public final List<Drawable> legendDrawables = new ArrayList<>();
    public final IncomeReportPresenter presenter = new IncomeReportPresenter(this);
    public String reportDate;
    public IncomeReport report;

    @Override
    public void onStart() {
        super.onStart();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        reportDate = DateUtil.formatDate(new Date(), DateFormatType.YYYY_MM_DD);
        presenter.loadReport(reportDate);
    }

    @Override
    public void showLoading() {
        swipeContainer.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void showReport(IncomeReport report) {
        this.report = report;
        updateTimeText.setText(ResourceUtils.getString(R.string.fd_label_income_report_update_time,
                DateUtil.formatDate(new Date(), DateFormatType.HH_MM)));
        boolean empty = report.orders == 0;
        mainView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        incomeText.setText(FdIncomeWeekDetailActivity.formatMoney(report.income));
        ordersText.setText(ResourceUtils.getString(R.string.fd_label_income_orders, report.orders));
        shippingFeeText.setText(ResourceUtils.getString(R.string.fd_label_income_report_shipping_fee,
                FdIncomeWeekDetailActivity.formatMoney(report.shippingFee)));
        tipMoneyText.setText(ResourceUtils.getString(R.string.fd_label_income_report_tip,
                FdIncomeWeekDetailActivity.formatMoney(report.tip)));
        tipMoneyDescText.setText(ResourceUtils.getString(R.string.fd_label_income_report_tip_orders, report.tipOrders));
        bonusText.setText(ResourceUtils.getString(R.string.fd_label_income_report_bonus,
                FdIncomeWeekDetailActivity.formatMoney(report.companyBonus)));
        companyBonusText.setText(ResourceUtils.getString(R.string.fd_label_income_report_company_bonus,
                FdIncomeWeekDetailActivity.formatMoney(report.companyBonus)));
        companyBonusDescText.setText(ResourceUtils.getString(R.string.fd_label_income_report_points,
                report.point, report.levelName == null ? "" : report.levelName));
        taxView.setVisibility(report.tax > 0 ? View.VISIBLE : View.GONE);
        taxLabelText.setText(ResourceUtils.getString(R.string.fd_label_income_report_tax, NumberUtil.formatPercent(report.taxRate)));
        taxValueText.setText(FdIncomeWeekDetailActivity.formatMoney(-report.tax));
        TextView[] legendTexts = {shippingFeeText, tipMoneyText, bonusText};
        int legendSize = ResourceUtils.dpToPx(10f);
        for (int i = 0; i < legendTexts.length; i++) {
            Drawable legend = legendDrawables.get(i);
            legend.setBounds(0, 0, legendSize, legendSize);
            legendTexts[i].setCompoundDrawables(legend, null, null, null);
            legendTexts[i].setCompoundDrawablePadding(legendSize);
        }
        long[] parts = {report.shippingFee, report.tip, report.companyBonus};
        long sum = report.shippingFee + report.tip + report.companyBonus;
        List<Double> ratios = new ArrayList<>();
        for (long part : parts) {
            ratios.add(sum == 0 ? 0 : (double) part / sum);
        }
        chartView.setData(Collections.singletonList(new FdHorizontalChartView.ChartRow(null,
                FdIncomeWeekDetailActivity.formatMoney(sum), ratios, chartDrawables)));
    }

    @Override
    public void showError() {
        ResourceUtils.showToast(R.string.fd_error);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.view_income).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), FdIncomeDescriptionActivity_.class)));
        view.findViewById(R.id.view_company_bonus).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), FdCompanyBonusActivity_.class).putExtra("bonusDate", reportDate)));
    }

    @Override
    public void onDestroyView() {
        presenter.disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }
}
