/*
 * Keeps one adapter per business id in a concurrent map; registering a second adapter under an id
 * that is already taken throws, and an unknown id looks up as null.
 */
package app.fenrenix

import java.util.concurrent.ConcurrentHashMap

object FenreNixRegistry {
    private val adapters = ConcurrentHashMap<String, FenreNix<Any, Any>>()

    fun registerAdapter(adapter: FenreNix<Any, Any>) {
        val existingAdapter = adapters[adapter.getBizId()]
        if (existingAdapter != null) {
            // The message names the class of the adapter that already holds the id.
            throw IllegalStateException ( "BizID: \"${adapter.getBizId()}\" has already been registered by ${existingAdapter::class.java.simpleName}" )
        }
        adapters[adapter.getBizId()] = adapter
    }

     fun getAdapter(bizID: String): FenreNix<Any, Any>? {
        return adapters[bizID]
    }

}
