package com.dalveren.android.download.service.wm

/**
 * All five constraints are non-null. Builder fills any unset one with NOT_REQUIRED. WorkerBuilder
 * maps each one onto WorkManager Constraints.
 */
class ConstraintConfig(
    val network: Network,
    val battery: Battery,
    val charging: Charging,
    val storage: Storage,
    val deviceIdle: DeviceIdle
) {
    /** network constraints  */
    enum class Network {
        /**
         * No network requirement.
         */
        NOT_REQUIRED,

        /**
         * Any working network connection.
         */
        CONNECTED,

        /**
         * Any unmetered network connection.
         */
        UN_METERED,

        /**
         * Any non-roaming network connection.
         *
         */
        NOT_ROAMING,

        /**
         * Any metered network connection.
         */
        METERED;
    }

    /** battery constraints  */
    enum class Battery {
        /** The task has no battery not low requirement.  */
        NOT_REQUIRED,

        /**
         * The task requires the battery not to be low.
         */
        NOT_LOW
    }

    /** charging constraints  */
    enum class Charging {
        /** The task has no charging requirement.  */
        NOT_REQUIRED,

        /** The task must be plugged in.  */
        CHARGING
    }

    /** device storage constraints  */
    enum class Storage {
        /** The task has no storage not low requirement.  */
        NOT_REQUIRED,

        /**
         * The task requires the device storage not to be low.
         */
        NOT_LOW
    }

    /** device idle constraints  */
    enum class DeviceIdle {
        /** The task has no Idle requirement.  */
        NOT_REQUIRED,

        /**
         * The task requires the device to be idle before running.
         */
        DEVICE_IDLE
    }

    class Delay

    class MaxDelay

    /**
     * One field per line, no trailing newline, e.g.
     * "network[CONNECTED]\nbattery[NOT_REQUIRED]\n…\ndeviceIdle[NOT_REQUIRED]".
     */
    override fun toString(): String {
        return StringBuilder().apply {
            append("network[").append(network).append("]\n")
            append("battery[").append(battery).append("]\n")
            append("charging[").append(charging).append("]\n")
            append("storage[").append(storage).append("]\n")
            append("deviceIdle[").append(deviceIdle).append("]")
        }.toString()
    }

    /**
     * As a data class, equals, hashCode and copy cover all seven fields, including the two delay
     * fields. The setters change this instance and return it, so a shared builder is changed for
     * every holder.
     */
    data class Builder(
        private var network: Network? = null,
        private var battery: Battery? = null,
        private var charging: Charging? = null,
        private var storage: Storage? = null,
        private var deviceIdle: DeviceIdle? = null,
        private var maxDelayWhenUpdate: MaxDelay? = null,
        private var delayWhenUpdate: Delay? = null
    ) {

        /**
         * Defaults to [Network.NOT_REQUIRED].
         * @return Builder
         */
        fun setNetwork(value: Network) = apply {
            network = value
        }

        /**
         * if we need battery not low,default value is [Battery.NOT_REQUIRED]
         * @param value
         * @return Builder
         */
        fun setBattery(value: Battery) = apply {
            battery = value
        }

        /**
         * if we need charging,default value is [Charging.NOT_REQUIRED]
         * @param value
         * @return Builder
         */
        fun setCharging(value: Charging) = apply {
            charging = value
        }

        /**
         * if we need device storage not low,default value is [Storage.NOT_REQUIRED]
         * @param value
         * @return Builder
         */
        fun setStorage(value: Storage) = apply {
            storage = value
        }

        /**
         * if we need device Idle,default value is [DeviceIdle.NOT_REQUIRED]
         * @param value
         * @return Builder
         */
        fun setDeviceIdle(value: DeviceIdle) = apply {
            deviceIdle = value
        }

        /**
         * Every unset field falls back to NOT_REQUIRED, so Builder().build() gives a config with
         * no constraints. build() may be called again; each call makes a new config from the
         * current fields.
         */
        fun build(): ConstraintConfig {
            return ConstraintConfig(
                network = network ?: Network.NOT_REQUIRED,
                battery = battery ?: Battery.NOT_REQUIRED,
                charging = charging ?: Charging.NOT_REQUIRED,
                storage = storage ?: Storage.NOT_REQUIRED,
                deviceIdle = deviceIdle ?: DeviceIdle.NOT_REQUIRED
            )
        }
    }
}
