package meta

import api.ApiResponse
import app.config8.UpdateTimeInfo
import com.google.gson.JsonObject
import retrofit2.http.GET

/**
 * Suspend calls for meta endpoints; the route of each is set by its GET annotation.
 */
interface MetaApi {

    /**
     * 获取配置版本更新时间
     */
    @GET("api/v5/meta/get_update_time")
    suspend fun fetchUpdateTime(): ApiResponse<UpdateTimeInfo>

    /**
     * 获取元数据
     */
    @GET("api/v5/meta/get_metadata_v2")
    suspend fun fetchMetadata(): ApiResponse<JsonObject>
}
