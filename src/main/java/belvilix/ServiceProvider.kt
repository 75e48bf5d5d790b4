/*
 * Supplies bridge modules that share the given login handler: a login module and a logout module,
 * each built with the same context and handler.
 */
package belvilix

import android.content.Context
import app.auth.login.LoginHandler as LoginActionHandler
import app.auth.login.LogoutHandler
import app.webbridge.BridgeModule
import app.webbridge.ModuleProvider

abstract class ServiceProvider(val loginHandler: LoginHandler) {
  open fun createServices(context: Context?):ModuleProvider = object : ModuleProvider() {
    override fun getModules(): List<BridgeModule<*, *>> {
      // With no context, no modules are built and the list is empty.
      if (context == null) return emptyList()
      return arrayListOf(
        LoginActionHandler(
          context,
          loginHandler
        ),
        LogoutHandler(
          context,
          loginHandler
        )
      )
    }
  }
}
