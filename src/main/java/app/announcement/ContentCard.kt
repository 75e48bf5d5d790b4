/*
 * Gson model of one content card; fields missing from the JSON keep their defaults, so id,
 * priority and createTime fall back to 0 and the text fields to null.
 */
package app.announcement

data class ContentCard(
    @com.google.gson.annotations.SerializedName("id")
    val id: Long = 0,
    @com.google.gson.annotations.SerializedName("title")
    val title: String? = null,
    @com.google.gson.annotations.SerializedName("description")
    val description: String? = null,
    @com.google.gson.annotations.SerializedName("priority")
    val priority: Int = 0,
    @com.google.gson.annotations.SerializedName("image")
    val image: String? = null,
    @com.google.gson.annotations.SerializedName("link")
    val link: String? = null,
    @com.google.gson.annotations.SerializedName("create_time")
    val createTime: Long = 0
)
