/*
 * Retrofit endpoint that fetches one page of popups as an AnnouncementResp.
 */
package app.announcement

import retrofit2.http.GET
import retrofit2.http.Query

interface AnnouncementApi {
    @GET("/api/driver/popups")
    fun getPopups(
        @Query("page_num") pageNum: Int,
        @Query("page_size") pageSize: Int
    ): retrofit2.Call<AnnouncementResp>
}
