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
    /** The multi-order of the step last shown, and when its next pick is expected (ms). */
    public String currentOrderCode;
    public long estimatePickTime;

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

    /** The first step under way other than the one with stepId, or null when none is left. */
    public OrderStep getNextStep(long stepId) {
        for (OrderStep step : orderSteps) {
            if (step.getId() != stepId && isActive(step.getStatus())) {
                return step;
            }
        }
        return null;
    }

    /** How many of the route's steps are over. */
    public int getCompletedCount() {
        int count = 0;
        for (OrderStep step : orderSteps) {
            if (isEnded(step.isPick(), step.getStatus())) {
                count++;
            }
        }
        return count;
    }

    /**
     * A step whose remaining time is no longer shown: a pick picked up (110, 120-122), a drop
     * returning, delivered or closed (206, 210, 220-225).
     */
    public static boolean isEnded(boolean isPick, int status) {
        if (isPick) {
            return status == 110 || (status >= 120 && status <= 122);
        }
        return status == 206 || status == 210 || (status >= 220 && status <= 225);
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
