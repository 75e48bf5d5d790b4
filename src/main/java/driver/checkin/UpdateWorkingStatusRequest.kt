/*
 * Working-status change request; by default it describes a check-in with reason 0.
 */
package driver.checkin

data class UpdateWorkingStatusRequest(
    val isCheckIn: Boolean = true,
    val checkoutReason: Int = 0
)
