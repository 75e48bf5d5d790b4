package app.delivery.core.presentation.ui.wallet.transactions;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.delivery.core.data.remote.FdListAdapter;
import app.delivery.core.utils.format.DateUtil;

/** A transaction a row: its type and time, its amount (signed) and status. */
public final class TransactionsAdapter extends FdListAdapter {

    private final TransactionsBaseActivity screen;

    public TransactionsAdapter(TransactionsBaseActivity screen) {
        this.screen = screen;
    }

    @Override
    public boolean showsLoadingRow() {
        return true;
    }

    @Override
    protected String title(JsonObject item) {
        String time = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date(item.get("time").getAsLong()));
        return DateUtil.getTypeName(item.get("type").getAsInt()) + " · " + time;
    }

    @Override
    protected String value(JsonObject item) {
        long amount = item.get("amount").getAsLong();
        int status = item.get("status").getAsInt();
        String name = "";
        for (TransactionsFilterPopup.FilterItem choice : screen.statusItems) {
            if (choice.code == status) {
                name = choice.name;
            }
        }
        return (amount > 0 ? "+" : "") + DateUtil.formatAmount(amount) + " · " + name;
    }
}
