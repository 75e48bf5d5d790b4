package app.core.lib.presentation.ui.home.profile.giftredeem;

import com.google.gson.JsonObject;

import app.delivery.core.data.remote.FdListAdapter;

/** One row an order counted for the gift: its code and when it was delivered. */
public final class GiftRedeemDetailsAdapter extends FdListAdapter {

    public final GiftRedeemDetailsActivity screen;
    public boolean enabled;

    public GiftRedeemDetailsAdapter(GiftRedeemDetailsActivity screen) {
        this.screen = screen;
    }

    @Override
    public boolean showsLoadingRow() {
        return enabled;
    }

    @Override
    protected String title(JsonObject order) {
        return order.get("code").getAsString();
    }

    @Override
    protected String value(JsonObject order) {
        return order.get("time").getAsString();
    }
}
