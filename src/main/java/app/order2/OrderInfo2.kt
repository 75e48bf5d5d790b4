/*
 * Order reference with id and pickup sequence, from JSON "id" and "pickup_seq".
 */
package app.order2

data class OrderInfo2(
    @com.google.gson.annotations.SerializedName("id")
    val id: String? = null,
    @com.google.gson.annotations.SerializedName("pickup_seq")
    val pickupSeq: Int? = null,
) {

    override fun toString(): String {
        // Labels the class as OrderInfo and the field as pickUpSeq.
        return "OrderInfo(id=$id, pickUpSeq=$pickupSeq)"
    }
}
