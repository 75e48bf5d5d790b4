package fd.delivery.core.presentation.ui.order.fee;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import app.delivery.core.util.ResourceUtils;
import vn.foody.delivery.R;

/** Every fee of an order, one row each, then the pay and collect totals, each in its colour. */
public class FeeDetailsDialog extends AlertDialog {

    /** A row: a name and its amount in the amount's colour. */
    public static class Item {
        public final String name;
        public final String value;
        public final int color;

        public Item(String name, String value, int color) {
            this.name = name;
            this.value = value;
            this.color = color;
        }
    }

    public FeeDetailsDialog(Context context, Item pay, Item collect, List<Item> fees) {
        super(context);
        setTitle(R.string.fd_label_fee_details);
        int padding = ResourceUtils.dpToPx(16f);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setPadding(padding, padding, padding, 0);
        for (Item fee : fees) {
            rows.addView(row(context, fee));
        }
        rows.addView(row(context, pay));
        rows.addView(row(context, collect));
        setView(rows);
        setButton(BUTTON_POSITIVE, context.getString(R.string.fd_action_close), (OnClickListener) null);
    }

    private static LinearLayout row(Context context, Item item) {
        LinearLayout row = new LinearLayout(context);
        TextView name = new TextView(context);
        name.setText(item.name);
        row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView value = new TextView(context);
        value.setText(item.value);
        value.setTextColor(item.color);
        value.setGravity(Gravity.END);
        row.addView(value);
        return row;
    }
}
