/*
 * Converts an IdInfo to and from a flat JSON object of ten numeric identifiers keyed orderid,
 * checkout_id, refund_id, return_id, shop_id, item_id, buyer_id, task_id, withdrawal_id and
 * transaction_id. For a non-null value, write emits all ten keys in that order. read seeds one
 * local per property from a default IdInfo and overwrites a local whenever its key appears. It
 * skips unknown keys and constructs the result after the closing brace. Every key rejects a JSON
 * null with IllegalStateException, and task_id is the only one read as an Int rather than a Long.
 */
package com.dalveren.foody.driver.ar.response

import app.action3.IdInfo
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

@Suppress("NAME_SHADOWING")
class IdInfoV2TypeAdapter(gson: Gson) : TypeAdapter<IdInfo>() {

    @Throws(IOException::class)
    override fun write(jsonWriter: JsonWriter, idInfo: IdInfo?) {
        // A null IdInfo becomes a bare JSON null, which read maps back to null.
        if (idInfo == null) {
            jsonWriter.nullValue()
            return
        }
        jsonWriter.beginObject()
        // Only orderid has no underscore; read matches each spelling exactly, so a key renamed in
        // one method but not the other is skipped on read and the default kept.
        jsonWriter.name("orderid")
        jsonWriter.value(idInfo.orderId)
        jsonWriter.name("checkout_id")
        jsonWriter.value(idInfo.checkoutId)
        jsonWriter.name("refund_id")
        jsonWriter.value(idInfo.refundId)
        jsonWriter.name("return_id")
        jsonWriter.value(idInfo.returnId)
        jsonWriter.name("shop_id")
        jsonWriter.value(idInfo.shopId)
        jsonWriter.name("item_id")
        jsonWriter.value(idInfo.itemId)
        jsonWriter.name("buyer_id")
        jsonWriter.value(idInfo.buyerId)
        jsonWriter.name("task_id")
        jsonWriter.value(idInfo.taskId)
        jsonWriter.name("withdrawal_id")
        jsonWriter.value(idInfo.withdrawalId)
        jsonWriter.name("transaction_id")
        jsonWriter.value(idInfo.transactionId)
        jsonWriter.endObject()
    }

    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader): IdInfo? {
        // The null token is consumed before returning, so the reader ends past it just as it does
        // after a full object.
        if (jsonReader.peek() === JsonToken.NULL) {
            jsonReader.nextNull()
            return null
        }
        // Start from the values of a default instance
        val defaults = IdInfo()
        // Keys missing from the input leave these default values in the result, and a repeated key
        // overwrites the earlier value.
        var `orderId` = defaults.orderId
        var `checkoutId` = defaults.checkoutId
        var `refundId` = defaults.refundId
        var `returnId` = defaults.returnId
        var `shopId` = defaults.shopId
        var `itemId` = defaults.itemId
        var `buyerId` = defaults.buyerId
        var taskId = defaults.taskId
        var withdrawalId = defaults.withdrawalId
        var transactionId = defaults.transactionId
        jsonReader.beginObject()
        // hasNext turns false at the closing brace, so keys are handled in whatever order the
        // input gives them.
        while (jsonReader.hasNext()) {
            val fieldName = jsonReader.nextName()

            // Unknown keys are dropped with skipValue, which consumes a nested object or array
            // whole so the loop resumes at the next name.
            when (fieldName) {
                "orderid" -> {
                    val jsonToken = jsonReader.peek()
                    if (jsonToken === JsonToken.NUMBER) {
                        // nextLong also takes a whole-valued number written as 12.0, but a
                        // fractional one such as 12.5 throws NumberFormatException.
                        `orderId` = jsonReader.nextLong()
                    } else if (jsonToken === JsonToken.NULL) {
                        // The message calls peek again, which still returns NULL, giving for
                        // example "Expected a NUMBER but was NULL at path $.orderid".
                        throw IllegalStateException(
                            "Expected a " + JsonToken.NUMBER + " but was "
                                    + jsonReader.peek() + " at path " + jsonReader.path
                        )
                    } else {
                        // Other tokens go to Gson's Long adapter, which reads a quoted number such
                        // as "12345" and throws JsonSyntaxException for text that is not a number.
                        `orderId` = `TypeAdapters`.LONG.read(jsonReader) as Long
                    }
                }
                "checkout_id" -> {
                    // checkout_id through buyer_id follow the orderid rules unchanged: a number or
                    // quoted number is read as a Long, and null is refused.
                    val jsonToken2 = jsonReader.peek()
                    if (jsonToken2 === JsonToken.NUMBER) {
                        `checkoutId` = jsonReader.nextLong()
                    } else if (jsonToken2 === JsonToken.NULL) {
                        throw IllegalStateException(
                            "Expected a " + JsonToken.NUMBER + " but was "
                                    + jsonReader.peek() + " at path " + jsonReader.path
                        )
                    } else {
                        `checkoutId` = `TypeAdapters`.LONG.read(jsonReader) as Long
                    }
                }
                "refund_id" -> {
                    val jsonToken3 = jsonReader.peek()
                    if (jsonToken3 === JsonToken.NUMBER) {
                        `refundId` = jsonReader.nextLong()
                    } else if (jsonToken3 === JsonToken.NULL) {
                        throw IllegalStateException(
                            "Expected a " + JsonToken.NUMBER + " but was "
                                    + jsonReader.peek() + " at path " + jsonReader.path
                        )
                    } else {
                        `refundId` = `TypeAdapters`.LONG.read(jsonReader) as Long
                    }
                }
                "return_id" -> {
                    val jsonToken4 = jsonReader.peek()
                    if (jsonToken4 === JsonToken.NUMBER) {
                        `returnId` = jsonReader.nextLong()
                    } else if (jsonToken4 === JsonToken.NULL) {
                        throw IllegalStateException(
                            "Expected a " + JsonToken.NUMBER + " but was "
                                    + jsonReader.peek() + " at path " + jsonReader.path
                        )
                    } else {
                        `returnId` = `TypeAdapters`.LONG.read(jsonReader) as Long
                    }
                }
                "shop_id" -> {
                    val jsonToken5 = jsonReader.peek()
                    if (jsonToken5 === JsonToken.NUMBER) {
                        `shopId` = jsonReader.nextLong()
                    } else if (jsonToken5 === JsonToken.NULL) {
                        throw IllegalStateException(
                            "Expected a " + JsonToken.NUMBER + " but was "
                                    + jsonReader.peek() + " at path " + jsonReader.path
                        )
                    } else {
                        `shopId` = `TypeAdapters`.LONG.read(jsonReader) as Long
                    }
                }
                "item_id" -> {
                    val jsonToken6 = jsonReader.peek()
                    if (jsonToken6 === JsonToken.NUMBER) {
                        `itemId` = jsonReader.nextLong()
                    } else if (jsonToken6 === JsonToken.NULL) {
                        throw IllegalStateException(
                            "Expected a " + JsonToken.NUMBER + " but was "
                                    + jsonReader.peek() + " at path " + jsonReader.path
                        )
                    } else {
                        `itemId` = `TypeAdapters`.LONG.read(jsonReader) as Long
                    }
                }
                "buyer_id" -> {
                    val jsonToken7 = jsonReader.peek()
                    if (jsonToken7 === JsonToken.NUMBER) {
                        `buyerId` = jsonReader.nextLong()
                    } else if (jsonToken7 === JsonToken.NULL) {
                        throw IllegalStateException(
                            "Expected a " + JsonToken.NUMBER + " but was "
                                    + jsonReader.peek() + " at path " + jsonReader.path
                        )
                    } else {
                        `buyerId` = `TypeAdapters`.LONG.read(jsonReader) as Long
                    }
                }
                "task_id" -> {
                    val jsonToken8 = jsonReader.peek()
                    if (jsonToken8 === JsonToken.NUMBER) {
                        // task_id is read with nextInt, so a value above 2147483647, such as
                        // 3000000000, throws NumberFormatException instead of being truncated.
                        taskId = jsonReader.nextInt()
                    } else if (jsonToken8 === JsonToken.NULL) {
                        throw IllegalStateException(
                            "Expected a " + JsonToken.NUMBER + " but was "
                                    + jsonReader.peek() + " at path " + jsonReader.path
                        )
                    } else {
                        // Gson's integer adapter wraps an out-of-range or non-numeric quoted value
                        // in JsonSyntaxException before the Int cast is reached.
                        taskId = `TypeAdapters`.INTEGER.read(jsonReader) as Int
                    }
                }
                "withdrawal_id" -> {
                    val jsonToken9 = jsonReader.peek()
                    if (jsonToken9 === JsonToken.NUMBER) {
                        withdrawalId = jsonReader.nextLong()
                    } else if (jsonToken9 === JsonToken.NULL) {
                        throw IllegalStateException(
                            "Expected a " + JsonToken.NUMBER + " but was "
                                    + jsonReader.peek() + " at path " + jsonReader.path
                        )
                    } else {
                        withdrawalId = `TypeAdapters`.LONG.read(jsonReader) as Long
                    }
                }
                "transaction_id" -> {
                    val jsonToken10 = jsonReader.peek()
                    if (jsonToken10 === JsonToken.NUMBER) {
                        transactionId = jsonReader.nextLong()
                    } else if (jsonToken10 === JsonToken.NULL) {
                        throw IllegalStateException(
                            "Expected a " + JsonToken.NUMBER + " but was "
                                    + jsonReader.peek() + " at path " + jsonReader.path
                        )
                    } else {
                        transactionId = `TypeAdapters`.LONG.read(jsonReader) as Long
                    }
                }
                else -> jsonReader.skipValue()
            }
        }
        // endObject consumes the closing brace matched to beginObject, so the caller's reader is
        // left positioned after this IdInfo.
        jsonReader.endObject()
        // All ten values pass through named arguments, so reordering IdInfo's constructor
        // parameters does not change which key fills which property.
        return IdInfo(
            orderId = orderId,
            checkoutId = checkoutId,
            refundId = refundId,
            returnId = returnId,
            shopId = shopId,
            itemId = itemId,
            buyerId = buyerId,
            taskId = taskId,
            withdrawalId = withdrawalId,
            transactionId = transactionId
        )
    }

}
