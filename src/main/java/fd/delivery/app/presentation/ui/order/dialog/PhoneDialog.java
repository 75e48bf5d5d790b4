package fd.delivery.app.presentation.ui.order.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vn.foody.delivery.R;

/** The order's parties with their phones; the one picked is handed to the listener to call. */
public class PhoneDialog {

    public final Context context;
    public final List<PhoneItem> items;
    public final Listener listener;

    public PhoneDialog(Context context, List<PhoneItem> items, Listener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public void show() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = items.get(i).label + ": " + items.get(i).phone;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.fd_action_call)
                .setItems(labels, (dialog, which) ->
                        listener.onPhonesSelected(new ArrayList<>(Collections.singletonList(items.get(which).phone))))
                .show();
    }

    public interface Listener {
        void onPhonesSelected(ArrayList<String> phones);
    }

    public static class PhoneItem {

        public final int icon;
        public final String label;
        public final String phone;

        public PhoneItem(int icon, String label, String phone) {
            this.icon = icon;
            this.label = label;
            this.phone = phone;
        }
    }
}
