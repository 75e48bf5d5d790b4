package app.pfb.model

/**
 * One PFB (feature build) entry of the PFB search list; KsonTypeAdapterFactory reads it.
 */
data class PfbItem(
    var id: String? = null,
    var name: String? = null,
    var env: String? = null,
    var creator: String? = null,
    var effectiveFrom: Long? = null,
    var expireAfter: Long? = null,
    var status: Int? = null,
    var createTime: Long? = null,
    var updateTime: Long? = null,
    var pfbDesc: String? = null,
    var project: String? = null,
)
