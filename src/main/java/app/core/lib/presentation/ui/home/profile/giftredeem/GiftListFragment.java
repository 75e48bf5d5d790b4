package app.core.lib.presentation.ui.home.profile.giftredeem;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.pellavio.delivery.presentation.ui.home.profile.giftredeem.FdGiftRedeemDetailsActivity_;

import app.delivery.core.data.remote.FdListAdapter;
import app.delivery.core.data.remote.FdListFragment;
import vn.foody.delivery.R;

/**
 * One page of the gift screen: the driver's gifts still to earn or redeem (or, for the history,
 * those redeemed), each with its orders so far; a gift opens its details, pulling down loads the
 * page again.
 */
public final class GiftListFragment extends FdListFragment {

    public static final String PATH = "api/driver/gifts";

    public final GiftAdapter adapter = new GiftAdapter();

    static GiftListFragment newInstance(boolean history) {
        GiftListFragment fragment = new GiftListFragment();
        Bundle args = new Bundle();
        args.putBoolean("history", history);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FdListAdapter listAdapter() {
        return adapter;
    }

    @Override
    protected String path() {
        return PATH + "?history=" + (requireArguments().getBoolean("history") ? 1 : 0);
    }

    @Override
    protected String key() {
        return "gifts";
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
