/*
 * Wraps one flag, which Gson serializes under its property name isLoggedIn.
 */
package com.dalveren.web.sdk.bridge.protocol.login

import app.navigation2.JsonModel

data class IsLoggedInResponse(
    val isLoggedIn: Boolean
) : JsonModel()
