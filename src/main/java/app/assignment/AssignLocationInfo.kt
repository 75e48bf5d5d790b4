/*
 * Models one location of an assignment (SingleAssignInfo uses it for pick and drop) as parsed by
 * Gson; every field is nullable.
 */
package app.assignment

data class AssignLocationInfo(
    @com.google.gson.annotations.SerializedName("pay_amount")
    val payAmount: Double? = null,

    @com.google.gson.annotations.SerializedName("time")
    val time: String? = null,

    @com.google.gson.annotations.SerializedName("name")
    val name: String? = null,

    @com.google.gson.annotations.SerializedName("address")
    val address: String? = null
) {
    /**
     * Prints one key:value line per field, named after the JSON keys, each ending in a newline, so
     * any string that embeds this one gets a trailing line break.
     */
    override fun toString(): String {
        return "pay_amount:$payAmount\n" +
                "time:$time\n" +
                "name:$name\n" +
                "address:$address\n"
    }
}
