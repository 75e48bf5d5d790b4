/*
 * A Gson type token for a nullable `PushExtraData`, used when parsing push extras.
 */
package com.dalveren.foody.driver.react.module

import com.dalveren.android.react.service.data.PushExtraData
import com.google.gson.reflect.TypeToken

internal class PushExtraDataType : TypeToken<PushExtraData?>()
