package app.delivery.core.presentation.ui.wallet.payment.withdraw;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.BaseActivity;
import com.pellavio.delivery.presentation.view.recyclerview.FdCustomRecyclerView;

import io.reactivex.disposables.CompositeDisposable;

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
        disposables.add(adapter.load(PATH, "withdrawals", swipeRefresh));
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
