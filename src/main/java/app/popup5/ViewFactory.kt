/*
 * Single entry point for building a popup view from a context.
 */
package app.popup5

import android.content.Context
import android.view.View

interface ViewFactory {
    fun createView(context: Context): View
}
