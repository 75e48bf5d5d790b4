/*
 * Bridges OkHttp to the internal interceptor pipeline. intercept picks a RequestInterceptorType
 * from the intercept-type header, converts the OkHttp request to an internal request, and runs it
 * through the interceptors from createInterceptors followed by InternalChainAdapter. That adapter
 * turns the internal request back into an OkHttp request, sends it through the original OkHttp
 * chain, and converts the reply into an internal response. The resulting HttpResponse is rebuilt
 * into an OkHttp Response, with a JSON error body when a failed call has no body.
 */
package com.ixbevo.network.gateway.interceptor.adapter

import appinfo.AppInfo
import com.ixbevo.network.gateway.api.RequestInterceptorType
import converter.toInternalRequest
import converter.toInternalResponse
import converter.toOkRequest
import net.jalvovia.HttpResponse
import net.jalvovia.InterceptorChain
import app.interceptor.Interceptor2
import interceptor.createInterceptors
import json.JsonPayload
import aldebex.util.GatewayLog
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.Util
import java.io.IOException

/**
 * OkHttp Interceptor, 用于拦截 OkHttp的请求和响应，将其转换为内部请求和响应，然后传递给拦截器链进行处理。
 *
 * @property config AppInfo 配置信息，用于将 OkHttp 请求转换为内部请求。
 * @property jsonMediaType  缓存的 JSON MediaType,用来创建 ResponseBody 使用
 */
class OkHttpAdapterInterceptor(private val config: AppInfo) : Interceptor {

    // 缓存的 JSON MediaType,用来创建 ResponseBody 使用
    private val jsonMediaType by lazy { MediaType.parse("application/json") }

    /**
     * 拦截 OkHttp 请求并处理响应。
     *
     * @param chain OkHttp 拦截器链。
     * @return 处理后的 OkHttp 响应。
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val okRequest = chain.request()

        // 解析拦截器类型
        val interceptorType = resolveInterceptorType(okRequest)

        // 将 OkHttp 请求转换为内部请求
        val startRequest = okRequest.toInternalRequest(config, interceptorType)

        // 初始化拦截器链列表，包括插入适配器拦截器
        val interceptors = createInterceptors(interceptorType)

        // 创建内部拦截器链并处理请求
        val interceptorChain = InterceptorChain(interceptors + InternalChainAdapter(chain), 0, startRequest)
        // InternalChainAdapter is appended after the created interceptors, which places the real
        // OkHttp network call at the end of the list.
        val internalResponse = interceptorChain.proceed(startRequest)

        // 根据内部响应构建 OkHttp 响应
        var realOkHttpResponse: Response? = null
        try {
            // Any exception thrown while converting is logged, then wrapped in IOException, the
            // only checked exception OkHttp's Interceptor.intercept declares.
            realOkHttpResponse = internalResponse.buildResponse(okRequest)
        } catch (e: Exception) {
            GatewayLog.error(TAG, "拦截发生错误")
            GatewayLog.errorThrowable(TAG, e)
            throw IOException("拦截发生错误", e)
        }

        // If conversion threw, the error is rethrown as an IOException and the request is not sent again.
        if (realOkHttpResponse == null) {
            GatewayLog.debug(TAG, "realOkHttpResponse = null")
            return chain.proceed(okRequest)
        }

        GatewayLog.debug(TAG, "拦截成功")
        return realOkHttpResponse
    }

    /**
     * 将内部响应转换成 OkHttp 响应。
     *
     * @param okRequest OkHttp 请求对象。
     * @return 转换后的 OkHttp 响应对象。
     */
    private fun HttpResponse.buildResponse(okRequest: Request): Response {
        // HTTP_2 stays in place whenever Protocol.get rejects the string, because Protocol.get
        // throws IOException for values it does not recognise.
        var protocolFromUrl = Protocol.HTTP_2
        try {
            protocolFromUrl = Protocol.get(getUrl())
        } catch (e: Exception) {
            // 忽略异常
        }

        // Negative codes become 400, for example -1 becomes 400, because OkHttp's Response.Builder
        // refuses a negative code at build().
        val realHttpCode = if (getHttpCode() < 0) 400 else getHttpCode()

        // 生成 ResponseBody
        val respBody = generateOkRespBodyFromInternalResp(okRequest.url().toString(), this)

        // 由自己的  HttpResponse  生成 okHttp 的  Response
        return Response.Builder().apply {
            // responseHeaders may be null, in which case no upstream headers are copied.
            responseHeaders?.forEach {
                addHeader(it.key, it.value)
            }
            // 先移除再添加,保证只有一个 X-Resp-Code
            removeHeader("X-Resp-Code")
            addHeader("X-Resp-Code", "${getErrorCode()}")

            body(respBody)
        }.protocol(protocolFromUrl)
            .code(realHttpCode)
            .request(okRequest)
            .message(getMessage() ?: "")
            .build()
    }

