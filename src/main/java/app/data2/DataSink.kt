/*
 * Takes a JSON object through onData and discards it without any processing.
 */
package app.data2

import com.google.gson.JsonObject

object DataSink {

    fun onData(data: JsonObject) {
        // 不做任何处理
    }
}
