/*
 * Wraps each liveness-check event as an integer type tag plus a payload object and turns it into a
 * React Native bridge map. The companion factories pair each tag constant with its matching nested
 * payload class. The primary constructor accepts any pairing, so only the factories keep tag and
 * payload consistent. Each payload writes its own fields under keys named like its properties.
 */
package com.dalveren.react.sdk.view.protocol

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

@Suppress("EqualsOrHashCode", "ComplexMethod")
class LivenessCheckResult<T: WritableResult>(val type: Int, val data: T): WritableResult {
    companion object {
        /**
         * These values are written as the "type" entry, telling the receiver which payload shape
         * "data" holds.
         */
        const val TYPE_STATE_CHANGED = 0
        const val TYPE_SAVE_IMAGE = 1
        const val TYPE_GENERATE_UUID = 2
        const val TYPE_RESULT = 3

        fun forStateChange(state: Int, movement: Int, successfulCheckCount: Int): LivenessCheckResult<OnStateChanged> {
            return LivenessCheckResult(TYPE_STATE_CHANGED, OnStateChanged(state, movement, successfulCheckCount))
        }

        fun forSaveImage(uri: String): LivenessCheckResult<OnSaveImage> {
            return LivenessCheckResult(TYPE_SAVE_IMAGE, OnSaveImage(uri))
        }

        fun forGenerateUUID(uuid: String): LivenessCheckResult<OnGeneratedUUID> {
            return LivenessCheckResult(TYPE_GENERATE_UUID, OnGeneratedUUID(uuid))
        }

        fun forResult(result: Int, uuid: String): LivenessCheckResult<OnResult> {
            return LivenessCheckResult(TYPE_RESULT, OnResult(result, uuid))
        }
    }

    /**
     * Builds a new map on each call and nests the payload's own map under "data". For example,
     * forSaveImage(u) yields {type: 1, data: {uri: u}}.
     */
    override fun getWritableMap(): WritableMap {
        return Arguments.createMap().apply {
            putInt("type", type)
            putMap("data", data.getWritableMap())
        }
    }

    class OnStateChanged(val state: Int, val movement: Int, val successfulCheckCount: Int): WritableResult {
        override fun getWritableMap(): WritableMap {
            return Arguments.createMap().apply {
                putInt("state", state)
                putInt("movement", movement)
                putInt("successfulCheckCount", successfulCheckCount)
            }
        }
    }

    class OnSaveImage(val uri: String): WritableResult {
        override fun getWritableMap(): WritableMap {
            return Arguments.createMap().apply {
                putString("uri", uri)
            }
        }
    }

    class OnGeneratedUUID(val uuid: String): WritableResult {
        override fun getWritableMap(): WritableMap {
            return Arguments.createMap().apply {
                putString("uuid", uuid)
            }
        }
    }

    /**
     * Carries the final integer result together with a uuid string.
     */
    class OnResult(val result: Int, val uuid: String): WritableResult {
        override fun getWritableMap(): WritableMap {
            return Arguments.createMap().apply {
                putInt("result", result)
                putString("uuid", uuid)
            }
        }
    }
}
