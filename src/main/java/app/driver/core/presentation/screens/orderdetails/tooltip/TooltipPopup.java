package app.driver.core.presentation.screens.orderdetails.tooltip;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import vn.foody.delivery.R;

/** A tooltip over the screen: its view's message (tvMessage), closed by a tap outside. */
public class TooltipPopup extends PopupWindow {

    public final TextView messageView;

    public TooltipPopup(View view, int width, int height) {
        super(view, width, height, true);
        messageView = view.findViewById(R.id.tvMessage);
        setOutsideTouchable(true);
    }
}
