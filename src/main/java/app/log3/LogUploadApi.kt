package app.log3

import app.network.annotation.a
import app.network.annotation.i_2
import app.network.annotation.n_2
import app.model.BaseNetworkResult
import okhttp3.RequestBody
import xg0.d

internal interface LogUploadApi {

    /**
     * Query params and body are supplied per call; the wrapped result may be null.
     */
    @n_2("api/log/upload.json")
    fun uploadLog(@i_2 queryParams: Map<String, String>, @a body: RequestBody): d<BaseNetworkResult?>
}
