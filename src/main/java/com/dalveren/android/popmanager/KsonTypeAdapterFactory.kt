/*
 * Gives Gson the hand-written PopConfigTypeAdapter for PopConfig and declines every other type.
 */
package com.dalveren.android.popmanager

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.dalveren.android.popmanager.config.PopConfig
import com.dalveren.android.popmanager.config.PopConfigTypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

object KsonTypeAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, typeToken: TypeToken<T>): TypeAdapter<T>? {
        val typeAdapter: TypeAdapter<*>? = when (typeToken.rawType) {
            PopConfig::class.java -> {
                PopConfigTypeAdapter(gson)
            }
            else -> null
        }

        // The unchecked cast holds because a non-null adapter is produced only when T's raw type
        // is PopConfig. Returning null makes Gson try its other factories.
        return typeAdapter as TypeAdapter<T>?
    }
}
