/*
 * Callback contract whose setup receives a nullable context and a listener for an ApiResponse of
 * ResponseData.
 */
package plugin.host

import android.content.Context
import app.response.ApiResponse
import app.response.ResponseData

interface FeatureCallback {
    fun setup(context: Context?, listener: ResultListener)
    fun interface ResultListener {
        fun onResult(result: ApiResponse<ResponseData>)
    }
}
