package meta

import api.ApiResponse
import app.config8.UpdateTimeInfo
import com.google.gson.JsonObject as k_2
import retrofit2.http.GET as MethodPath

/**
 * Suspend calls for meta endpoints; the route of each is set by its MethodPath annotation.
 */
interface MetaApi {

    /**
     * 获取配置版本更新时间
     */
    @MethodPath("api/v5/meta/get_update_time")
    suspend fun fetchUpdateTime(): ApiResponse<UpdateTimeInfo>

    /**
     * 获取元数据
     */
    @MethodPath("api/v5/meta/get_metadata_v2")
    suspend fun fetchMetadata(): ApiResponse<k_2>
}
