package app.core.delivery.presentation.ui.home.order.pick;

/** The pick list's rows and what they report to. */
public interface OrderPickItemContract {

    /** What a row reports its taps to: the pick list's {@link OrderPickCallback}. */
    interface Callback {
    }
}
