package app.delivery.core.presentation.ui.wallet.transactions;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.pellavio.delivery.presentation.view.recyclerview.FdCustomRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.presentation.dialog.DateRangeDialog;
import app.delivery.core.util.ResourceUtils;
import app.delivery.core.utils.format.DateUtil;
import base.BaseActivity;
import io.reactivex.disposables.CompositeDisposable;
import vn.foody.delivery.R;

/**
 * The driver's wallet transactions from the server, newest first, a page at a time: filtered by a
 * range of days, a status and a type (or, with no type chosen, the types the screen's target
 * selects); pulling down or changing a filter loads them again from the first page.
 */
public class TransactionsBaseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        FdCustomRecyclerView.OnLoadMoreListener, DateRangeDialog.OnRangeSelectedListener {

    public static final String PATH = "api/driver/wallet/transactions";
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_PROCESSING = 2;
    public static final int STATUS_FAILED = 3;

    public Integer target;
    public SwipeRefreshLayout swipeRefresh;
    public FdCustomRecyclerView recyclerView;
    public TextView rangeView;
    public View typeLayout;
    public TextView typeView;
    public View statusLayout;
    public TextView statusView;
    public Group clearFilterGroup;
    public TransactionsFilterPopup statusPopup;
    public TransactionsFilterPopup typePopup;
    public final List<TransactionsFilterPopup.FilterItem> statusItems = new ArrayList<>();
    public final List<TransactionsFilterPopup.FilterItem> typeItems = new ArrayList<>();
    public final Set<Integer> selectedTypes = new TreeSet<>();
    public Date fromDate;
    public Date toDate;
    public Integer statusCode;
    public Integer typeCode;
    public TransactionsAdapter adapter;
    public int page;
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusItems.add(new TransactionsFilterPopup.FilterItem(STATUS_SUCCESS, getString(R.string.fd_label_transaction_success), false));
        statusItems.add(new TransactionsFilterPopup.FilterItem(STATUS_PROCESSING, getString(R.string.fd_label_transaction_processing), false));
        statusItems.add(new TransactionsFilterPopup.FilterItem(STATUS_FAILED, getString(R.string.fd_label_transaction_failed), false));
    }

    /** The type is one the screen's target selects. */
    public void selectFilterType(int type) {
        selectedTypes.add(type);
    }

    /** Puts the type among the type filter's choices, marked when the target selects it. */
    public void loadFilterItems(int type) {
        typeItems.add(new TransactionsFilterPopup.FilterItem(type, DateUtil.getTypeName(type), selectedTypes.contains(type)));
    }

    /** A filter was set: the clear button shows and the list loads again. */
    public void filterChanged() {
        clearFilterGroup.setVisibility(View.VISIBLE);
        refreshTransactions(true);
    }

    /** Loads the first page again ([refresh]; a page still coming is dropped) or the page after those shown. */
    public void refreshTransactions(boolean refresh) {
        if (refresh) {
            disposables.clear();
        }
        int next = refresh ? 1 : page + 1;
        StringBuilder query = new StringBuilder(PATH).append("?page=").append(next);
        Set<Integer> types = typeCode != null ? Set.of(typeCode) : selectedTypes;
        if (!types.isEmpty()) {
            query.append("&types=");
            for (Integer type : types) {
                query.append(type).append(',');
            }
            query.setLength(query.length() - 1);
        }
        if (statusCode != null) {
            query.append("&status=").append(statusCode);
        }
        if (fromDate != null && toDate != null) {
            query.append("&from=").append(fromDate.getTime()).append("&to=").append(toDate.getTime());
        }
        adapter.setLoading(true);
        disposables.add(FdListLoader.loadData(query.toString(), data -> {
            page = next;
            swipeRefresh.setRefreshing(false);
            JsonArray transactions = data.getAsJsonArray("transactions");
            if (refresh) {
                adapter.setItems(transactions);
            } else {
                adapter.addItems(transactions);
            }
            recyclerView.setAllowLoadMore(data.get("has_more").getAsBoolean());
        }, error -> {
            swipeRefresh.setRefreshing(false);
            adapter.setLoading(false);
            ResourceUtils.showToast(R.string.fd_error);
        }));
    }

    @Override
    public void onRangeSelected(Date from, Date to) {
        fromDate = from;
        toDate = to;
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        rangeView.setText(format.format(from) + " - " + format.format(to));
        filterChanged();
    }

    @Override
    public void onRefresh() {
        refreshTransactions(true);
    }

    @Override
    public void onLoadMore() {
        refreshTransactions(false);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
