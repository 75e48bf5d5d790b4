package fd.delivery.app.presentation.ui.order.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/** The sender's entries (name, wallet, cash, money owed), one a line. */
public class SenderInfoDialog {

    public final Context context;
    public final String title;
    public final List<SenderChoiceItem> items;
    public final boolean cancelable;

    public SenderInfoDialog(Context context, String title, List<SenderChoiceItem> items, boolean cancelable) {
        this.context = context;
        this.title = title;
        this.items = items;
        this.cancelable = cancelable;
    }

    public AlertDialog create() {
        String[] lines = new String[items.size()];
        for (int i = 0; i < lines.length; i++) {
            SenderChoiceItem item = items.get(i);
            lines[i] = item.value != null ? item.label + ": " + item.value : item.label;
        }
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(lines, null)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    /** An entry: its icon, label, value (may be null), value colour and whether it can be edited. */
    public static class SenderChoiceItem {

        public final int icon;
        public final String label;
        public final String value;
        public final Integer valueColor;
        public final boolean editable;

        /** defaultsMask bit 4 takes valueColor's default, none. */
        public SenderChoiceItem(int icon, String label, String value, Integer valueColor, int defaultsMask,
                                boolean editable) {
            this.icon = icon;
            this.label = label;
            this.value = value;
            this.valueColor = (defaultsMask & 4) != 0 ? null : valueColor;
            this.editable = editable;
        }
    }
}
