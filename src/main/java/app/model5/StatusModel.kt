/*
 * JsonModel carrying an integer status under the JSON key "status".
 */
package app.model5

import app.result.JsonModel
import com.google.gson.annotations.SerializedName

class StatusModel(@SerializedName("status") val status: Int) : JsonModel()
