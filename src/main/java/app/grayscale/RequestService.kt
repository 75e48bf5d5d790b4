/*
 * Contract for fetching or submitting a GrayscaleConfig as suspend calls, with the response
 * wrapped in Result2.
 */
package app.grayscale

import com.dalveren.foody.common.network.BaseResponse

interface RequestService<in Req : GrayscaleConfig, out Rsp : BaseResponse<*>> {

    suspend fun fetchData(request: Req): Result2<Rsp>

    suspend fun submitData(request: Req): Result2<Rsp>

    fun getKey(): String

    fun getPath(): String
}
