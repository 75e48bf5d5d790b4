/*
 * Response carrying the list of QR code strings as a JsonModel.
 */
package com.dalveren.react.sdk.bridge.protocol

import app.navigation2.JsonModel

data class QRCodeExtractorResponse(val qrCodes: List<String>) : JsonModel()
