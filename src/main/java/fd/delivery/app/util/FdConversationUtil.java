package fd.delivery.app.util;

import fd.delivery.app.domain.order.model.BadWeatherInfo;
import fd.delivery.app.domain.order.ship.ShipOrder;

import vn.foody.delivery.R;

/**
 * An order's states and money as its details screen tells them. The states are the step codes
 * that lead to them: 9 on the way to the receiver, 10 at the receiver, 11 waiting on the receiver
 * (delivering); 14 and 17 the return of the goods to the sender and to the company. A party's
 * money (its weather info's cost) is paid to the sender and collected from the receiver; a
 * negative cost turns it around.
 */
public final class FdConversationUtil {

    private FdConversationUtil() {
    }

    public static boolean isDeliveringState(int orderType, int stateId) {
        return stateId == 9 || stateId == 10 || stateId == 11;
    }

    /** The colour of a state's name: green while delivering, the collect colour while returning. */
    public static int getStateColor(int orderType, int stateId, int defaultColor) {
        if (isDeliveringState(orderType, stateId)) {
            return R.color.fd_green;
        }
        if (stateId == 14 || stateId == 17) {
            return R.color.fd_collect;
        }
        return defaultColor;
    }

    public static String getSenderAmountLabel(int orderType, ShipOrder order) {
        return appString(isNegative(order.getSenderWeatherInfo())
                ? R.string.fd_label_collect_from_sender : R.string.fd_label_pay_to_sender);
    }

    public static String getSenderAmount(int orderType, ShipOrder order) {
        return order.getSenderCharge() != null && order.getSenderCharge().getText() != null
                ? order.getSenderCharge().getText() : "";
    }

    public static String getReceiverAmountLabel(int orderType, ShipOrder order) {
        return appString(isNegative(order.getWeatherInfo())
                ? R.string.fd_label_pay_to_receiver : R.string.fd_label_collect_from_receiver);
    }

    public static String getReceiverAmount(int orderType, ShipOrder order) {
        return order.getReceiverCharge() != null && order.getReceiverCharge().getText() != null
                ? order.getReceiverCharge().getText() : "";
    }

    /** A cost below zero (NaN counts, as the screen's colours have it). */
    private static boolean isNegative(BadWeatherInfo info) {
        return info != null && info.getDeliveryCost() != null && !(info.getDeliveryCost() >= 0);
    }

    private static String appString(int resId) {
        return app.delivery.core.util.ResourceUtils.getString(resId);
    }
}
