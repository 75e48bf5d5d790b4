package app.pfb.model

/**
 * One page of the PFB search: the items, the id to ask the next page from, and the total.
 */
data class PfbData(
    var nextId: String? = null,
    var pfbs: MutableList<PfbItem>? = null,
    var totalCount: Int = 0,
)
