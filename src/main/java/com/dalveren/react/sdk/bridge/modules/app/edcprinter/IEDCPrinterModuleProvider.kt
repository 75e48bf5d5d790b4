/*
 * Declares the printer operations a host supplies to the EDC printer bridge. Each asynchronous
 * operation reports through a PromiseResolver carrying a DataResponse of JsonModel, while
 * onDestroy takes no promise.
 */
package com.dalveren.react.sdk.bridge.modules.app.edcprinter

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import app.navigation2.JsonModel

interface IEDCPrinterModuleProvider {

    fun initPrinter(promise: PromiseResolver<DataResponse<JsonModel>>)

    fun printBitmap(uri: String, promise: PromiseResolver<DataResponse<JsonModel>>)

    fun lineWrap(requestParams: Int, promise: PromiseResolver<DataResponse<JsonModel>>)

    fun disconnect(promise: PromiseResolver<DataResponse<JsonModel>>)

    fun onDestroy()
}
