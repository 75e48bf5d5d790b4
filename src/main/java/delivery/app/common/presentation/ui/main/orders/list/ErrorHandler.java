package delivery.app.common.presentation.ui.main.orders.list;

import com.pellavio.delivery.presentation.view.FdErrorView;

/**
 * The screen that handles a tap on the orders list's error view.
 */
public interface ErrorHandler extends FdErrorView.ErrorClickCallback {
}
