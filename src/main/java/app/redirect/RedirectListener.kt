package app.redirect

import n9.k_2

interface RedirectListener {

  /**
   * Receives the target path, its data and the isReplace flag.
   */
  fun doRedirect(path: String, jsonData: k_2, isReplace: Boolean)
}
