/*
 * Open base type for response payloads built on JsonModel, which ApiResponse wraps.
 */
package app.response

import app.result.JsonModel

open class ResponseData: JsonModel()
