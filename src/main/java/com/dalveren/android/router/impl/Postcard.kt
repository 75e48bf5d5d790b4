/*
 * Adapts an ARouter postcard to the RequestBuilder interface, so callers can navigate without
 * touching ARouter types. Each setter forwards to the wrapped postcard and returns this, so calls
 * chain. Extras and flags must be set before launch, startForResult or getResult starts the
 * navigation. withConfig turns a JSON object into extras through the same setters.
 */
package com.dalveren.android.router.impl

import android.app.Activity
import android.content.Context
import android.os.Parcelable
import app.log3.LogManager
import app.nav.RequestBuilder
import com.google.gson.JsonObject

class Postcard(private val realPostcard: com.alibaba.android.arouter.facade.Postcard) : RequestBuilder {
    override fun launch(context: Context): Any? {
        return realPostcard.navigation(context)
    }

    /**
     * Calls greenChannel, which in ARouter makes this navigation skip interceptors; extras and
     * flags already set are kept.
     */
    override fun reset(): RequestBuilder {
        realPostcard.greenChannel()
        return this
    }

    override fun startForResult(context: Activity, requestCode: Int) {
        return realPostcard.navigation(context, requestCode)
    }

    /**
     * Navigates without a context and returns whatever ARouter's navigation yields.
     */
    override fun getResult(): Any? {
        return realPostcard.navigation()
    }

    override fun withFlags(flags: Int): RequestBuilder {
        realPostcard.withFlags(flags)
        return this
    }

    /**
     * ORs the bits into the existing flags through addFlags, while withFlags replaces them.
     */
    override fun setFlags(i: Int): RequestBuilder {
        realPostcard.addFlags(i)
        return this
    }

    override fun putString(key: String, value: String): RequestBuilder {
        realPostcard.withString(key, value)
        return this
    }

    override fun putStringList(key: String, list: ArrayList<String>): RequestBuilder {
        realPostcard.withStringArrayList(key, list)
        return this
    }

    override fun putDouble(key: String, value: Double): RequestBuilder {
        realPostcard.withDouble(key, value)
        return this
    }

    override fun putFloat(key: String, value: Float): RequestBuilder {
        realPostcard.withFloat(key, value)
        return this
    }

    override fun putLong(key: String, value: Long): RequestBuilder {
        realPostcard.withLong(key, value)
        return this
    }

    override fun putInt(key: String, value: Int): RequestBuilder {
        realPostcard.withInt(key, value)
        return this;
    }

    override fun putShort(key: String, value: Short): RequestBuilder {
        realPostcard.withShort(key, value)
        return this;
    }

    override fun putBoolean(key: String, value: Boolean): RequestBuilder {
        realPostcard.withBoolean(key, value)
        return this
    }

    override fun putParcelable(key: String, value: Parcelable): RequestBuilder {
        realPostcard.withParcelable(key, value)
        return this
    }

    /**
     * Booleans stay booleans. Strings and numbers go in as text, so 3 becomes "3". Arrays, objects
     * and JSON null go in as their JSON text, so [1,2] becomes "[1,2]".
     */
    override fun withConfig(jsonObject: JsonObject): RequestBuilder {
        for (entry in jsonObject.entrySet()) {
            val jsonValue = entry.value
            if (jsonValue.isJsonPrimitive) {
                // A failing entry is logged and skipped, so the rest of the object still applies.
                try {
                    val primitive = jsonValue.asJsonPrimitive
                    if (primitive.isBoolean) {
                        putBoolean(entry.key, primitive.asBoolean)
                    } else if (primitive.isString) {
                        putString(entry.key, primitive.asString)
                    } else if (primitive.isNumber) {
                        putString(entry.key, primitive.asString)
                    } else {
                        putString(entry.key, primitive.toString())
                    }
                } catch (e: Exception) {
                    // go ahead if JSON has error
                    LogManager.logInfo("Postcard") { e.message.toString() }
                }

            } else {
                putString(entry.key, jsonValue.toString())
            }
        }
        return this
    }
}
