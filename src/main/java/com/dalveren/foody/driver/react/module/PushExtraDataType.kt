package com.dalveren.foody.driver.react.module

import com.dalveren.android.react.service.data.PushExtraData
import com.google.gson.reflect.TypeToken as a

/**
 * Its type lets safelyFromJsonStringWithType read pushExtra as a nullable PushExtraData.
 */
internal class PushExtraDataType : a<PushExtraData?>()
