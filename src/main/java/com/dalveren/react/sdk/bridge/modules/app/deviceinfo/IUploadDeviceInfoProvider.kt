/*
 * Declares the contract that takes a parsed device-info upload request and reports its outcome by
 * resolving the given PromiseResolver with a DataResponse of UploadDeviceInfoResponse.
 */
package com.dalveren.react.sdk.bridge.modules.app.deviceinfo

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.web.sdk.bridge.protocol.deviceinfo.UploadDeviceInfoRequest
import com.dalveren.web.sdk.bridge.protocol.deviceinfo.UploadDeviceInfoResponse

interface IUploadDeviceInfoProvider {

    fun uploadDeviceInfo(
        param: UploadDeviceInfoRequest,
        promise: PromiseResolver<DataResponse<UploadDeviceInfoResponse>>
    )
}
