package app.core.delivery.presentation.ui.home.order.pick.popup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** The pick list's popup for an order's RenreRen hint: one message, closed by a tap outside. */
public final class AirPayPopupHolder extends PopupWindow {

    public final TextView messageView;

    public AirPayPopupHolder(Context context) {
        super(new TextView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        messageView = (TextView) getContentView();
        setOutsideTouchable(true);
    }
}
