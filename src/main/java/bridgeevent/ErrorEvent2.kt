package bridgeevent

/**
 * An error a web bridge hands to its host ([app.plugin.bridge.BridgeHost]) to show to the user.
 */
open class ErrorEvent2(val message: String = "")
