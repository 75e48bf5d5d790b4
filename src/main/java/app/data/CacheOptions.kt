/*
 * Gson model with a single allowCache flag, false when built without arguments.
 */
package app.data

import com.google.gson.annotations.SerializedName

class CacheOptions(@field:SerializedName("allowCache") val allowCache: Boolean = false)
