/*
 * Gson-mapped details of a report event: the driver, their location, the assignment type, the
 * auto-take flag as an integer, and the assignments involved. Every field is nullable and defaults
 * to null.
 */
package app.report.model

import com.google.gson.annotations.SerializedName

data class PopupReportEventInfo(
    @SerializedName("driver_id")
    val driverId: Long? = null,
    @SerializedName("driver_location")
    val driverLocation: PopupReportDriverLocation? = null,
    @SerializedName("assign_type")
    val assignType: Int? = null,
    @SerializedName("auto_take_enabled")
    val autoTakeEnabled: Int? = null,
    @SerializedName("assignment_list")
    val assignmentList: List<PopupReportAssignment>? = null

)
