/*
 * A serialized record of one block, holding its start uptime and stack, with the type "block".
 */
package com.dalveren.apm.block

import com.dalveren.apm.base.api.info.BaseInfo
import com.google.gson.annotations.SerializedName

class BlockIssue constructor(
    @SerializedName("lastTime")
    var lastTime: Long = -1L,
    @SerializedName("stack")
    var stack: String? = null
) : BaseInfo("block")
