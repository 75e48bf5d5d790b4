package app.webbridge

import android.content.Context
import bridge.typed.WebRequest

/**
 * Typed Bridge: handlers directly declare their data model.
 */
abstract class BridgeModule<Request : Any, Response : Any>(
    context: Context,
    requestType: Class<Request>,
    responseType: Class<Response>
) : WebRequest<Request, Response>(context, requestType, responseType)
