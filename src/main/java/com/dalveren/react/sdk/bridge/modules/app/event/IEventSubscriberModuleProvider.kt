/*
 * Declares the provider that performs event subscription and unsubscription. Both take a
 * SubscribeEventsRequest and answer through a PromiseResolver carrying a DataResponse of
 * SubscribeEventsResponse.
 */
package com.dalveren.react.sdk.bridge.modules.app.event

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.SubscribeEventsRequest
import com.dalveren.react.sdk.bridge.protocol.SubscribeEventsResponse

interface IEventSubscriberModuleProvider {

    fun subscribe(request: SubscribeEventsRequest, promise: PromiseResolver<DataResponse<SubscribeEventsResponse>>)

    fun unsubscribe(request: SubscribeEventsRequest, promise: PromiseResolver<DataResponse<SubscribeEventsResponse>>)
}
