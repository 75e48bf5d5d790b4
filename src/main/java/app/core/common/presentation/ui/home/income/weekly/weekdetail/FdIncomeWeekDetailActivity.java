package app.core.common.presentation.ui.home.income.weekly.weekdetail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.pellavio.delivery.presentation.ui.home.income.weekly.daydetail.FdIncomeDayDetailActivity_;
import com.pellavio.delivery.presentation.view.recyclerview.FdCustomRecyclerView;

import java.text.NumberFormat;
import java.util.Locale;

import app.delivery.core.common.helper.DateUtil;
import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.util.DateFormatType;
import app.delivery.core.util.ResourceUtils;
import base.BaseActivity;
import io.reactivex.disposables.CompositeDisposable;
import vn.foody.delivery.R;

/**
 * The driver's income of one week (startDate to endDate, yyyy-MM-dd) from the server: the total
 * and the orders in the footer, one row a day; a day opens its own detail, pulling down loads the
 * week again.
 */
public class FdIncomeWeekDetailActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, WeekDetailAdapter.OnDayClickListener {

    public static final String PATH = "api/driver/income/week";

    public SwipeRefreshLayout swipeContainer;
    public FdCustomRecyclerView recyclerView;
    public TextView valueView;
    public View valueBgView;
    public TextView timeAndTotalOrderView;
    public TextView titleView;
    public Group footerGroup;
    public WeekDetailAdapter adapter;
    public String startDate;
    public String endDate;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public void showLoading() {
        swipeContainer.setRefreshing(true);
    }

    public void loadData() {
        footerGroup.setVisibility(View.GONE);
        adapter.setLoading(true);
        disposables.add(FdListLoader.loadData(PATH + "?start_date=" + startDate + "&end_date=" + endDate, data -> {
            swipeContainer.setRefreshing(false);
            adapter.setItems(data.getAsJsonArray("days"));
            titleView.setText(ResourceUtils.getString(R.string.fd_label_income_week_range,
                    DateUtil.formatDate(DateUtil.parseDate(startDate, DateFormatType.YYYY_MM_DD), DateFormatType.DD_MM),
                    DateUtil.formatDate(DateUtil.parseDate(endDate, DateFormatType.YYYY_MM_DD), DateFormatType.DD_MM)));
            valueView.setText(formatMoney(data.get("total_income").getAsLong()));
            timeAndTotalOrderView.setText(ResourceUtils.getString(R.string.fd_label_income_orders, data.get("total_orders").getAsInt()));
            footerGroup.setVisibility(View.VISIBLE);
        }, error -> {
            swipeContainer.setRefreshing(false);
            adapter.setLoading(false);
            ResourceUtils.showToast(R.string.fd_error);
        }));
    }

    public static String formatMoney(long amount) {
        return NumberFormat.getIntegerInstance(Locale.US).format(amount);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onDayClick(JsonObject day) {
        startActivity(new Intent(this, FdIncomeDayDetailActivity_.class).putExtra("startDate", day.get("date").getAsString()));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
