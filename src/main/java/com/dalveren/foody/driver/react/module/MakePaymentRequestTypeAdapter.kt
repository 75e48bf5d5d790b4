/*
 * Converts RenrerenModule.MakePaymentRequest to and from JSON with Gson's streaming reader and
 * writer, one field at a time. write always emits paymentUrl, redirectPath and timeout. read
 * starts from a default-constructed request, overwrites the fields whose keys appear, skips
 * unknown keys and throws on a JSON null for any of the three fields.
 */
package com.dalveren.foody.driver.react.module

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class MakePaymentRequestTypeAdapter(gson: Gson) : TypeAdapter<RenrerenModule.MakePaymentRequest>() {
  override fun write(out: JsonWriter, value: RenrerenModule.MakePaymentRequest?) {
    if (value == null) {
      out.nullValue()
      return
    }
    out.beginObject()
    out.name("paymentUrl")
    out.value(value.paymentUrl)
    out.name("redirectPath")
    out.value(value.redirectPath)
    out.name("timeout")
    out.value(value.timeout)
    out.endObject()
  }

  override fun read(`in`: JsonReader): RenrerenModule.MakePaymentRequest? {
    // A JSON null in place of the whole object maps to a null request.
    if (`in`.peek() === JsonToken.NULL) {
      `in`.nextNull()
      return null
    }
    // Keys missing from the object keep the default request's values.
    val _default = RenrerenModule.MakePaymentRequest()
    var _paymentUrl: String = _default.paymentUrl
    var _redirectPath: String = _default.redirectPath
    var _timeout: Long = _default.timeout
    `in`.beginObject()
    while (`in`.hasNext()) {
      when (`in`.nextName()) {
        "paymentUrl" -> {
          if (`in`.peek() != JsonToken.STRING) {
            if (`in`.peek() == JsonToken.NULL) {
              throw IllegalStateException(
                "Expected a STRING but was " + `in`.peek() + " at path " + `in`.getPath()
              )
            }
            // Non-string tokens such as numbers or booleans go through Gson's STRING adapter, so
            // 12 becomes the text "12".
            _paymentUrl = TypeAdapters.STRING.read(`in`) as String
          } else {
            _paymentUrl = `in`.nextString()
          }
        }
        "redirectPath" -> {
          if (`in`.peek() != JsonToken.STRING) {
            if (`in`.peek() == JsonToken.NULL) {
              throw IllegalStateException(
                "Expected a STRING but was " + `in`.peek() + " at path " + `in`.getPath()
              )
            }
            _redirectPath = TypeAdapters.STRING.read(`in`) as String
          } else {
            _redirectPath = `in`.nextString()
          }
        }
        "timeout" -> if (`in`.peek() == JsonToken.NULL) {
          throw IllegalStateException(
            "Expected a NUMBER but was " + `in`.peek() + " at path " + `in`.getPath()
          )
        } else if (`in`.peek() == JsonToken.NUMBER ) {
          _timeout = `in`.nextLong()
        } else {
          // A non-number token is read by Gson's LONG adapter, so a quoted "30" becomes 30L, while
          // text that is not a number throws.
          _timeout = TypeAdapters.LONG.read(`in`) as Long
        }
        else -> `in`.skipValue()
      }
    }
    // endObject consumes the closing brace, leaving the reader positioned after this object.
    `in`.endObject()
    val _inst = RenrerenModule.MakePaymentRequest(
                paymentUrl = _paymentUrl,
                redirectPath = _redirectPath,
                timeout = _timeout
             )
    return _inst
  }
}
