package fd.delivery.core.util;

import android.app.Activity;
import android.content.Intent;

import app.delivery.core.util.ResourceUtils;
import com.pellavio.delivery.presentation.ui.orderdetails.ship.FdShipDetailsActivity;
import fd.delivery.app.presentation.ui.order.base.BaseOrderDetailsActivity;
import fd.delivery.core.presentation.ui.order.step.StepDetailParams;
import vn.foody.delivery.R;

/** Order helpers of the multi-order screens. */
public final class FdOrderUtil {

    /** The step details screen, which reads these extras. */
    public static final String STEP_DETAILS =
            "com.pellavio.delivery.presentation.ui.orderdetails.multi.FdMultiDetailsActivity";

    private FdOrderUtil() {
    }

    public static String getMultiTitle(int orderType, int totalOrder) {
        return ResourceUtils.getString(R.string.fd_label_multi_title, totalOrder);
    }

    /** Denied (300) and every later state: the multi-order needs nothing more from the driver. */
    public static boolean isFinalState(int orderType, int status) {
        return status >= 300;
    }

    /**
     * Opens an order of a group at its step: the ship order details (the delivery details are not
     * in this build).
     */
    public static void openOrderDetails(Activity activity, StepDetailParams params) {
        Intent intent = new Intent(activity, FdShipDetailsActivity.class)
                .putExtra(BaseOrderDetailsActivity.KEY_ORDER_CODE, params.orderCode)
                .putExtra(BaseOrderDetailsActivity.KEY_ORDER_TYPE, params.orderType)
                .putExtra(BaseOrderDetailsActivity.KEY_STEP_INDEX, params.position);
        activity.startActivity(intent);
    }

    public static void openStepDetails(Activity activity, StepDetailParams params) {
        Intent intent = new Intent().setClassName(activity, STEP_DETAILS)
                .putExtra(BaseOrderDetailsActivity.KEY_ORDER_CODE, params.orderCode)
                .putExtra(BaseOrderDetailsActivity.KEY_ORDER_TYPE, params.orderType)
                .putExtra("isOffline", params.isOffline)
                .putExtra(BaseOrderDetailsActivity.KEY_STEP_CODE, String.valueOf(params.stepId))
                .putExtra(BaseOrderDetailsActivity.KEY_STEP_INDEX, params.position);
        activity.startActivity(intent);
    }
}
