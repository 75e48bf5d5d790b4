package app.data2

import com.google.gson.JsonObject as k_2

object DataSink {

    /**
     * Incoming data is discarded; this call has no effect.
     */
    fun onData(data: k_2) {
        // 不做任何处理
    }
}
