/*
 * Declares two network lookups, a type name and an integer type value.
 */
package networkinfo

import android.content.Context

interface NetworkInfoSource {

    fun getNetworkTypeName(context: Context?): String

    fun getNetworkTypeValue(context: Context?): Int
}
