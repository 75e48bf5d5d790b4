/*
 * Holds a VM usage rate and used amount under the task name "vm", with the JSON field names kept
 * in DBKey.
 */
package com.dalveren.apm.base.api.vm

import com.dalveren.apm.base.api.info.BaseInfo
import com.google.gson.annotations.SerializedName

class VmInfo : BaseInfo("vm") {
    @SerializedName(DBKey.KEY_VM_RATE)
    var vmRate: Double? = null

    @SerializedName(DBKey.KEY_VM_USED)
    var vmUsed: Long? = null

    internal object DBKey {
        const val KEY_VM_RATE = "vmRate"
        const val KEY_VM_USED = "vmUsed"
    }
}
