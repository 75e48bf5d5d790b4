/*
 * Turns a hub slot income record into the summary model. Amount fields and the slot id are copied
 * one-to-one, and the title is built from the slot's start and end times.
 */
package app.income

import com.dalveren.foody.driver.login.ui.Utils
import uiutil.TimeFormatter
import vn.foody.delivery.R

fun HubSlotIncome.toSummary(): IncomeSummary = IncomeSummary(
    title = buildTitle(this),
    totalIncome = this.totalIncome,
    totalShippingFee = this.hubShippingFeeIncome,
    hubAdditionalIncome = this.additionalIncome,
    totalHubBonusFee = this.hubBonusIncome,
    slotId = this.slotId,
)

fun buildTitle(slot: HubSlotIncome): String {
    // The format string must take two string arguments, for start then end.
    val format = Utils.getResString(R.string.hub_slot_popup_title)
    // A null interval bound becomes an empty string, so formatting still gets two arguments. For
    // example, a null `intervalEnd` gives a title with only the start time filled in.
    val start = slot.intervalStart?.let(TimeFormatter::formatDuration).orEmpty()
    val end = slot.intervalEnd?.let(TimeFormatter::formatDuration).orEmpty()
    return String.format(format, start, end)
}
