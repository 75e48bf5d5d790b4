package app.network9

import app.network.annotation.e_2
import app.network.annotation.w_2
import okhttp3.ResponseBody
import xg0.r_2

interface FileService {

    /**
     * Returns the raw ResponseBody, which the caller must consume and close.
     */
    @e_2
    suspend fun downloadFile(@w_2 url: String): r_2<ResponseBody>
}
