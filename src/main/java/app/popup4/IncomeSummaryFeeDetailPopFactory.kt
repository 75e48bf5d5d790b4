/*
 * Renders IncomeFeeDetailInfo payloads as a fee detail view inside a PopupBase host. It does not
 * accept any pop name filter of its own and builds no Dialog.
 */
package app.popup4

import android.app.Activity
import android.app.Dialog
import app.pop.ParcelablePopRenderer
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import com.dalveren.foody.driver.income.ui.IncomeSummaryFeeDetailPopView
import income.IncomeFeeDetailInfo

class IncomeSummaryFeeDetailPopFactory :
    ParcelablePopRenderer<IncomeFeeDetailInfo>(IncomeFeeDetailInfo::class.java) {

    override fun buildActivityView(
        pop: PopupController,
        data: IncomeFeeDetailInfo,
        activity: PopupBase,
    ): PopupListener {
        return IncomeSummaryFeeDetailPopView(pop, data, activity)
    }

    /**
     * Returns null, so this renderer only ever offers the hosted view.
     */
    override fun buildDialog(pop: PopupController, data: IncomeFeeDetailInfo, activity: Activity): Dialog? {
        return null
    }
}
