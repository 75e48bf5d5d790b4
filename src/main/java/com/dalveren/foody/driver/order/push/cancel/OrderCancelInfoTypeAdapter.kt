/*
 * Converts OrderCancelInfo values to and from a JSON object holding three nested objects
 * ("canceled_order", "canceled_delivery", "driver_delivery_order") and three arrays ("points",
 * "completed_deliveries", "ongoing_deliveries"). Each nested value goes to its own adapter, built
 * lazily from the shared Gson on first use and reused afterwards. read fills a scratch instance
 * key by key and copies all six fields into a new instance. write emits all six keys in a fixed
 * order, with null values written explicitly. The two delivery arrays and "canceled_delivery"
 * share one delivery adapter, so all three use the same element format.
 */
package com.dalveren.foody.driver.order.push.cancel

import app.cancel.CancelledDelivery as CanceledDelivery
import app.cancel.CancelledOrder as CanceledOrder
import app.cancel.OrderCancelInfo
import app.delivery2.DriverIncentive
import app.express.DriverDeliveryOrder
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.dalveren.foody.driver.order.assiged.model.DriverIncentiveTypeAdapter
import com.dalveren.foody.driver.order.data.DriverDeliveryOrderTypeAdapter
import java.io.IOException

class OrderCancelInfoTypeAdapter(private val gson: Gson) : TypeAdapter<OrderCancelInfo>() {

    /**
     * Built only when the first incentive is read or written, so a payload without points never
     * creates it. Kotlin's lazy is synchronized by default, so concurrent first use still yields
     * one instance.
     */
    private val driverIncentiveAdapter by lazy {
        DriverIncentiveTypeAdapter(gson)
    }

    private val driverDeliveryOrderAdapter by lazy {
        DriverDeliveryOrderTypeAdapter(gson)
    }

    private val cancelledOrderAdapter by lazy {
        CancelledOrderTypeAdapter(gson)
    }

    private val cancelledDeliveryAdapter by lazy {
        CancelledDeliveryTypeAdapter(gson)
    }

    /**
     * These getters expose each lazy adapter under its TypeAdapter type, and the first access
     * triggers the construction above.
     */
    private val driverIncentiveTypeAdapter: TypeAdapter<DriverIncentive>
        get() = driverIncentiveAdapter


    private val driverDeliveryOrderTypeAdapter: TypeAdapter<DriverDeliveryOrder?>
        get() = driverDeliveryOrderAdapter


    private val cancelledOrderTypeAdapter: TypeAdapter<CanceledOrder>
        get() = cancelledOrderAdapter


    private val cancelledDeliveryTypeAdapter: TypeAdapter<CanceledDelivery>
        get() = cancelledDeliveryAdapter


