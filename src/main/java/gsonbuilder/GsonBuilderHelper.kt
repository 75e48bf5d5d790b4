package gsonbuilder

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapterFactory

/**
 * Builds the Gson that InitManager's monitor prints its execution reports with: configure() sets it
 * up for reading (pretty printed, nulls kept), create() builds it.
 */
class GsonBuilderHelper {
    private val builder = GsonBuilder()

    fun configure() {
        builder.setPrettyPrinting().serializeNulls()
    }

    fun registerTypeAdapterFactory(factory: TypeAdapterFactory) {
        builder.registerTypeAdapterFactory(factory)
    }

    fun create(): Gson = builder.create()
}
