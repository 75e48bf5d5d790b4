/*
 * Callback for a redirect, given a path, a JSON payload and a replace flag.
 */
package app.redirect

import com.google.gson.JsonObject

interface RedirectListener {

  fun doRedirect(path: String, jsonData: JsonObject, isReplace: Boolean)
}
