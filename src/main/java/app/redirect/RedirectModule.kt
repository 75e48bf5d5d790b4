package app.redirect

import android.app.Activity
import com.google.gson.JsonObject

/**
 * A module that may take over a redirect that no route handler claimed (RedirectManager asks each
 * module SdkRegistryHolder holds, in order).
 */
interface RedirectModule {

  /**
   * Returns true when this module handled the path, which ends the search.
   */
  fun handleRedirect(activity: Activity?, path: String?, data: JsonObject?): Boolean
}
