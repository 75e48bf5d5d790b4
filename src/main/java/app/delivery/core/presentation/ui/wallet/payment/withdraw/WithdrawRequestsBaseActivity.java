package app.delivery.core.presentation.ui.wallet.payment.withdraw;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.util.ResourceUtils;
import base.BaseActivity;
import com.pellavio.delivery.presentation.view.recyclerview.FdCustomRecyclerView;

import io.reactivex.disposables.CompositeDisposable;

import vn.foody.delivery.R;

/**
 * The driver's withdrawal requests that are still being processed, from the server; pulling down
 * loads them again.
 */
public class WithdrawRequestsBaseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static final String PATH = "api/driver/wallet/withdrawals";

    public SwipeRefreshLayout swipeRefresh;
    public FdCustomRecyclerView recyclerView;
    public WithdrawRequestsAdapter adapter;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public void loadRequests() {
        adapter.setLoading(true);
        disposables.add(FdListLoader.load(PATH, "withdrawals", list -> {
            swipeRefresh.setRefreshing(false);
            adapter.setItems(list);
        }, error -> {
            swipeRefresh.setRefreshing(false);
            adapter.setLoading(false);
            ResourceUtils.showToast(R.string.fd_error);
        }));
    }

    @Override
    public void onRefresh() {
        loadRequests();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
