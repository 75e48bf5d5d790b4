/*
 * Single-method interface that builds an Intent from a Context, usable as a lambda.
 */
package permission2

import android.content.Context
import android.content.Intent

internal fun interface IntentFactory {

    fun createIntent(context: Context): Intent
}
