package app.core.lib.presentation.ui.home.profile.giftredeem;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.pellavio.delivery.presentation.ui.home.profile.giftredeem.FdGiftRedeemDetailsActivity_;
import com.pellavio.delivery.presentation.view.recyclerview.FdCustomRecyclerView;

import app.delivery.core.data.remote.FdListAdapter;
import io.reactivex.disposables.CompositeDisposable;
import vn.foody.delivery.R;

/**
 * One page of the gift screen: the driver's gifts still to earn or redeem (or, for the history,
 * those redeemed), each with its orders so far; a gift opens its details, pulling down loads the
 * page again.
 */
public final class GiftListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String PATH = "api/driver/gifts";

    public SwipeRefreshLayout swipeContainer;
    public FdCustomRecyclerView recyclerView;
    public final GiftAdapter adapter = new GiftAdapter();
    public final CompositeDisposable disposables = new CompositeDisposable();

    static GiftListFragment newInstance(boolean history) {
        GiftListFragment fragment = new GiftListFragment();
        Bundle args = new Bundle();
        args.putBoolean("history", history);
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
        disposables.add(adapter.load(PATH + "?history=" + (requireArguments().getBoolean("history") ? 1 : 0), "gifts", swipeContainer));
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    /** One row a gift: what it gives at which restaurant, and the orders done of those asked. */
    public final class GiftAdapter extends FdListAdapter {

        @Override
        protected String title(JsonObject gift) {
            return gift.get("content").getAsString() + " - " + gift.get("restaurant_name").getAsString();
        }

        @Override
        protected String value(JsonObject gift) {
            return getString(R.string.fd_label_gift_orders, gift.get("order_count").getAsInt(), gift.get("required_orders").getAsInt());
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            holder.itemView.setOnClickListener(position < items.size() ? v -> startActivity(new Intent(getContext(), FdGiftRedeemDetailsActivity_.class)
                    .putExtra("giftId", items.get(position).get("id").getAsLong())) : null);
        }
    }
}
