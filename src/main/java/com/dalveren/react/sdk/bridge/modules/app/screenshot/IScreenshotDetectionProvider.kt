/*
 * Declares how screenshot detection is registered and removed for a react tag, with the raw string
 * parameter passed through and results returned via a PromiseResolver of ScreenshotResponse.
 */
package com.dalveren.react.sdk.bridge.modules.app.screenshot

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.ScreenshotResponse

interface IScreenshotDetectionProvider {

    fun registerDetection(reactTag: Int, param: String, promise: PromiseResolver<DataResponse<ScreenshotResponse?>>)

    fun unregisterDetection(reactTag: Int, param: String, promise: PromiseResolver<DataResponse<ScreenshotResponse?>>)
}
