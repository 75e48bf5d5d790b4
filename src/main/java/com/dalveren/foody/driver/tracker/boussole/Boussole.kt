/*
 * Reports error events without blocking the caller. error packs the code, message, exception,
 * operation and action into a JsonObject through createParams. It builds a data event with
 * EventFactory and awaits it inside a coroutine launched on GlobalScope with the immediate
 * dispatcher. errorWithTimeCost adds a time_cost property to the extra object and then delegates
 * to error.
 */
package com.dalveren.foody.driver.tracker.boussole

import app.concurrent.HandlerDispatchers
import com.google.gson.JsonObject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.tracker4.EventFactory

object Boussole {

    fun error(
        code: Int,
        msg: String = "",
        exception: String = "",
        operation: String? = null,
        action: String? = null,
        extra: JsonObject? = null
    ) {
        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            val event = EventFactory.dataEvent(
                type = 1701,
                dataType = "1704",
                data = createParams(
                    code = code,
                    msg = msg,
                    exception = exception,
                    operation = operation,
                    action = action
                ),
                extra = extra
            )
            event.awaitCondition()
        }
    }

    private fun createParams(
        code: Int,
        msg: String?,
        exception: String?,
        operation: String?,
        action: String?
    ): JsonObject {
        return JsonObject().apply {
            addProperty("code", code)
            addProperty("msg", msg)
            addProperty("exception", exception)
            // Operation and action become empty strings when null, while msg and exception are
            // stored exactly as passed.
            addProperty("operation", operation.orEmpty())
            addProperty("action", action.orEmpty())
        }
    }

    fun errorWithTimeCost(
        code: Int,
        timeCost: Long,
        msg: String = "",
        exception: String = "",
        operation: String? = null,
        action: String? = null,
        extra: JsonObject? = null
    ) {
        // A supplied extra is the same object, so time_cost is written into the caller's
        // JsonObject; only a null extra gets a fresh one.
        val newExtra = extra ?: JsonObject()
        newExtra.addProperty("time_cost", timeCost)
        error(code, msg, exception, operation, action, newExtra)
    }
}
