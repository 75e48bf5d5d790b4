package com.pellavio.delivery.presentation.ui.home.income.daily.dailysummary;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Date;

import app.core.common.presentation.ui.home.income.weekly.weekdetail.FdIncomeWeekDetailActivity;
import app.delivery.core.data.remote.FdListAdapter;
import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.util.ResourceUtils;
import vn.foody.delivery.R;

/**
 * The income of one day (the "date" extra): a row for each order with what it earned, or the
 * empty view when the day has none; an error is a toast.
 */
public class BaseDailySummaryActivity extends BaseActivity<DailySummaryPresenter> implements DailySummaryView {

    public RecyclerView recyclerView;
    public View emptyView;
    public Date date;
    public final FdListAdapter adapter = new FdListAdapter() {
        @Override
        protected String title(JsonObject item) {
            return item.get("code").getAsString();
        }

        @Override
        protected String value(JsonObject item) {
            return FdIncomeWeekDetailActivity.formatMoney(item.get("income").getAsLong());
        }
    };

    @Override
    public DailySummaryPresenter createPresenter() {
        return new DailySummaryPresenter(this);
    }

    @Override
    public void injectDependencies() {
    }

    @Override
    public void showSummary(JsonObject summary) {
        JsonArray orders = summary.getAsJsonArray("orders");
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }
        adapter.setItems(orders);
        emptyView.setVisibility(orders.size() == 0 ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(orders.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showError() {
        ResourceUtils.showToast(R.string.fd_error);
    }
}
