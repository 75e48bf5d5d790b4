package com.dalveren.foody.driver.react.module

import com.google.gson.reflect.TypeToken as a

/**
 * Its type lets safelyFromJsonStringWithType read logEvent params as a nullable LogEventRequest.
 */
internal class LogEventRequestType : a<GAAppsFlyer.LogEventRequest?>()
