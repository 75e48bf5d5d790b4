package fd.delivery.app.presentation.ui.order.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/** A titled list of choices; the one picked goes to the listener by its position. */
public class ChoiceDialog {

    public final Context context;
    public final String title;
    public final List<ChoiceItem> items;
    public final Listener listener;

    public ChoiceDialog(Context context, String title, List<ChoiceItem> items, Listener listener) {
        this.context = context;
        this.title = title;
        this.items = items;
        this.listener = listener;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            ChoiceItem item = items.get(i);
            SpannableString label = new SpannableString(item.text != null ? item.text : "");
            if (item.highlighted) {
                label.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), 0);
            }
            labels[i] = label;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(labels, (dialog, which) -> listener.onItemSelected(which))
                .show();
    }

    public interface Listener {
        void onItemSelected(int which);
    }

    /** A choice: its icon, its text, and whether it stands out (bold). */
    public static class ChoiceItem {

        public final int icon;
        public final String text;
        public final boolean highlighted;

        public ChoiceItem(int icon, String text, boolean highlighted) {
            this.icon = icon;
            this.text = text;
            this.highlighted = highlighted;
        }

        /** defaultsMask 4 (or any with bit 4) takes highlighted's default, false. */
        public ChoiceItem(int icon, String text, boolean highlighted, int defaultsMask) {
            this(icon, text, (defaultsMask & 4) == 0 && highlighted);
        }
    }
}
