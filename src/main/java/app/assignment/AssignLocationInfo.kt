package app.assignment

data class AssignLocationInfo(
    @o9.c("pay_amount")
    val payAmount: Double? = null,

    @o9.c("time")
    val time: String? = null,

    @o9.c("name")
    val name: String? = null,

    @o9.c("address")
    val address: String? = null
) {
    /**
     * Each line uses the JSON key name, and missing values print as "null".
     */
    override fun toString(): String {
        return "pay_amount:$payAmount\n" +
                "time:$time\n" +
                "name:$name\n" +
                "address:$address\n"
    }
}
