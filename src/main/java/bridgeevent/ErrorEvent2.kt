package bridgeevent

/**
 * A message a web or RN page asks the app to show the user.
 */
open class ErrorEvent2(val message: String)
