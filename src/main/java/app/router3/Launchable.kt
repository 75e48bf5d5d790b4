/*
 * Handler contract: it reports whether its target is available and supplies an Intent to launch.
 */
package app.router3

import android.content.Intent

interface Launchable {
    fun isAvailable(): Boolean
    fun getIntent(): Intent
}
