/*
 * Renders IncomeSummary payloads as a hub slot summary view and has no Dialog variant.
 */
package app.popup4

import android.app.Activity
import android.app.Dialog
import app.income.IncomeSummary
import app.pop.ParcelablePopRenderer
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import com.dalveren.foody.driver.order.hub.HubSlotSummaryPopView

class HubSlotSummaryPopFactory : ParcelablePopRenderer<IncomeSummary>(IncomeSummary::class.java) {

    override fun buildActivityView(pop: PopupController, data: IncomeSummary, activity: PopupBase): PopupListener? {
        // Unlike its sibling factories, this view is built from the controller and payload alone,
        // without the host activity.
        return HubSlotSummaryPopView(pop, data)
    }

    /**
     * Returns null, so no standalone Dialog is built.
     */
    override fun buildDialog(pop: PopupController, data: IncomeSummary, activity: Activity): Dialog? {
        return null
    }
}
