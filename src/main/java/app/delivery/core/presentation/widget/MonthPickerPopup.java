package app.delivery.core.presentation.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import app.delivery.core.util.ResourceUtils;

/** A drop-down list of months; a tapped month is handed to the listener and the list closes. */
public class MonthPickerPopup extends PopupWindow {

    public MonthPickerPopup(Context context, List<String> labels, final OnMonthSelectedListener listener) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = ResourceUtils.dpToPx(12f);
        for (int i = 0; i < labels.size(); i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(labels.get(i));
            item.setTextColor(Color.BLACK);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                dismiss();
                listener.onMonthSelected(index);
            });
            list.addView(item);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
