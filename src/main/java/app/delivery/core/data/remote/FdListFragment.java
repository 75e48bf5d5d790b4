package app.delivery.core.data.remote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pellavio.delivery.presentation.view.recyclerview.FdCustomRecyclerView;

import io.reactivex.disposables.CompositeDisposable;
import vn.foody.delivery.R;

/** A pager's page of one server list (under data.KEY of its path); pulling down loads it again. */
public abstract class FdListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout swipeContainer;
    public FdCustomRecyclerView recyclerView;
    public final CompositeDisposable disposables = new CompositeDisposable();

    protected abstract FdListAdapter listAdapter();

    protected abstract String path();

    protected abstract String key();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fd_fragment_list, container, false);
        swipeContainer = view.findViewById(R.id.swipe_container);
        recyclerView = view.findViewById(R.id.recycler_view);
        swipeContainer.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(listAdapter());
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        disposables.add(listAdapter().load(path(), key(), swipeContainer));
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }
}
