package com.dalveren.apm.crash.monitor.util

import org.json.JSONArray
import org.json.JSONObject

/**
 * The stack traces of all live threads.
 */
object Stacks {
    fun getAllStackTraces(): Map<Thread, Array<StackTraceElement>> = Thread.getAllStackTraces()

    /**
     * One object per thread: id, name, state and its frames.
     */
    val allStackTracesJsonArray: JSONArray
        get() {
            val array = JSONArray()
            for ((thread, frames) in getAllStackTraces()) {
                val json = JSONObject()
                json.put("id", thread.id)
                json.put("name", thread.name)
                json.put("state", thread.state.toString())
                json.put("stack", JSONArray(frames.map { it.toString() }))
                array.put(json)
            }
            return array
        }
}
