/*
 * Abstract base declaring create, which takes a Context and is typed to return an
 * ActivityProvider.
 */
package app.router3

import android.content.Context

abstract class AbstractProviderFactory {
    fun create(context: Context): ActivityProvider {
        throw NullPointerException()
    }
}
