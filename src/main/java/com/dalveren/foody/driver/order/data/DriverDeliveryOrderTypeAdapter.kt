/*
 * Converts DriverDeliveryOrder values to and from JSON with Gson's streaming reader and writer,
 * mapping snake_case keys such as total_shipping_fee onto the model's properties. Reading seeds
 * locals from a default instance, overwrites each field whose key appears, in whatever order the
 * keys arrive, skips unknown keys and then builds a new instance. Each element of the routes array
 * is handed to a lazily created RouteTypeAdapter, which writing reuses, so both directions share
 * one nested adapter per instance. Writing emits the nine keys in one fixed order, whatever order
 * they were read in.
 */
package com.dalveren.foody.driver.order.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import app.express.DriverDeliveryOrder
import app.express.Route2

/**
 * The Gson instance serves only to construct the nested route adapter; the scalar fields are read
 * and written directly on the stream.
 */
class DriverDeliveryOrderTypeAdapter(private val gson: Gson) :
    TypeAdapter<DriverDeliveryOrder?>() {
    /**
     * Created on first access and then reused by every later read and write on this adapter, so
     * orders whose routes are absent, null or empty never create it.
     */
    val routeTypeAdapter: TypeAdapter<Route2> by lazy { RouteTypeAdapter(gson) }

    /**
     * Returns null for a JSON null literal; otherwise it expects an object and consumes it through
     * its closing brace. It throws IllegalStateException when routes is neither null nor an array,
     * or when the array holds a non-object.
     */
    @Throws(IOException::class)
    override fun read(`in`: JsonReader): DriverDeliveryOrder? {
        // nextNull must consume the token; returning without it would leave the null in the stream
        // for the caller's next read.
        if (`in`.peek() === JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        // Fields missing from the JSON keep the model's default values
        val obj = DriverDeliveryOrder()
        // Each local starts at the default, so a key given as an explicit JSON null ends as null,
        // while an absent key keeps the default.
        var orderId: String? = obj.id
        var totalShippingFee: String? = obj.totalShippingFee
        var shippingFeeTotal: String? = obj.shippingFeeTotal
        var routes: List<Route2>? = obj.routes
        var driverDeliveryStatus: Int? = obj.driverDeliveryStatus
        var driverDeliveryOrderStatus: Int? = obj.driverDeliveryOrderStatus
        var totalNum: Int? = obj.totalNum
        var cancelNum: Int? = obj.cancelNum
        var completeNum: Int? = obj.completeNum
        `in`.beginObject()
        // A key that appears twice is overwritten by its later value, e.g.
        // {"total_num":2,"total_num":5} yields totalNum 5.
        while (`in`.hasNext()) {
            when (`in`.nextName()) {
                "id" -> {
                    // The delegate is seeded with the current value, but every branch of the
                    // following when reassigns it, so the seed never becomes the result.
                    var orderIdDelegate: String? = orderId
                    when (`in`.peek()) {
                        JsonToken.NULL -> {
                            `in`.nextNull()
                            orderIdDelegate = null
                        }

                        // Other tokens fall through to Gson's STRING adapter, which turns a number
                        // or boolean into its text, e.g. "id": 1234 yields "1234"; an object or
                        // array still throws.
                        JsonToken.STRING -> orderIdDelegate = `in`.nextString()
                        else -> orderIdDelegate = TypeAdapters.STRING.read(`in`)
                    }
                    orderId = orderIdDelegate
                }

                "total_shipping_fee" -> {
                    var totalShippingFeeDelegate: String? = totalShippingFee
                    when (`in`.peek()) {
                        JsonToken.NULL -> {
                            `in`.nextNull()
                            totalShippingFeeDelegate = null
                        }

                        // The same coercion keeps a numeric fee such as 12.5 as the text "12.5".
                        JsonToken.STRING -> totalShippingFeeDelegate = `in`.nextString()
                        else -> totalShippingFeeDelegate = TypeAdapters.STRING.read(`in`)
                    }
                    totalShippingFee = totalShippingFeeDelegate
                }

                "shipping_fee_total" -> {
                    var shippingFeeTotalDelegate: String? = shippingFeeTotal
                    when (`in`.peek()) {
                        JsonToken.NULL -> {
                            `in`.nextNull()
                            shippingFeeTotalDelegate = null
                        }

                        JsonToken.STRING -> shippingFeeTotalDelegate = `in`.nextString()
                        else -> shippingFeeTotalDelegate = TypeAdapters.STRING.read(`in`)
                    }
                    shippingFeeTotal = shippingFeeTotalDelegate
                }

                "routes" -> {
                    // Unlike the scalar fields, routes accepts only null or an array; any other
                    // token, such as a bare object, throws IllegalStateException with the reader
                    // path.
                    var routesDelegate: List<Route2>? = routes
                    when (`in`.peek()) {
                        JsonToken.NULL -> {
                            `in`.nextNull()
                            routesDelegate = null
                        }

                        JsonToken.BEGIN_ARRAY -> {
                            // A JSON null replaces the default with null, whereas [] yields an
                            // empty list, so the two stay distinguishable after parsing.
                            routesDelegate = ArrayList()
                            `in`.beginArray()
                            while (`in`.hasNext()) {
                                // Each element must be an object; a null element throws instead of
                                // being added, so the built list holds only the nested adapter's
                                // results.
                                val routesItem = when (`in`.peek()) {
                                    JsonToken.NULL -> {
                                        throw IllegalStateException(
                                            "Expected a BEGIN_OBJECT but was " + `in`.peek() + " at " +
                                                "path " + `in`.getPath()
                                        )
                                    }

                                    // The nested adapter consumes the whole object, closing brace
                                    // included, before the loop checks hasNext again.
                                    JsonToken.BEGIN_OBJECT -> routeTypeAdapter.read(`in`)
                                    else -> throw IllegalStateException(
                                        "Expected a BEGIN_OBJECT but was " + `in`.peek() + " at " +
                                            "path " + `in`.getPath()
                                    )
                                }
                                routesDelegate.add(routesItem)
                            }
                            // Closing the array here returns the reader to object level before the
                            // next nextName.
                            `in`.endArray()
                        }

                        else -> throw IllegalStateException(
                            "Expected a BEGIN_ARRAY but was " + `in`.peek() + " at " +
                                "path " + `in`.getPath()
                        )
                    }
                    routes = routesDelegate
                }

                "driver_delivery_status" -> {
                    var driverDeliveryStatusDelegate: Int? = driverDeliveryStatus
                    when (`in`.peek()) {
                        JsonToken.NULL -> {
                            `in`.nextNull()
                            driverDeliveryStatusDelegate = null
                        }

                        // nextInt accepts 2 and 2.0 but throws NumberFormatException for 2.5 or
                        // values outside Int range; other tokens go to Gson's INTEGER adapter,
                        // which also parses a quoted number such as "2".
                        JsonToken.NUMBER -> driverDeliveryStatusDelegate = `in`.nextInt()
                        else -> driverDeliveryStatusDelegate = TypeAdapters.INTEGER.read(`in`) as Int?
                    }
                    driverDeliveryStatus = driverDeliveryStatusDelegate
                }

                "driver_delivery_order_status" -> {
                    var driverDeliveryOrderStatusDelegate: Int? = driverDeliveryOrderStatus
                    when (`in`.peek()) {
                        JsonToken.NULL -> {
                            `in`.nextNull()
                            driverDeliveryOrderStatusDelegate = null
                        }

                        JsonToken.NUMBER -> driverDeliveryOrderStatusDelegate = `in`.nextInt()
                        else -> driverDeliveryOrderStatusDelegate = TypeAdapters.INTEGER.read(`in`) as Int?
                    }
                    driverDeliveryOrderStatus = driverDeliveryOrderStatusDelegate
                }

                "total_num" -> {
                    var totalNumDelegate: Int? = totalNum
                    when (`in`.peek()) {
                        JsonToken.NULL -> {
                            `in`.nextNull()
                            totalNumDelegate = null
                        }

                        // The counters are stored exactly as read, with no range or consistency
                        // check; a value of -1 stays -1.
                        JsonToken.NUMBER -> totalNumDelegate = `in`.nextInt()
                        else -> totalNumDelegate = TypeAdapters.INTEGER.read(`in`) as Int?
                    }
                    totalNum = totalNumDelegate
                }

                "cancel_num" -> {
                    var cancelNumDelegate: Int? = cancelNum
                    when (`in`.peek()) {
                        JsonToken.NULL -> {
                            `in`.nextNull()
                            cancelNumDelegate = null
                        }

                        JsonToken.NUMBER -> cancelNumDelegate = `in`.nextInt()
                        else -> cancelNumDelegate = TypeAdapters.INTEGER.read(`in`) as Int?
                    }
                    cancelNum = cancelNumDelegate
                }

                "complete_num" -> {
                    var completeNumDelegate: Int? = completeNum
                    when (`in`.peek()) {
                        JsonToken.NULL -> {
                            `in`.nextNull()
                            completeNumDelegate = null
                        }

                        JsonToken.NUMBER -> completeNumDelegate = `in`.nextInt()
                        else -> completeNumDelegate = TypeAdapters.INTEGER.read(`in`) as Int?
                    }
                    completeNum = completeNumDelegate
                }

                else -> {
                    // Unknown keys are skipped together with their whole value, nested objects or
                    // arrays included, so extra keys in the JSON do not break parsing.
                    `in`.skipValue()
                }
            }
        }
        // endObject checks for the closing brace and moves past it, leaving the reader at the
        // caller's next token.
        `in`.endObject()
        // A fresh instance is built rather than mutating obj, which served only as the source of
        // defaults.
        return DriverDeliveryOrder(
            id = orderId,
            totalShippingFee = totalShippingFee,
            shippingFeeTotal = shippingFeeTotal,
            routes = routes,
            driverDeliveryStatus = driverDeliveryStatus,
            driverDeliveryOrderStatus = driverDeliveryOrderStatus,
            totalNum = totalNum,
            cancelNum = cancelNum,
            completeNum = completeNum
        )
    }

    /**
     * Writes a JSON null for a null order; otherwise it writes an object with id,
     * total_shipping_fee, shipping_fee_total, routes and then the five integer fields, always in
     * that order.
     */
    @Throws(IOException::class)
    override fun write(out: JsonWriter, detail: DriverDeliveryOrder?) {
        if (detail == null) {
            out.nullValue()
            return
        }
        out.beginObject()

        out.name("id")
        val idProp = detail.id
        // Each unset field writes an explicit null; a JsonWriter whose serializeNulls is off drops
        // both the name and the null, so that key is then absent from the output.
        if (idProp == null) {
            out.nullValue()
        } else {
            out.value(idProp)
        }

        out.name("total_shipping_fee")
        val totalShippingFeeProp = detail.totalShippingFee
        if (totalShippingFeeProp == null) {
            out.nullValue()
        } else {
            out.value(totalShippingFeeProp)
        }

        out.name("shipping_fee_total")
        val shippingFeeTotalProp = detail.shippingFeeTotal
        if (shippingFeeTotalProp == null) {
            out.nullValue()
        } else {
            out.value(shippingFeeTotalProp)
        }

        out.name("routes")
        val routesProp = detail.routes
        if (routesProp == null) {
            out.nullValue()
        } else {
            // Each route goes through the same nested adapter that read uses, so route keys
            // round-trip under the same names.
            out.beginArray()
            for (routesItem in routesProp) {
                routeTypeAdapter.write(out, routesItem)
            }
            out.endArray()
        }

        out.name("driver_delivery_status")
        val driverDeliveryStatusProp = detail.driverDeliveryStatus
        if (driverDeliveryStatusProp == null) {
            out.nullValue()
        } else {
            out.value(driverDeliveryStatusProp)
        }

        out.name("driver_delivery_order_status")
        val driverDeliveryOrderStatusProp = detail.driverDeliveryOrderStatus
        if (driverDeliveryOrderStatusProp == null) {
            out.nullValue()
        } else {
            out.value(driverDeliveryOrderStatusProp)
        }

        out.name("total_num")
        val totalNumProp = detail.totalNum
        if (totalNumProp == null) {
            out.nullValue()
        } else {
            out.value(totalNumProp)
        }

        out.name("cancel_num")
        val cancelNumProp = detail.cancelNum
        if (cancelNumProp == null) {
            out.nullValue()
        } else {
            out.value(cancelNumProp)
        }

        out.name("complete_num")
        val completeNumProp = detail.completeNum
        if (completeNumProp == null) {
            out.nullValue()
        } else {
            out.value(completeNumProp)
        }

        out.endObject()
    }
}
