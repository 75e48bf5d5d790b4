/*
 * Implements ServiceLocator's get by parsing JSON into the requested class with a default Gson.
 */
package app.gson

import com.google.gson.Gson
import app.util.common.ServiceLocator

class GsonParser : ServiceLocator {

    val gson: Gson = com.google.gson.GsonBuilder().create()

    override fun <T> get(json: String?, clazz: Class<T>): T {
        return gson.fromJson(json, clazz)
    }
}
