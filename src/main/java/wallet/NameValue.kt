/*
 * Gson model for a labelled numeric value. The text and name fields also accept alternate JSON
 * keys, and only value is public.
 */
package wallet

import com.google.gson.annotations.SerializedName

data class NameValue(
    @SerializedName(
        value = "text",
        alternate = ["text_value"]
    )
    private val text: String?,
    @SerializedName("value")
    val value: Double,
    @SerializedName("color")
    private val color: String?,
    @SerializedName(
        value = "name",
        alternate = ["label"]
    )
    private val name: String?,
    @SerializedName("unit")
    private val unit: String?
) {
    /**
     * Output uses the FdNameValue label, not the class name.
     */
    override fun toString(): String {
        return "FdNameValue(text=$text, value=$value, color=$color, name=$name, unit=$unit)"
    }
}
