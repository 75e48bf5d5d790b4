/*
 * A chainable request builder that collects typed extras, flags and a JSON config, then either
 * launches from a context or starts an activity for a result.
 */
package app.nav

import android.app.Activity
import android.content.Context
import android.os.Parcelable
import com.google.gson.JsonObject

interface RequestBuilder {
    fun launch(context: Context): Any?
    fun startForResult(activity: Activity, requestCode: Int)
    fun setFlags(flags: Int): RequestBuilder
    fun withFlags(flags: Int): RequestBuilder
    fun withConfig(config: JsonObject): RequestBuilder
    fun getResult(): Any?
    fun putString(key: String, value: String): RequestBuilder
    fun putStringList(key: String, value: ArrayList<String>): RequestBuilder
    fun putShort(key: String, value: Short): RequestBuilder
    fun putInt(key: String, value: Int): RequestBuilder
    fun putLong(key: String, value: Long): RequestBuilder
    fun putFloat(key: String, value: Float): RequestBuilder
    fun putDouble(key: String, value: Double): RequestBuilder
    fun putBoolean(key: String, value: Boolean): RequestBuilder
    fun putParcelable(key: String, value: Parcelable): RequestBuilder
    fun reset(): RequestBuilder
}
