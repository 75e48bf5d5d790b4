package app.delivery.core.presentation.ui.order.multi;

import java.util.ArrayList;
import java.util.List;

import app.delivery.core.data.order.model.MultiCheckOrderItem;
import com.pellavio.delivery.data.order.model.OrderStep;

/**
 * The multi-drop order last shown: the steps the step's check details look up, and the multi-order
 * screen's route (its steps, the step under way, the server's time and how often to reload).
 */
public final class FdMultiDetailsHelper {

    public static final FdMultiDetailsHelper instance = new FdMultiDetailsHelper();

    public final ArrayList<MultiCheckOrderItem> steps = new ArrayList<>();

    /** The route's steps, each knowing its place in the list. */
    public final ArrayList<OrderStep> orderSteps = new ArrayList<>();
    /** The first step in an active state (to pick or drop now), or null when none is. */
    public OrderStep currentStep;
    public long serverTime;
    /** Milliseconds between reloads. */
    public long refreshInterval;
    public int mode;

    private FdMultiDetailsHelper() {
    }

    public void setSteps(List<OrderStep> newSteps) {
        orderSteps.clear();
        currentStep = null;
        for (OrderStep step : newSteps) {
            step.position = orderSteps.size();
            orderSteps.add(step);
            if (currentStep == null && isActive(step.getStatus())) {
                currentStep = step;
            }
        }
    }

    /** The states the route shows as under way: waiting, picking up, dropping off, drop verified. */
    private static boolean isActive(int status) {
        switch (status) {
            case 1:
            case 100:
            case 101:
            case 201:
            case 203:
            case 204:
                return true;
            default:
                return false;
        }
    }
}
