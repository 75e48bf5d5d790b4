package app.redirect

import com.google.gson.JsonObject as k_2

interface RedirectListener {

  /**
   * Receives the target path, its data and the isReplace flag.
   */
  fun doRedirect(path: String, jsonData: k_2, isReplace: Boolean)
}
