package app.delivery.core.presentation.ui.orderdetails.group.overall

import android.content.DialogInterface
import com.pellavio.delivery.presentation.ui.orderdetails.group.overall.FdOrderGroupActivity

/** The order group welcome, closed: the route scrolls to the stop under way. */
class WelcomeDismissListener(private val activity: FdOrderGroupActivity) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        activity.scheduleScroll()
    }
}
