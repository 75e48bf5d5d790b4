package com.ixbevo.network.gateway.api

/**
 * Chooses which internal interceptor list createInterceptors builds for a request.
 */
enum class RequestInterceptorType {
    /**
     * pb 使用的拦截器
     */
    PB_API,

    /**
     *  Token 相关
     */
    TOKEN,

    /**
     * GatewayV2 版本的 API
     */

    GATEWAY_V2_API,

    /**
     * GatewayV2 版本的 RN 模式
     */
    GATEWAY_V2_API_RN,

    /**
     * spp fetch 桥接返回的数据
     */
    SPP_FETCH_BRIDGE,

    /**
     * APM POST 接口
     */
    APM_POST,

    /**
     * APM GET 接口
     */
    APM_GET,

    /**
     * 不拦截
     */
    NO_INTERCEPT,

}
