/*
 * Defines the Room table action_content, one row per action item with its text, title, type codes,
 * redirect targets, images, group counts and rich content. Room builds and reads rows through the
 * constructor, so every column has a default and a row can be made from a partial set of values.
 * The image lists, idInfo and richContents may be null, while the string columns default to empty
 * instead. All columns except the read flag and language are vals, so any other change means
 * building a copy.
 */
package app.action2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.action3.IdInfo
import com.dalveren.foody.driver.ar.response.RichContent
import converters.IdInfoConverter
import converters.RichContentConverter
import converters.StringListConverter

/**
 * These converters apply to the whole entity. Room has no built-in column type for List<String>,
 * IdInfo or RichContent, so removing any one of them stops Room from mapping its column.
 */
@Entity(tableName = "action_content")
@TypeConverters(
    IdInfoConverter::class,
    StringListConverter::class,
    RichContentConverter::class
)
/**
 * actionId is not generated, so callers must supply a unique value; rows left at the default 0
 * share one key. isUnRead maps to read_status and starts true, so new rows count as unread; only
 * it and language can change after construction.
 */
data class ActionContentEntity(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "action_id")
    val actionId: Long = 0,

    @ColumnInfo(name = "content")
    val content: String = "",

    @ColumnInfo(name = "action_redirect_type")
    val actionRedirectType: Int = 0,

    @ColumnInfo(name = "images")
    val images: List<String>? = null,

    @ColumnInfo(name = "create_time")
    val createTime: Int = 0,

    @ColumnInfo(name = "action_type")
    val actionType: Int = 0,

    @ColumnInfo(name = "title")
    val title: String = "",

    @ColumnInfo(name = "item_count")
    val itemCount: Int = 0,

    @ColumnInfo(name = "id_info")
    val idInfo: IdInfo? = null,

    @ColumnInfo(name = "action_redirect_url")
    val actionRedirectUrl: String = "",

    @ColumnInfo(name = "action_cate")
    val actionCate: Int = 0,

    @ColumnInfo(name = "action_app_path")
    val actionAppPath: String = "",

    @ColumnInfo(name = "action_reactnative_path")
    val actionReactnativePath: String = "",

    @ColumnInfo(name = "group_id")
    val groupId: Long = 0,

    @ColumnInfo(name = "grouped_count")
    val groupedCount: Int = 0,

    @ColumnInfo(name = "avatar_image")
    val avatarImage: String = "",

    @ColumnInfo(name = "apprl")
    val apprl: String = "",

    @ColumnInfo(name = "trace_id")
    val traceId: String = "",

    @ColumnInfo(name = "rich_images")
    val richImages: List<String>? = null,

    @ColumnInfo(name = "pc_redirect_url")
    val pcRedirectUrl: String = "",

    @ColumnInfo(name = "status")
    val status: Int = 0,

    @ColumnInfo(name = "ar_big_banner")
    val arBigBanner: String = "",

    @ColumnInfo(name = "rich_contents")
    val richContents: RichContent? = null,

    @ColumnInfo(name = "read_status")
    var isUnRead: Boolean = true,

    @ColumnInfo(name = "language")
    var language: String = ""
)
