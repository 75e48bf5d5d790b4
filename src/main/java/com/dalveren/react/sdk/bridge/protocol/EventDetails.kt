/*
 * Pairs categories with a task id read from the JSON key "taskID". Equality and hashing look only
 * at the contents of categories, so two instances that differ only in taskId compare equal.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName
import app.navigation2.JsonModel

data class EventDetails(
    @SerializedName("categories")
    val categories: Array<String>,
    @SerializedName("taskID")
    val taskId: String,
) : JsonModel() {

    /**
     * Compares array contents rather than array identity, and the exact class check rejects
     * subclasses.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != EventDetails::class.java) {
            return false
        }
        other as EventDetails
        return categories.contentEquals(other.categories)
    }

    override fun hashCode(): Int {
        return categories.contentHashCode()
    }
}
