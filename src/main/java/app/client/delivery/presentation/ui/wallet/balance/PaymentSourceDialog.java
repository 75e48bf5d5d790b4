package app.client.delivery.presentation.ui.wallet.balance;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.client.delivery.data.payment.source.PaymentSourceList;
import app.delivery.core.util.ResourceUtils;

/** The payment sources to pick from, the current one marked; a pick is handed to the listener. */
public class PaymentSourceDialog extends Dialog {

    /** Told of the source picked. */
    public interface SourceListener {
        void onSourceSelected(PaymentSourceList.Item source);
    }

    public String title;
    public int actionType;
    public int selectedSourceId;
    public List<PaymentSourceList.Item> sourceList;
    public SourceListener listener;

    public PaymentSourceDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(title);
        LinearLayout rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        int padding = ResourceUtils.dpToPx(16);
        for (PaymentSourceList.Item source : sourceList) {
            TextView row = new TextView(getContext());
            row.setPadding(padding, padding, padding, padding);
            row.setText(source.getNumber() == null ? source.getName() : source.getName() + " " + source.getNumber());
            row.setSelected(source.getId() == selectedSourceId);
            row.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onSourceSelected(source);
                }
                dismiss();
            });
            rows.addView(row);
        }
        setContentView(rows);
    }
}
