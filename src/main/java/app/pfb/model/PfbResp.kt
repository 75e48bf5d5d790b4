package app.pfb.model

/**
 * The PFB search answer: data on success, error otherwise.
 */
data class PfbResp(
    var data: PfbData? = null,
    var error: PfbError? = null,
)
