package app.delivery.core.presentation.ui.wallet.payment.withdraw;

import android.content.Context;

import com.google.gson.JsonObject;

import java.text.NumberFormat;
import java.util.Locale;

import app.delivery.core.data.remote.FdListAdapter;

/** One row a withdrawal request: its amount and when it was asked for. */
public final class WithdrawRequestsAdapter extends FdListAdapter {

    public final Context context;
    public final WithdrawRequestsBaseActivity screen;
    public boolean loadingEnabled;

    public WithdrawRequestsAdapter(Context context, WithdrawRequestsBaseActivity screen) {
        this.context = context;
        this.screen = screen;
    }

    @Override
    public boolean showsLoadingRow() {
        return loadingEnabled;
    }

    @Override
    protected String title(JsonObject item) {
        return NumberFormat.getIntegerInstance(Locale.US).format(item.get("amount").getAsLong());
    }

    @Override
    protected String value(JsonObject item) {
        return item.get("created_at").getAsString();
    }
}
