/*
 * Routes named requests to registered RequestService instances and chooses, per call, between
 * submitData and fetchData based on the grayscale decision. request looks up the service in the
 * map set by setApiMap and picks a url. It then asks GrayscaleController using the request's
 * grayscaleParam, with ttl as the timeout. A failed lookup or an empty url returns Result2.Error
 * rather than throwing. A successful response carrying one specific code also triggers a rule
 * refresh, and the response is still returned unchanged.
 */
package com.dalveren.foody.driver.grayscale.delegate

import com.dalveren.foody.common.network.BaseResponse
import com.dalveren.foody.driver.grayscale.GrayscaleController
import app.grayscale.GrayscaleConfig
import app.grayscale.RequestService
import app.grayscale.Result2
import app.log3.LogManager.logInfo
import app.log3.LogManager.logWarning

object APIDelegate {
    private val monitorModule = "gray.APIDelegate"


    /**
     * This stays null until setApiMap runs, and while it is null every request returns the lookup
     * error.
     */
    private var apiMap: HashMap<String, RequestService<*, BaseResponse<*>>>? = null

    fun setApiMap(apiMap: HashMap<String, RequestService<*, BaseResponse<*>>>) {
        this.apiMap = apiMap
    }

    /**
     * 对外提供的统一访问api，灰度+api
     * @param name api 的 key，后续用来获取具体的api 对象
     * @param req 请求对象
     */
    suspend fun <Req : GrayscaleConfig, Rsp : BaseResponse<*>> request(
        name: String,
        req: Req
    ): Result2<out Rsp> {
        // The safe cast checks only the erased RequestService type, so the Req and Rsp arguments
        // are taken as the caller states them.
        @Suppress("UNCHECKED_CAST")
        val api = apiMap?.get(name) as? RequestService<Req, Rsp>
        if (api == null) {
            logInfo(monitorModule) { "get api failed. name=$name." }
            return Result2.Error(IllegalArgumentException("get api failed. name=$name."))
        }

        // url 优先使用 path
        val url = when {
            // For example, a blank path with the key "orders" gives the url "orders", which
            // hitGrayscale then sends as "/orders".
            api.getPath().isNotBlank() -> api.getPath()
            api.getKey().isNotBlank() -> api.getKey()
            else -> {
                logInfo(monitorModule) { "get url failed. name=$name." }
                return Result2.Error(IllegalArgumentException("get url failed. name=$name."))
            }
        }

        val hitGrayscale = GrayscaleController.hitGrayscale(url, req.grayscaleParam, req.ttl)

        logWarning(monitorModule) {
            "hitGrayscale=$hitGrayscale, url=$url, grayscaleParam=${req.grayscaleParam}."
        }

        // True calls submitData. False calls fetchData, and this includes the case where the
        // grayscale check itself failed.
        var reqRst: Result2<out Rsp> = if (hitGrayscale) {
            api.submitData(req)
        } else {
            api.fetchData(req)
        }

        // 服务返回 retired 错误码时，刷新灰度规则
        if (reqRst is Result2.Success) {
            val successResult = reqRst
            // Only a Success result is inspected here; Error results pass through without a
            // refresh.
            if (successResult.data.code == 88480755) {
                logInfo(monitorModule) { "service return retired error code. url=$url, hitGrayscale=$hitGrayscale." }
                GrayscaleController.refreshGrayRule()
            }
        }
        return reqRst
    }
}