    /**
     * 生成响应的 body 信息,需要代理两套，如果成功了,直接使用返回的 Body 即可, 如果失败了,组装自己的一套错误信息返回
     */
    private fun generateOkRespBodyFromInternalResp(reqUrl: String, httpResponse: HttpResponse): ResponseBody {
        GatewayLog.debug(TAG, "[generateOkRespBodyFromInternalResp] $reqUrl")
        val internalRespBody = httpResponse.getResponseBody()
        return when {
            // A body on the internal response is used even when the call failed. A null media type
            // string gives a body with no content type.
            internalRespBody != null -> {
                GatewayLog.info(TAG, "[generateOkRespBodyFromInternalResp] internalRespBody 存在，返回数据")
                ResponseBody.create(internalRespBody.getMediaType()?.let { MediaType.parse(it) }, internalRespBody.getBytes())
            }

            // A failed call without a body gets a JSON object built from the error code, the
            // reason and the server name.
            !httpResponse.isSuccess() -> {
                JsonPayload().apply {
                    putNumber("code", httpResponse.getErrorCode())
                    putString("msg", httpResponse.getReason())
                    putString("data", httpResponse.getServerName())
                }.also {
                    GatewayLog.info(TAG, "[generateOkRespBodyFromInternalResp] 返回了业务错误，组装错误数据 $it")
                }.let {
                    ResponseBody.create(jsonMediaType, it.toString())
                }
            }

            else -> {
                GatewayLog.info(TAG, "[generateOkRespBodyFromInternalResp] 什么都没有，给个空的数据")
                // A successful call without a body gets OkHttp's shared empty body, so the
                // response never carries a null body.
                Util.EMPTY_RESPONSE
            }
        }
    }

    /**
     * 根据请求头 intercept-type 解析请求的拦截器类型。
     */
    private fun resolveInterceptorType(okRequest: Request): RequestInterceptorType {
        // A missing header counts as "GATEWAY", which maps to GATEWAY_V2_API_RN like every
        // unlisted value. For example, a GET with no header resolves to GATEWAY_V2_API_RN.
        return when (okRequest.header("intercept-type") ?: "GATEWAY") {
            "APM-GET" -> {
                RequestInterceptorType.APM_GET
            }

            "APM" -> {
                // A plain "APM" chooses by method: POST maps to APM_POST, and any other method,
                // such as GET or PUT, maps to APM_GET.
                when (okRequest.method()) {
                    "POST" -> RequestInterceptorType.APM_POST

                    else -> RequestInterceptorType.APM_GET
                }
            }

            "TOKEN" -> RequestInterceptorType.TOKEN

            "APM-POST" -> RequestInterceptorType.APM_POST

            else -> {
                RequestInterceptorType.GATEWAY_V2_API_RN
            }
        }
    }

    companion object {
        private const val TAG = "OkHttpAdapterInterceptor"
    }

    /**
     * This is an inner class so it can hold the real OkHttp chain. It never calls proceed on the
     * internal chain, so any interceptor placed after it would never run.
     */
    private inner class InternalChainAdapter(private val chain: Interceptor.Chain) : Interceptor2 {
        override fun intercept(interceptorChain: Interceptor2.Chain): HttpResponse {
            val internalRequest = interceptorChain.request()
            return internalRequest.toOkRequest().let {
                // The request sent here is the one as changed by earlier interceptors, not the
                // original okRequest, so header or URL changes made in the pipeline reach the
                // network.
                val realResponse = chain.proceed(it.build())
                realResponse.toInternalResponse().also { resp ->
                    // 使用原始的internal Request 信息,
                    resp.request = internalRequest
                }
            }
        }
    }
}
