/*
 * Represents a data bridge outcome: a JSON object on success, or an integer error code plus
 * exception on failure.
 */
package com.dalveren.web.sdk.bridge.protocol.databridge

import com.google.gson.JsonObject

sealed class DataBridgeResult {
    data class Success(val result: JsonObject) : DataBridgeResult()

    data class Failure(val errCode: Int, val exception: Exception) : DataBridgeResult()

    companion object {
        const val KEY_NOT_FOUND_ERROR_CODE = 404

        const val DATA_NOT_FOUND_ERROR_CODE = 405
    }
}
