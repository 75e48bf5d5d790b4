package app.announcement

import app.network.annotation.e_2
import app.network.annotation.s_2

interface AnnouncementApi {
    /**
     * Each call fetches one page, sized by page_size.
     */
    @e_2("/api/driver/popups")
    fun getPopups(
        @s_2("page_num") pageNum: Int,
        @s_2("page_size") pageSize: Int
    ): xg0.d<AnnouncementResp>
}
