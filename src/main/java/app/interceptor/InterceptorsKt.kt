/*
 * Maps each RequestInterceptorType to the interceptors for requests of that type. Every list
 * except NO_INTERCEPT starts with TokenInterceptor and ends with a ServerTimeInterceptor, whose
 * header processor depends on the type. Some types also put a body-processing or network-meta
 * interceptor between those two.
 */
package app.interceptor

import com.ixbevo.network.gateway.api.RequestInterceptorType
import gateway.GatewayV2BodyProcessor
import gateway.RnBodyProcessor
import app.tokenheader.GatewayHeaderProcessor
import app.tokenheader.GatewayRnV2HeaderProcessor
import app.tokenheader.GatewayV2HeaderProcessor
import app.tokenheader.TokenHeaderProcessor
import fenrimex.EventListenerInterceptor
import fenrimex.NetworkMetaInterceptor
import fenrimex.ServerTimeInterceptor
import token.TokenInterceptor

/**
 * The when is exhaustive over the enum with no else branch, so a new type will not compile until
 * it has a branch here. Each call builds new instances.
 */
fun createInterceptors(type: RequestInterceptorType): List<Interceptor2> {
    return when (type) {
        RequestInterceptorType.PB_API -> listOf(
                TokenInterceptor(),
                ServerTimeInterceptor(GatewayHeaderProcessor())
        )
        RequestInterceptorType.TOKEN -> listOf(
                TokenInterceptor(),
                ServerTimeInterceptor(TokenHeaderProcessor())
        )
        RequestInterceptorType.GATEWAY_V2_API -> listOf(
                TokenInterceptor(),
                EventListenerInterceptor(GatewayV2BodyProcessor()),
                ServerTimeInterceptor(GatewayV2HeaderProcessor())
        )
        RequestInterceptorType.APM_GET -> listOf(
                TokenInterceptor(),
                NetworkMetaInterceptor(),
                ServerTimeInterceptor(GatewayRnV2HeaderProcessor())
        )
        // These two types share one list. It differs from APM_GET only by using an
        // EventListenerInterceptor with RnBodyProcessor in place of NetworkMetaInterceptor.
        RequestInterceptorType.APM_POST, RequestInterceptorType.SPP_FETCH_BRIDGE -> listOf(
                TokenInterceptor(),
                EventListenerInterceptor(RnBodyProcessor()),
                ServerTimeInterceptor(GatewayRnV2HeaderProcessor())
        )
        RequestInterceptorType.GATEWAY_V2_API_RN -> listOf(
                TokenInterceptor(),
                ServerTimeInterceptor(GatewayRnV2HeaderProcessor())
        )
        // Requests of this type get no interceptors at all, not even the token one.
        RequestInterceptorType.NO_INTERCEPT -> emptyList()
    }
}
