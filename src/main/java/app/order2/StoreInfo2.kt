/*
 * Store reference parsed from JSON, holding only its id.
 */
package app.order2

data class StoreInfo2(
    @com.google.gson.annotations.SerializedName("id")
    val id: String? = null,
) {

    override fun toString(): String {
        // Prints under the name StoreInfo, not StoreInfo2.
        return "StoreInfo(id=$id)"
    }
}
