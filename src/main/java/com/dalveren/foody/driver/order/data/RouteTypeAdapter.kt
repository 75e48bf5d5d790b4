/*
 * Converts Route2 to and from JSON objects with the keys delivery_order_id, location_type,
 * distance and order_id, using Gson's streaming API. Reading seeds locals from a default Route2,
 * overwrites those whose keys appear, skips any other key and returns a new Route2. Writing emits
 * the four keys in a fixed order.
 */
package com.dalveren.foody.driver.order.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import app.express.Route2

/**
 * DriverDeliveryOrderTypeAdapter uses this adapter for each element of a routes array, for both
 * reading and writing.
 */
class RouteTypeAdapter(gson: Gson) : TypeAdapter<Route2>() {
    /**
     * Returns null only for a JSON null literal; DriverDeliveryOrderTypeAdapter never reaches that
     * branch, because it calls read only after peeking BEGIN_OBJECT.
     */
    @Throws(IOException::class)
    override fun read(`in`: JsonReader): Route2? {
        if (`in`.peek() === JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        // Fields missing from the JSON keep the model's default values
        val obj = Route2()
        // A field given as an explicit JSON null ends as null, while an absent key keeps the
        // Route2() default.
        var deliveryOrderId: String? = obj.deliveryOrderId
        var locationType: Int? = obj.locationType
        var distance: Int? = obj.distance
        var orderId: String? = obj.orderId
        `in`.beginObject()
        while (`in`.hasNext()) {
            when (`in`.nextName()) {
                "delivery_order_id" -> {
                    var deliveryOrderIdDelegate: String? = deliveryOrderId
                    when (`in`.peek()) {
                        JsonToken.NULL -> {
                            `in`.nextNull()
                            deliveryOrderIdDelegate = null
                        }

                        // Non-string values pass through Gson's STRING adapter, so
                        // "delivery_order_id": 987 is read as "987"; order_id below is handled the
                        // same way.
                        JsonToken.STRING -> deliveryOrderIdDelegate = `in`.nextString()
                        else -> deliveryOrderIdDelegate = TypeAdapters.STRING.read(`in`)
                    }
                    deliveryOrderId = deliveryOrderIdDelegate
                }

                "location_type" -> {
                    var locationTypeDelegate: Int? = locationType
                    when (`in`.peek()) {
                        JsonToken.NULL -> {
                            `in`.nextNull()
                            locationTypeDelegate = null
                        }

                        // nextInt turns 150 and 150.0 into 150 but throws NumberFormatException
                        // for 150.7; a quoted "150" falls to Gson's INTEGER adapter, which parses
                        // it. distance below follows the same rules.
                        JsonToken.NUMBER -> locationTypeDelegate = `in`.nextInt()
                        else -> locationTypeDelegate = TypeAdapters.INTEGER.read(`in`) as Int?
                    }
                    locationType = locationTypeDelegate
                }

                "distance" -> {
                    var distanceDelegate: Int? = distance
                    when (`in`.peek()) {
                        JsonToken.NULL -> {
                            `in`.nextNull()
                            distanceDelegate = null
                        }

                        JsonToken.NUMBER -> distanceDelegate = `in`.nextInt()
                        else -> distanceDelegate = TypeAdapters.INTEGER.read(`in`) as Int?
                    }
                    distance = distanceDelegate
                }

                "order_id" -> {
                    var orderIdDelegate: String? = orderId
                    when (`in`.peek()) {
                        JsonToken.NULL -> {
                            `in`.nextNull()
                            orderIdDelegate = null
                        }

                        JsonToken.STRING -> orderIdDelegate = `in`.nextString()
                        else -> orderIdDelegate = TypeAdapters.STRING.read(`in`)
                    }
                    orderId = orderIdDelegate
                }

                else -> {
                    // Skips an unknown key's entire value, nested structures included, so extra
                    // keys are tolerated.
                    `in`.skipValue()
                }
            }
        }
        // Consuming the closing brace lets an enclosing array loop see the next element straight
        // away.
        `in`.endObject()
        return Route2(
            deliveryOrderId = deliveryOrderId,
            locationType = locationType,
            distance = distance,
            orderId = orderId
        )
    }

    /**
     * A null detail is written as a JSON null, which read turns back into null.
     */
    @Throws(IOException::class)
    override fun write(out: JsonWriter, detail: Route2?) {
        if (detail == null) {
            out.nullValue()
            return
        }
        out.beginObject()

        out.name("delivery_order_id")
        val deliveryOrderIdProp = detail.deliveryOrderId
        // With serializeNulls off, JsonWriter drops the name along with the null, so a null
        // field's key is missing from the output.
        if (deliveryOrderIdProp == null) {
            out.nullValue()
        } else {
            out.value(deliveryOrderIdProp)
        }

        out.name("location_type")
        val locationTypeProp = detail.locationType
        if (locationTypeProp == null) {
            out.nullValue()
        } else {
            out.value(locationTypeProp)
        }

        out.name("distance")
        val distanceProp = detail.distance
        if (distanceProp == null) {
            out.nullValue()
        } else {
            out.value(distanceProp)
        }

        out.name("order_id")
        val orderIdProp = detail.orderId
        if (orderIdProp == null) {
            out.nullValue()
        } else {
            out.value(orderIdProp)
        }

        out.endObject()
    }
}
