/*
 * Batches many FpsInfo records into one "fps" report; the list starts empty and Gson writes it as
 * "fps_infos".
 */
package com.dalveren.apm.base.api.fps

import com.dalveren.apm.base.api.info.BaseInfo
import com.google.gson.annotations.SerializedName

class FpsBatchInfo : BaseInfo("fps") {
    @SerializedName("fps_infos")
    val fpsInfos: ArrayList<FpsInfo> = ArrayList()
}
