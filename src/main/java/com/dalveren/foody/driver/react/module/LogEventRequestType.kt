/*
 * A Gson type token for a nullable `LogEventRequest`, used when parsing event parameters.
 */
package com.dalveren.foody.driver.react.module

import com.google.gson.reflect.TypeToken

internal class LogEventRequestType : TypeToken<GAAppsFlyer.LogEventRequest?>()
