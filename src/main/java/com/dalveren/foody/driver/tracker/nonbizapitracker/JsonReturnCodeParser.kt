/*
 * Extracts an integer return code from a JSON response body. A custom Gson adapter reads only the
 * top-level object and keeps the value of the first field whose name matches one of the configured
 * keys. That adapter lives in a Gson instance built lazily once per parser. parseCode wraps the
 * parse so that any failure is logged and returns null.
 */
package com.dalveren.foody.driver.tracker.nonbizapitracker

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.log.ApmLog

open class JsonReturnCodeParser(private val codeKey: List<String>) {
    data class ResponseBody(val code: Int? = null)

    internal class ReturnCodeAdapter(private val codeKey: List<String>) : TypeAdapter<ResponseBody>() {
        // Writing is not supported.
        override fun write(out: JsonWriter, value: ResponseBody?) {
        }

        // Takes the value of the first field whose name matches one of the code keys, ignoring case.
        override fun read(input: JsonReader): ResponseBody {
            var code: Int? = null

            input.beginObject()
            while (input.hasNext()) {
                val name = input.nextName()
                // Only the first matching field in the body's order counts, not the key list's
                // order: with keys ["code","errcode"] and body {"errcode":5,"code":7} the result
                // is 5.
                if (code == null && codeKey.any { name.equals(it, ignoreCase = true) }) {
                    // A non-numeric value makes nextInt throw, which parseCode turns into a null
                    // result.
                    code = input.nextInt()
                    continue
                }
                input.skipValue()
            }
            input.endObject()
            return ResponseBody(code)
        }
    }

    private val gsonParser: Lazy<Gson> = fastLazy {
        GsonBuilder().registerTypeAdapter(
            ResponseBody::class.java,
            ReturnCodeAdapter(codeKey)
        ).create()
    }

    private val gson: Gson get() = gsonParser.value

    fun parseCode(respBody: String): Int? {
        val response = runCatching {
            gson.fromJson(respBody, ResponseBody::class.java)
        }.onFailure {
            ApmLog.i("DefaultReturnCodeParser", "[parse] fail: ${it.message}")
        }.getOrNull()
        return response?.code
    }
}
