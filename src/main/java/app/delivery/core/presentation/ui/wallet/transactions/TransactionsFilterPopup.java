package app.delivery.core.presentation.ui.wallet.transactions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import vn.foody.delivery.R;

/** A filter's choices under its field; a tap hands the choice on and closes the popup. */
public class TransactionsFilterPopup extends PopupWindow {

    public interface OnItemSelectedListener {
        void onItemSelected(FilterItem item);
    }

    /** A choice: its code for the server, its name, and whether it is among those selected. */
    public static final class FilterItem {
        public final int code;
        public final String name;
        public boolean selected;

        public FilterItem(int code, String name, boolean selected) {
            this.code = code;
            this.name = name;
            this.selected = selected;
        }
    }

    public OnItemSelectedListener listener;

    public TransactionsFilterPopup(View contentView, int width, int height) {
        super(contentView, width, height, true);
        setOutsideTouchable(true);
    }

    public void setItems(List<FilterItem> items) {
        LinearLayout list = getContentView().findViewById(R.id.layout_items);
        list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(list.getContext());
        for (FilterItem item : items) {
            TextView row = (TextView) inflater.inflate(R.layout.fd_item_transactions_filter, list, false);
            row.setText(item.name);
            row.setSelected(item.selected);
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onItemSelected(item);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
