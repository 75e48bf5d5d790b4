package app.core.lib.presentation.ui.home.profile.daybonus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.pellavio.delivery.presentation.view.recyclerview.FdCustomRecyclerView;

import app.core.common.presentation.ui.home.income.weekly.weekdetail.FdIncomeWeekDetailActivity;
import app.delivery.core.data.remote.FdListAdapter;
import io.reactivex.disposables.CompositeDisposable;
import vn.foody.delivery.R;

/**
 * One page of the day bonus screen: the bonuses of its days (today, upcoming or history), each
 * with the orders done of those it asks and whether it was won; pulling down loads it again.
 */
public final class DayBonusListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String PATH = "api/driver/day_bonus";

    public SwipeRefreshLayout swipeContainer;
    public FdCustomRecyclerView recyclerView;
    public final BonusAdapter adapter = new BonusAdapter();
    public final CompositeDisposable disposables = new CompositeDisposable();

    static DayBonusListFragment newInstance(String tab) {
        DayBonusListFragment fragment = new DayBonusListFragment();
        Bundle args = new Bundle();
        args.putString("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fd_fragment_gift_list, container, false);
        swipeContainer = view.findViewById(R.id.swipe_container);
        recyclerView = view.findViewById(R.id.recycler_view);
        swipeContainer.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        disposables.add(adapter.load(PATH + "?tab=" + requireArguments().getString("tab"), "bonuses", swipeContainer));
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    /** One row a bonus: its name and day, and the orders done of those asked, or that it was won. */
    public final class BonusAdapter extends FdListAdapter {

        @Override
        protected String title(JsonObject bonus) {
            return bonus.get("name").getAsString() + " (" + bonus.get("date").getAsString() + ")";
        }

        @Override
        protected String value(JsonObject bonus) {
            String amount = FdIncomeWeekDetailActivity.formatMoney(bonus.get("amount").getAsLong());
            return bonus.get("achieved").getAsBoolean()
                    ? getString(R.string.fd_label_day_bonus_won, amount)
                    : getString(R.string.fd_label_day_bonus_progress, bonus.get("done_orders").getAsInt(), bonus.get("target_orders").getAsInt(), amount);
        }
    }
}
