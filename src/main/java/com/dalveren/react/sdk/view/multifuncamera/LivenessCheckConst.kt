package com.dalveren.react.sdk.view.multifuncamera

/**
 * The liveness check's result, state and movement codes as JS gets them. The liveness library
 * whose codes these map is not in the build (see app.camera.capture.LivenessController), so its
 * codes are passed on as they are.
 */
object LivenessCheckConst {
    object Result {
        fun map(result: Int): Int = result
    }

    object State {
        fun map(state: Int): Int = state
    }

    object Movement {
        fun map(movement: Int): Int = movement
    }
}
