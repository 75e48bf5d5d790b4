/*
 * Shows a weekly income chart of up to seven column views taken from its inflated layout.
 * `setChartData` stores the given list and feeds each entry to the column at the same index.
 * Columns without an entry are hidden. `ColumnData` carries the text, values and state one column
 * needs.
 */
package com.pellavio.delivery.presentation.ui.home.income.weekly.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import vn.foody.delivery.R;

public class FdIncomeWeeklyChartView extends FrameLayout {
    /**
     * Kept between calls, so calling `setChartData` with null redraws the last stored data.
     */
    public ArrayList<ColumnData> chartData = new ArrayList<>();
    /**
     * Filled in `view_col_1` to `view_col_7` order, so column index i shows `chartData` entry i.
     */
    public ArrayList<FdIncomeWeeklyChartColumnView> columns = new ArrayList<>();

    public FdIncomeWeeklyChartView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.fd_view_income_weekly_chart, this, true);
        this.columns.add(findViewById(R.id.view_col_1));
        this.columns.add(findViewById(R.id.view_col_2));
        this.columns.add(findViewById(R.id.view_col_3));
        this.columns.add(findViewById(R.id.view_col_4));
        this.columns.add(findViewById(R.id.view_col_5));
        this.columns.add(findViewById(R.id.view_col_6));
        this.columns.add(findViewById(R.id.view_col_7));
    }

    public void setChartData(ArrayList<ColumnData> arrayList) {
        // A non-null list replaces the stored data. Null keeps the stored data but still redraws
        // below.
        if (arrayList != null) {
            this.chartData.clear();
            this.chartData.addAll(arrayList);
        }
        // Fixed at seven columns. For example, five entries show columns 1 to 5 and hide 6 and 7,
        // while nine entries fill all seven and ignore the last two.
        for (int i = 0; i < 7; i++) {
            if (i < this.chartData.size()) {
                this.columns.get(i).setVisibility(View.VISIBLE);
                this.columns.get(i).setData(this.chartData.get(i));
            } else {
                this.columns.get(i).setVisibility(View.GONE);
            }
        }
    }

    public static class ColumnData {
        public String dateText;
        public String dayText;
        public double maxValue;
        public int state;
        public String tipText;
        public double tipValue;
        public String valueText;
        public double value;

        /**
         * The `max` argument becomes `maxValue`, the column's scale for both its value bar and its
         * tip bar.
         */
        public ColumnData(String valueText, String dateText, String dayText, double value, double max, int state, String tipText, double tipValue) {
            this.valueText = valueText;
            this.dateText = dateText;
            this.dayText = dayText;
            this.value = value;
            this.maxValue = max;
            this.state = state;
            this.tipText = tipText;
            this.tipValue = tipValue;
        }
    }
}
