package com.dalveren.apm.net.code

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.log.ApmLog

open class JsonReturnCodeParser(
    private val codeKey: List<String>
) {
    companion object {
        const val TAG = "DefaultReturnCodeParser"
    }

    /**
     * GSON for parsing
     */
    private val gsonParser: Gson by fastLazy {
        com.google.gson.GsonBuilder().run {
            d(ResponseBody::class.java, ReturnCodeAdapter(codeKey))
            b()
        }
    }

    data class ResponseBody(
        val code: Int? = null
    )

    fun parse(respBody: String): Int? {
        /**
         * Any failure, including malformed input, is logged and becomes null, so parse never
         * throws. Null also means no field matched codeKey.
         */
        val result: Int? = try {
            gsonParser.fromJson(respBody, ResponseBody::class.java)?.code
        } catch (e: Throwable) {
            ApmLog.i(TAG, "[parse] fail: ${e.message}")
            null
        }
        return result
    }

    class ReturnCodeAdapter(private val codeKey: List<String>) : TypeAdapter<ResponseBody>() {
        /**
         * write emits nothing for any value.
         */
        override fun write(writer: com.google.gson.stream.JsonWriter, value: ResponseBody?) {}

        override fun read(reader: com.google.gson.stream.JsonReader): ResponseBody {
            reader.beginObject()
            var code: Int? = null
            while (reader.hasNext()) {
                val name = reader.nextName()
                var isMatch = false
                // only the first field whose name equals one of codeKey (ignoring case) is read
                if (code == null) {
                    for (key in codeKey) {
                        if (key.equals(name, ignoreCase = true)) {
                            isMatch = true
                            break
                        }
                    }
                    if (isMatch) {
                        code = reader.nextInt()
                        // continue bypasses reader.R(), because reader.t() has already consumed
                        // this value.
                        continue
                    }
                }
                // This runs for every non-matching field and for every field after a code is
                // found, so a duplicate key keeps the first value.
                reader.skipValue()
            }
            reader.endObject()

            return ResponseBody(code)
        }

    }

}
