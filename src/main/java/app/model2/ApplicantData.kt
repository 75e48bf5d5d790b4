/*
 * Gson model that wraps the optional driver applicant; it is null when the payload omits it.
 */
package app.model2

import app.entity.EntityApplicant
import com.google.gson.annotations.SerializedName

data class ApplicantData(
  @SerializedName("driver_applicant")
  val driverApplicant: EntityApplicant? = null
)
