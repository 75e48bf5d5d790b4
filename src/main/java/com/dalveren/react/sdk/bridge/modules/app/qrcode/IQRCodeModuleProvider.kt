/*
 * Declares the single operation that QRCodeModule delegates to: extract from a parsed
 * QRCodeExtractorRequest and answer through a PromiseResolver whose payload may be null.
 */
package com.dalveren.react.sdk.bridge.modules.app.qrcode

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorRequest
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorResponse

interface IQRCodeModuleProvider {

    fun extractQRCode(request: QRCodeExtractorRequest, promise: PromiseResolver<DataResponse<QRCodeExtractorResponse?>>)
}
