package app.delivery.core.presentation.ui.order.multi;

import java.util.ArrayList;

import app.delivery.core.data.order.model.MultiCheckOrderItem;

/** The steps of the multi-drop order last listed, which the step's check details look up. */
public final class FdMultiDetailsHelper {

    public static final FdMultiDetailsHelper instance = new FdMultiDetailsHelper();

    public final ArrayList<MultiCheckOrderItem> steps = new ArrayList<>();

    private FdMultiDetailsHelper() {
    }
}
