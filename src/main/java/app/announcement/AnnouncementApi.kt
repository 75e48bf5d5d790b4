package app.announcement

import retrofit2.http.GET as e_2
import retrofit2.http.Query as s_2

interface AnnouncementApi {
    /**
     * Each call fetches one page, sized by page_size.
     */
    @e_2("/api/driver/popups")
    fun getPopups(
        @s_2("page_num") pageNum: Int,
        @s_2("page_size") pageSize: Int
    ): retrofit2.Call<AnnouncementResp>
}
