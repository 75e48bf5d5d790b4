/*
 * Draws one column of the weekly income chart: a value label, date and day labels, a main bar and
 * an optional tip bar. `setData` copies a `ColumnData` into fields and picks colours and value
 * visibility from `state`. It then scales both bars against `maxHeight` in proportion to
 * `maxValue`, falling back to a minimum height.
 */
package com.pellavio.delivery.presentation.ui.home.income.weekly.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.delivery.core.util.ResourceUtils;

import vn.foody.delivery.R;

public class FdIncomeWeeklyChartColumnView extends FrameLayout {
    public TextView dateView;
    public TextView dayView;
    public String dateText = "";
    public String dayText = "";
    /**
     * Read once from a dimension resource at construction and used as the tallest bar height.
     */
    public final double maxHeight = ResourceUtils.getDimension(R.dimen.fd_item_income_week_chart_height_max);
    public double maxValue;
    /**
     * Starts at 1, the same state that selects the past-day colours in `setData`.
     */
    public int state = 1;
    public TextView tipValueView;
    public View tipChartView;
    public String tipText = "";
    public View chartView;
    public double tipValue;
    public TextView valueView;
    public double value;
    public String valueText = "";

    public FdIncomeWeeklyChartColumnView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflates with attach set to true, so the child views below are direct descendants of
        // this layout.
        LayoutInflater.from(context).inflate(R.layout.fd_view_income_weekly_chart_column, this, true);
        this.valueView = (TextView) findViewById(R.id.tv_value);
        this.dateView = (TextView) findViewById(R.id.tv_date);
        this.dayView = (TextView) findViewById(R.id.tv_day);
        this.chartView = findViewById(R.id.view_chart);
        this.tipValueView = (TextView) findViewById(R.id.tv_value_tip);
        this.tipChartView = findViewById(R.id.view_chart_tip);
    }

    public void setData(FdIncomeWeeklyChartView.ColumnData columnData) {
        this.valueText = columnData.valueText;
        this.dateText = columnData.dateText;
        this.dayText = columnData.dayText;
        this.value = columnData.value;
        this.maxValue = columnData.maxValue;
        this.state = columnData.state;
        this.tipText = columnData.tipText;
        this.tipValue = columnData.tipValue;
        this.valueView.setText(this.valueText);
        this.dateView.setText(this.dateText);
        this.dayView.setText(this.dayText);
        // State 1 uses the past colours and 2 the today colours, and both show the value. State 3
        // uses the future colours and hides the value. Any other state leaves colour and
        // visibility as the layout or an earlier `setData` call left them.
        int i = this.state;
        if (i != 1) {
            if (i == 2) {
                this.valueView.setTextColor(ResourceUtils.getColor(R.color.fd_item_income_week_chart_today));
                this.chartView.setBackgroundResource(R.color.fd_item_income_week_chart_today);
                this.valueView.setVisibility(View.VISIBLE);
            } else if (i == 3) {
                this.valueView.setTextColor(ResourceUtils.getColor(R.color.fd_item_income_week_chart_future));
                this.chartView.setBackgroundResource(R.color.fd_item_income_week_chart_future);
                this.valueView.setVisibility(View.GONE);
            }
        } else {
            this.valueView.setTextColor(ResourceUtils.getColor(R.color.fd_item_income_week_chart_past));
            this.chartView.setBackgroundResource(R.color.fd_item_income_week_chart_past);
            this.valueView.setVisibility(View.VISIBLE);
        }
        double d = this.maxHeight;
        double d2 = this.value;
        // Bar height is `maxHeight * value / maxValue`. For example, with a maximum height of 200
        // px, a value of 50 and a maximum of 100, the bar is 100 px tall.
        double d3 = (d * d2) / this.maxValue;
        // A value of 0 gives 0, and 0 divided by a `maxValue` of 0 gives NaN. In both cases the
        // minimum height dimension is used so the bar stays visible.
        if (d3 == 0.0d || Double.isNaN(d3)) {
            d3 = ResourceUtils.getDimension(R.dimen.fd_item_income_week_chart_height_min);
        }
        ViewGroup.LayoutParams layoutParams = this.chartView.getLayoutParams();
        // The cast truncates, so 99.7 px becomes 99 px.
        layoutParams.height = (int) d3;
        this.chartView.setLayoutParams(layoutParams);
        // A null or empty `tipText` hides both tip views and skips the tip bar sizing.
        if (TextUtils.isEmpty(this.tipText)) {
            this.tipValueView.setVisibility(View.GONE);
            this.tipChartView.setVisibility(View.GONE);
            return;
        }
        this.tipValueView.setVisibility(View.VISIBLE);
        // The label reads "tip: " followed by `tipText` unchanged.
        this.tipValueView.setText(String.format("tip: %s", this.tipText));
        this.tipChartView.setVisibility(View.VISIBLE);
        double d4 = this.maxHeight;
        double d5 = this.tipValue;
        // The tip bar is scaled against the same `maxValue` as the main bar, with the same
        // minimum-height fallback.
        double d6 = (d4 * d5) / this.maxValue;
        if (d6 == 0.0d || Double.isNaN(d6)) {
            d6 = ResourceUtils.getDimension(R.dimen.fd_item_income_week_chart_height_min);
        }
        ViewGroup.LayoutParams layoutParams2 = this.tipChartView.getLayoutParams();
        layoutParams2.height = (int) d6;
        this.tipChartView.setLayoutParams(layoutParams2);
    }
}
