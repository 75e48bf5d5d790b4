package com.dalveren.apm.base.api.vm

import com.dalveren.apm.base.api.info.BaseInfo
import com.google.gson.annotations.SerializedName as c

/**
 * Built with "vm". Both fields stay null until set.
 */
class VmInfo : BaseInfo("vm") {
    @c(DBKey.KEY_VM_RATE)
    var vmRate: Double? = null

    @c(DBKey.KEY_VM_USED)
    var vmUsed: Long? = null

    /**
     * The annotations above read these keys, so renaming a key changes them too.
     */
    internal object DBKey {
        const val KEY_VM_RATE = "vmRate"
        const val KEY_VM_USED = "vmUsed"
    }
}
