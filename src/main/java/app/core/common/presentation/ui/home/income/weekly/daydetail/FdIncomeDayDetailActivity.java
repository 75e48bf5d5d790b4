package app.core.common.presentation.ui.home.income.weekly.daydetail;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.pellavio.delivery.presentation.view.recyclerview.FdCustomRecyclerView;

import app.core.common.presentation.ui.home.income.weekly.weekdetail.FdIncomeWeekDetailActivity;
import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.util.ResourceUtils;
import app.recycler.adapter.SimpleListAdapter;
import base.BaseActivity;
import io.reactivex.disposables.CompositeDisposable;
import vn.foody.delivery.R;

/**
 * The driver's income of one day (startDate, yyyy-MM-dd) from the server: its orders and income
 * in the header, one row an order with what it earned; pulling down loads it again.
 */
public class FdIncomeDayDetailActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, SimpleListAdapter.RowTexts {

    public static final String PATH = "api/driver/income/day";

    public SwipeRefreshLayout swipeContainer;
    public FdCustomRecyclerView recyclerView;
    public TextView totalOrderText;
    public Group headerGroup;
    public SimpleListAdapter<FdIncomeDayDetailActivity> adapter;
    public String startDate;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public void showLoading() {
        swipeContainer.setRefreshing(true);
    }

    public void loadData() {
        adapter.setLoading(true);
        disposables.add(FdListLoader.loadData(PATH + "?date=" + startDate, data -> {
            swipeContainer.setRefreshing(false);
            adapter.setItems(data.getAsJsonArray("orders"));
            totalOrderText.setText(ResourceUtils.getString(R.string.fd_label_income_day_total,
                    data.get("total_orders").getAsInt(), FdIncomeWeekDetailActivity.formatMoney(data.get("total_income").getAsLong())));
            headerGroup.setVisibility(View.VISIBLE);
        }, error -> {
            swipeContainer.setRefreshing(false);
            adapter.setLoading(false);
            ResourceUtils.showToast(R.string.fd_error);
        }));
    }

    @Override
    public String rowTitle(JsonObject order) {
        return order.get("code").getAsString();
    }

    @Override
    public String rowValue(JsonObject order) {
        return FdIncomeWeekDetailActivity.formatMoney(order.get("income").getAsLong());
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
