package com.dalveren.shopeetracker.duration.model

/**
 * Implemented by the models that carry the target properties into the duration record.
 */
interface DurationDataInterface {
    val targetProperty: Map<String, Any>?
    val targetPropertyExt: Map<String, Any>?
}
