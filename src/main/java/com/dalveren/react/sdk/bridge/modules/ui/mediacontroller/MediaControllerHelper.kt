/*
 * Declares the platform work behind the media bridge. The module parses each JavaScript request
 * and hands it here, together with the current Activity and a PromiseResolver typed to that call's
 * DataResponse. After that hand-off the module does nothing more, so completing each resolver is
 * left to the implementation. onActivityResult receives every activity result the module is given,
 * so an operation that launches another Activity can finish its promise there.
 */
package com.dalveren.react.sdk.bridge.modules.ui.mediacontroller

import android.app.Activity
import android.content.Intent
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CropImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CropImageResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.EditImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.EditImageResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetImageResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetRecentImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetRecentImageResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetVideoRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetVideoResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.ResizeImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.ResizeImageResponse

abstract class MediaControllerHelper : ReactBaseModuleHelper() {
    /**
     * Invoked on the UI thread, and only after the JSON has parsed into a non-null
     * EditImageRequest.
     */
    abstract fun editImage(
        activity: Activity,
        params: EditImageRequest,
        promise: PromiseResolver<DataResponse<EditImageResponse>>,
    )

    /**
     * Receives a parsed ResizeImageRequest; the promise carries a ResizeImageResponse inside
     * DataResponse.
     */
    abstract fun resizeImage(
        activity: Activity,
        params: ResizeImageRequest,
        promise: PromiseResolver<DataResponse<ResizeImageResponse>>,
    )

    /**
     * Receives a parsed CropImageRequest under the same UI-thread conditions as editImage.
     */
    abstract fun cropImage(
        activity: Activity,
        params: CropImageRequest,
        promise: PromiseResolver<DataResponse<CropImageResponse>>,
    )

    /**
     * Receives a parsed GetImageRequest; the answer goes back wrapped as
     * DataResponse<GetImageResponse>.
     */
    abstract fun getImage(
        activity: Activity,
        params: GetImageRequest,
        promise: PromiseResolver<DataResponse<GetImageResponse>>,
    )

    /**
     * Receives a parsed GetVideoRequest; the answer goes back wrapped as
     * DataResponse<GetVideoResponse>.
     */
    abstract fun getVideo(
        activity: Activity,
        params: GetVideoRequest,
        promise: PromiseResolver<DataResponse<GetVideoResponse>>,
    )

    /**
     * Receives a parsed GetRecentImageRequest and resolves with GetRecentImageResponse.
     */
    abstract fun getRecentImage(
        activity: Activity,
        params: GetRecentImageRequest,
        promise: PromiseResolver<DataResponse<GetRecentImageResponse>>,
    )

    /**
     * activity may be null because the module passes currentActivity through unchanged; intent is
     * null when the result carried no data.
     */
    abstract fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, intent: Intent?)
}
