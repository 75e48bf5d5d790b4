package app.core.lib.presentation.ui.home.profile.giftredeem;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.pellavio.delivery.presentation.view.FdErrorView;
import com.pellavio.delivery.presentation.view.recyclerview.FdCustomRecyclerView;

import app.delivery.core.data.remote.FdListLoader;
import base.BaseActivity;
import io.reactivex.disposables.CompositeDisposable;

/**
 * One gift (giftId) from the server: the restaurant, what it gives and on what condition, from
 * when until when, the orders counted so far (one row each), a stamp once redeemed, and the QR code
 * button while it can be redeemed. An error shows the error view instead; pulling down loads again.
 */
public class GiftRedeemDetailsActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, FdErrorView.ErrorClickCallback {

    public static final String PATH = "api/driver/gift";

    public TextView restaurantNameView;
    public TextView restaurantAddressView;
    public TextView giftContentView;
    public TextView conditionContentView;
    public TextView timeView;
    public TextView endTimeView;
    public View orderCountLayout;
    public ImageView stampView;
    public Button qrCodeButton;
    public SwipeRefreshLayout swipeRefreshLayout;
    public FdCustomRecyclerView recyclerView;
    public FdErrorView errorView;
    public View contentLayout;
    public GiftRedeemDetailsAdapter adapter;
    public long giftId;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    public void loadGiftDetails() {
        adapter.setLoading(true);
        disposables.add(FdListLoader.loadData(PATH + "?id=" + giftId, data -> {
            swipeRefreshLayout.setRefreshing(false);
            showGift(data.getAsJsonObject("gift"));
            adapter.setItems(data.getAsJsonArray("orders"));
            orderCountLayout.setVisibility(adapter.items.isEmpty() ? View.GONE : View.VISIBLE);
            errorView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }, error -> {
            swipeRefreshLayout.setRefreshing(false);
            adapter.setLoading(false);
            contentLayout.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }));
    }

    private void showGift(JsonObject gift) {
        restaurantNameView.setText(gift.get("restaurant_name").getAsString());
        restaurantAddressView.setText(gift.get("restaurant_address").getAsString());
        giftContentView.setText(gift.get("content").getAsString());
        conditionContentView.setText(gift.get("condition").getAsString());
        timeView.setText(gift.get("start_time").getAsString());
        endTimeView.setText(gift.get("end_time").getAsString());
        boolean redeemed = gift.get("redeemed").getAsBoolean();
        stampView.setVisibility(redeemed ? View.VISIBLE : View.GONE);
        qrCodeButton.setVisibility(!redeemed && gift.get("order_count").getAsInt() >= gift.get("required_orders").getAsInt()
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        loadGiftDetails();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