    @Throws(IOException::class)
    override fun read(reader: JsonReader): OrderCancelInfo? {
        // A JSON null stands for no cancel info at all. It is consumed before returning so the
        // reader is positioned after it.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val result = OrderCancelInfo()
        result.apply {
            reader.beginObject()
            while (reader.hasNext()) {
                // Keys can come in any order. Unknown keys are skipped whole, and a repeated key
                // replaces the value read earlier.
                when (reader.nextName()) {
                    "points" -> points = when (reader.peek()) {
                        JsonToken.NULL -> {
                            reader.nextNull()
                            null
                        }
                        JsonToken.BEGIN_ARRAY -> {
                            val points = mutableListOf<DriverIncentive>()
                            reader.beginArray()
                            while (reader.hasNext()) {
                                val point = when (reader.peek()) {
                                    // Elements must be objects. For "points": [{...}, 5], the
                                    // second element peeks as NUMBER and the read throws "Expected
                                    // a BEGIN_OBJECT but was NUMBER at path $.points[1]".
                                    JsonToken.BEGIN_OBJECT -> driverIncentiveTypeAdapter.read(reader)
                                    else -> {
                                        throw IllegalStateException("Expected a BEGIN_OBJECT but was ${reader.peek()} at path ${reader.path}")
                                    }
                                }
                                point.let(points::add)
                            }
                            reader.endArray()
                            points
                        }
                        else -> {
                            throw IllegalStateException("Expected a BEGIN_ARRAY but was ${reader.peek()} at path ${reader.path}")
                        }
                    }
                    "completed_deliveries" -> completedDeliveries = when (reader.peek()) {
                        JsonToken.NULL -> {
                            reader.nextNull()
                            null
                        }
                        JsonToken.BEGIN_ARRAY -> {
                            val completedDeliveries = mutableListOf<CanceledDelivery>()
                            reader.beginArray()
                            while (reader.hasNext()) {
                                val completedDelivery = when (reader.peek()) {
                                    // Completed deliveries are parsed by the same delivery adapter
                                    // as "canceled_delivery" and "ongoing_deliveries".
                                    JsonToken.BEGIN_OBJECT -> cancelledDeliveryTypeAdapter.read(reader)
                                    else -> {
                                        throw IllegalStateException("Expected a BEGIN_OBJECT but was ${reader.peek()} at path ${reader.path}")
                                    }
                                }
                                completedDelivery.let(completedDeliveries::add)
                            }
                            reader.endArray()
                            completedDeliveries
                        }
                        else -> {
                            throw IllegalStateException("Expected a BEGIN_ARRAY but was ${reader.peek()} at path ${reader.path}")
                        }
                    }
                    "ongoing_deliveries" -> ongoingDeliveries = when (reader.peek()) {
                        JsonToken.NULL -> {
                            reader.nextNull()
                            null
                        }
                        JsonToken.BEGIN_ARRAY -> {
                            val ongoingDeliveries = mutableListOf<CanceledDelivery>()
                            reader.beginArray()
                            while (reader.hasNext()) {
                                val ongoingDelivery = when (reader.peek()) {
                                    JsonToken.BEGIN_OBJECT -> cancelledDeliveryTypeAdapter.read(reader)
                                    else -> {
                                        throw IllegalStateException("Expected a BEGIN_OBJECT but was ${reader.peek()} at path ${reader.path}")
                                    }
                                }
                                ongoingDelivery.let(ongoingDeliveries::add)
                            }
                            reader.endArray()
                            ongoingDeliveries
                        }
                        else -> {
                            throw IllegalStateException("Expected a BEGIN_ARRAY but was ${reader.peek()} at path ${reader.path}")
                        }
                    }
                    "canceled_order" -> canceledOrder = when (reader.peek()) {
                        JsonToken.NULL -> {
                            reader.nextNull()
                            null
                        }
                        JsonToken.BEGIN_OBJECT -> cancelledOrderTypeAdapter.read(reader)
                        else -> {
                            throw IllegalStateException("Expected a BEGIN_OBJECT but was ${reader.peek()} at path ${reader.path}")
                        }
                    }
                    "canceled_delivery" -> canceledDelivery = when (reader.peek()) {
                        JsonToken.NULL -> {
                            reader.nextNull()
                            null
                        }
                        JsonToken.BEGIN_OBJECT -> cancelledDeliveryTypeAdapter.read(reader)
                        else -> {
                            throw IllegalStateException("Expected a BEGIN_OBJECT but was ${reader.peek()} at path ${reader.path}")
                        }
                    }
                    "driver_delivery_order" -> driverDeliveryOrder = when (reader.peek()) {
                        JsonToken.NULL -> {
                            reader.nextNull()
                            null
                        }
                        // The adapter's declared type allows a null result, which is stored as is
                        // in driverDeliveryOrder.
                        JsonToken.BEGIN_OBJECT -> driverDeliveryOrderTypeAdapter.read(reader)
                        else -> {
                            throw IllegalStateException("Expected a BEGIN_OBJECT but was ${reader.peek()} at path ${reader.path}")
                        }
                    }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
        }
        // A field whose key was absent keeps whatever OrderCancelInfo's no-argument constructor
        // set on the scratch instance, and that value is copied into the result.
        val finalObject = OrderCancelInfo(
            canceledDelivery = result.canceledDelivery,
            canceledOrder = result.canceledOrder,
            driverDeliveryOrder = result.driverDeliveryOrder,
            points = result.points,
            completedDeliveries = result.completedDeliveries,
            ongoingDeliveries = result.ongoingDeliveries
        )
        return finalObject
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, obj: OrderCancelInfo?) {
        if (obj == null) {
            writer.nullValue()
            return
        }
        // Keys are written in a fixed order: the three objects first, then the three arrays. read
        // accepts any order, so this output parses back into the same fields.
        writer.beginObject()
        // A null field is written as an explicit null, never omitted. If the writer has
        // serializeNulls off, it drops such pairs, and read then leaves those fields at the
        // constructor defaults.
        if (obj.canceledDelivery == null) {
            writer.name("canceled_delivery")
            writer.nullValue()
        } else {
            writer.name("canceled_delivery")
            cancelledDeliveryTypeAdapter.write(writer, obj.canceledDelivery)
        }
        if (obj.canceledOrder == null) {
            writer.name("canceled_order")
            writer.nullValue()
        } else {
            writer.name("canceled_order")
            cancelledOrderTypeAdapter.write(writer, obj.canceledOrder)
        }
        if (obj.driverDeliveryOrder == null) {
            writer.name("driver_delivery_order")
            writer.nullValue()
        } else {
            writer.name("driver_delivery_order")
            driverDeliveryOrderTypeAdapter.write(writer, obj.driverDeliveryOrder)
        }
        if (obj.points == null) {
            writer.name("points")
            writer.nullValue()
        } else {
            // An empty list is written as [], which read turns back into an empty list, so empty
            // and null stay distinct in both directions.
            writer.name("points")
            writer.beginArray()
            // Each incentive is written by its adapter inside the open array. beginArray and
            // endArray must bracket the loop, or the writer's nesting check rejects the next name.
            for (point in obj.points!!) {
                driverIncentiveTypeAdapter.write(writer, point)
            }
            writer.endArray()
        }
        if (obj.completedDeliveries == null) {
            writer.name("completed_deliveries")
            writer.nullValue()
        } else {
            writer.name("completed_deliveries")
            writer.beginArray()
            // Completed deliveries use the same adapter as "canceled_delivery", matching how read
            // parses them.
            for (completedDelivery in obj.completedDeliveries!!) {
                cancelledDeliveryTypeAdapter.write(writer, completedDelivery)
            }
            writer.endArray()
        }
        // This array is the last value, and it must be closed before endObject, because JsonWriter
        // requires inner scopes to close first.
        if (obj.ongoingDeliveries == null) {
            writer.name("ongoing_deliveries")
            writer.nullValue()
        } else {
            writer.name("ongoing_deliveries")
            writer.beginArray()
            for (ongoingDelivery in obj.ongoingDeliveries!!) {
                cancelledDeliveryTypeAdapter.write(writer, ongoingDelivery)
            }
            writer.endArray()
        }
        writer.endObject()
    }
}
