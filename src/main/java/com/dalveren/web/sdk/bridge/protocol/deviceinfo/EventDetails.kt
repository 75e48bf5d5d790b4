/*
 * Gson-mapped event payload that holds nullable category strings and a task ID, serialized under
 * the keys categories and taskID.
 */
package com.dalveren.web.sdk.bridge.protocol.deviceinfo

import com.google.gson.annotations.SerializedName
import app.navigation2.JsonModel

data class EventDetails(
        @SerializedName("categories")
        val categories: Array<String?>,
        @SerializedName("taskID")
        val taskId: String
) : JsonModel() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EventDetails

        // Arrays compare by reference under ==, so contentEquals compares the elements in order,
        // and a null element matches only a null.
        if (!categories.contentEquals(other.categories)) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the array contents, so objects that equals treats as equal get the same hash.
        return categories.contentHashCode()
    }

    override fun toString(): String {
        return "EventDetails(categories=${categories.contentToString()}, taskId=$taskId)"
    }
}
