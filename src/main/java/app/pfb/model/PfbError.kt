package app.pfb.model

data class PfbError(
    var code: Int? = null,
    var message: String? = null,
    var details: String? = null,
)
