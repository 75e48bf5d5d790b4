package beeshop.apm.protocol

import com.google.protobuf.CodedOutputStream
import java.io.ByteArrayOutputStream
import java.util.TreeMap

/**
 * The APM report messages the tracker's APMS channel carries (generated code in an Android build;
 * written here with the members PbReportConverter calls). [Data] holds the shared [CommonInfo]
 * (field 1) and one [Metric] (field 2). Field numbers follow the order of the setters; metric
 * values are doubles, dimensions strings.
 */
class DataOuterClass private constructor() {

    /** Fields by number; each value is written with the wire type its type gives. */
    abstract class Message {
        internal val fields = TreeMap<Int, Any>()

        fun toByteArray(): ByteArray {
            val bytes = ByteArrayOutputStream()
            val out = CodedOutputStream.newInstance(bytes)
            for ((number, value) in fields) {
                when (value) {
                    is String -> out.writeString(number, value)
                    is Boolean -> out.writeBool(number, value)
                    is Double -> out.writeDouble(number, value)
                    is Message -> out.writeByteArray(number, value.toByteArray())
                    else -> out.writeInt64(number, (value as Number).toLong())
                }
            }
            out.flush()
            return bytes.toByteArray()
        }
    }

    class Data : Message() {
        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }

        class Builder {
            private val data = Data()
            fun setCommon(common: CommonInfo) = apply { data.fields[1] = common }
            fun setMetric(metric: Metric) = apply { data.fields[2] = metric }
            fun build() = data
        }
    }

    class CommonInfo : Message() {
        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }

        class Builder {
            private val info = CommonInfo()
            private fun put(number: Int, value: Any) = apply { info.fields[number] = value }
            fun setSessionId(v: String) = put(1, v)
            fun setDeSessionId(v: String) = put(2, v)
            fun setRnBundleCount(v: Long) = put(3, v)
            fun setRnBundleVersion(v: String) = put(4, v)
            fun setBundleId(v: String) = put(5, v)
            fun setAppVersion(v: String) = put(6, v)
            fun setIsFirstLaunch(v: Boolean) = put(7, v)
            fun setIsFreshInstall(v: Boolean) = put(8, v)
            fun setUserId(v: String) = put(9, v)
            fun setApmSdkVersion(v: String) = put(10, v)
            fun setNetworkStatus(v: Int) = put(11, v)
            fun setCarrierProviderName(v: String) = put(12, v)
            fun setCarrierProviderCode(v: String) = put(13, v)
            fun setScreenWidth(v: Int) = put(14, v)
            fun setScreenHeight(v: Int) = put(15, v)
            fun setScreenDensity(v: Double) = put(16, v)
            fun setOsType(v: Int) = put(17, v)
            fun setOsVersion(v: String) = put(18, v)
            fun setDeviceId(v: String) = put(19, v)
            fun setDeviceType(v: String) = put(20, v)
            fun setTimezone(v: String) = put(21, v)
            fun setRegion(v: String) = put(22, v)
            fun setTotalMemory(v: Long) = put(23, v)
            fun setAvailableMemory(v: Long) = put(24, v)
            fun setTotalStorageSize(v: Long) = put(25, v)
            fun setAvailableStorageSize(v: Long) = put(26, v)
            fun setLatitude(v: Double) = put(27, v)
            fun setLongitude(v: Double) = put(28, v)
            fun setCurrentTime(v: Long) = put(29, v)
            fun setIsRoot(v: Boolean) = put(30, v)
            fun setD0(v: String) = put(31, v)
            fun setD1(v: String) = put(32, v)
            fun setD2(v: String) = put(33, v)
            fun setD3(v: String) = put(34, v)
            fun setD4(v: String) = put(35, v)
            fun build() = info
        }
    }

    /** Field 1 the event type, 2..10 the values, 11..19 the dimensions. */
    class Metric : Message() {
        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }

        class Builder {
            private val metric = Metric()
            private fun value(index: Int): Double = metric.fields[2 + index] as Double? ?: 0.0
            private fun value(index: Int, v: Number) = apply { metric.fields[2 + index] = v.toDouble() }
            private fun dimension(index: Int, v: String) = apply { metric.fields[11 + index] = v }

            var eventType: Int
                get() = metric.fields[1] as Int? ?: 0
                set(v) { metric.fields[1] = v }
            var value0: Long
                get() = value(0).toLong()
                set(v) { value(0, v) }
            var value1: Long
                get() = value(1).toLong()
                set(v) { value(1, v) }
            var value2: Long
                get() = value(2).toLong()
                set(v) { value(2, v) }
            var value3: Long
                get() = value(3).toLong()
                set(v) { value(3, v) }
            var value4: Double
                get() = value(4)
                set(v) { value(4, v) }
            var value5: Double
                get() = value(5)
                set(v) { value(5, v) }
            var value6: Int
                get() = value(6).toInt()
                set(v) { value(6, v) }
            var value7: Double
                get() = value(7)
                set(v) { value(7, v) }
            var value8: Double
                get() = value(8)
                set(v) { value(8, v) }

            @JvmName("eventType")
            fun setEventType(v: Int) = apply { eventType = v }
            @JvmName("value0")
            fun setValue0(v: Number) = value(0, v)
            @JvmName("value1")
            fun setValue1(v: Number) = value(1, v)
            fun setDimension0(v: String) = dimension(0, v)
            fun setDimension1(v: String) = dimension(1, v)
            fun setDimension2(v: String) = dimension(2, v)
            fun setDimension3(v: String) = dimension(3, v)
            fun setDimension4(v: String) = dimension(4, v)
            fun setDimension5(v: String) = dimension(5, v)
            fun setDimension6(v: String) = dimension(6, v)
            fun setDimension7(v: String) = dimension(7, v)
            fun setDimension8(v: String) = dimension(8, v)
            fun build() = metric
        }
    }
}
