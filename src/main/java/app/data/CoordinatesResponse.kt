/*
 * Status reply extended with nullable longitude and latitude, each serialized under its own field
 * name.
 */
package app.data

import com.google.gson.annotations.SerializedName

class CoordinatesResponse(status: Int, @field:SerializedName("longitude") val longitude: Double?, @field:SerializedName("latitude") val latitude: Double?) : StatusResponse2(status)
