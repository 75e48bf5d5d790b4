/*
 * Captures the generic LevelInfos type so that Gson can deserialize JSON into it.
 */
package com.dalveren.foody.driver.react.viewmanager

import app.level.LevelInfos
import com.google.gson.reflect.TypeToken

class DataTypeToken : TypeToken<LevelInfos>()
