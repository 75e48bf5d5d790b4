/*
 * Image picker options deserialized by Gson. The defaults are one image, no gallery, saving to the
 * album, and maxFileSize 1*1024*1024*2 = 2,097,152 bytes.
 */
package app.data

import com.dalveren.apm.base.gson.toJson
import com.google.gson.annotations.SerializedName

data class PickerConfig(
    //显示选中的底图
    @SerializedName("showGallery")
    var showGallery: Boolean = false,
    //显示相册是否需要回存相册
    @SerializedName("saveToAlbum")
    var saveToAlbum: Boolean = true,
    //图片最大数量
    @SerializedName("maxCount")
    val maxCount: Int = 1,
    //质量控制
    @SerializedName("imageOption")
    val imageOption: ImageOptionParams = ImageOptionParams(),

    @SerializedName("needContent")
    val needContent: Boolean = false,

    @SerializedName("maxFileSize")
    val maxFileSize: Long = 1 * 1024 * 1024 * 2
) {
    override fun toString(): String {
        // Renders through the imported toJson extension instead of the data-class format.
        return toJson()
    }
}
