/*
 * Version response type built from a result code and a message.
 */
package web.version

import com.dalveren.web.sdk.bridge.protocol.version.VersionResponse

class AppVersionResponse(code: Int, message: String) : VersionResponse(code, message)
