package core.app.shared.presentation.ui.home.profile.myservice;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.BaseActivity;
import com.pellavio.delivery.presentation.view.recyclerview.FdCustomRecyclerView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The driver's services (each with its status), from the server; pulling down loads them again.
 */
public class MyServiceBaseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static final String PATH = "api/driver/services";

    public SwipeRefreshLayout swipeContainer;
    public FdCustomRecyclerView recyclerView;
    public MyServiceAdapter adapter;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public void loadServices() {
        disposables.add(adapter.load(PATH, "services", swipeContainer));
    }

    @Override
    public void onRefresh() {
        loadServices();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
