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
 * Column names are the stored schema; renaming one changes the table and needs a migration. Lists
 * and nested objects are stored through the listed converters.
 */
@Entity(tableName = "action_content")
@TypeConverters(
    IdInfoConverter::class,
    StringListConverter::class,
    RichContentConverter::class
)
/**
 * action_id is not generated, so callers must supply a unique value; rows left at the default 0
 * share one key. isUnRead maps to read_status and starts true, so new rows count as unread; only
 * it and language can change after construction.
 */
data class ActionContentEntity(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "action_id")
    val action_id: Long = 0,

    @ColumnInfo(name = "content")
    val content: String = "",

    @ColumnInfo(name = "action_redirect_type")
    val action_redirect_type: Int = 0,

    @ColumnInfo(name = "images")
    val images: List<String>? = null,

    @ColumnInfo(name = "create_time")
    val create_time: Int = 0,

    @ColumnInfo(name = "action_type")
    val action_type: Int = 0,

    @ColumnInfo(name = "title")
    val title: String = "",

    @ColumnInfo(name = "item_count")
    val item_count: Int = 0,

    @ColumnInfo(name = "id_info")
    val id_info: IdInfo? = null,

    @ColumnInfo(name = "action_redirect_url")
    val action_redirect_url: String = "",

    @ColumnInfo(name = "action_cate")
    val action_cate: Int = 0,

    @ColumnInfo(name = "action_app_path")
    val action_app_path: String = "",

    @ColumnInfo(name = "action_reactnative_path")
    val action_reactnative_path: String = "",

    @ColumnInfo(name = "group_id")
    val group_id: Long = 0,

    @ColumnInfo(name = "grouped_count")
    val grouped_count: Int = 0,

    @ColumnInfo(name = "avatar_image")
    val avatar_image: String = "",

    @ColumnInfo(name = "apprl")
    val apprl: String = "",

    @ColumnInfo(name = "trace_id")
    val trace_id: String = "",

    @ColumnInfo(name = "rich_images")
    val rich_images: List<String>? = null,

    @ColumnInfo(name = "pc_redirect_url")
    val pc_redirect_url: String = "",

    @ColumnInfo(name = "status")
    val status: Int = 0,

    @ColumnInfo(name = "ar_big_banner")
    val ar_big_banner: String = "",

    @ColumnInfo(name = "rich_contents")
    val rich_contents: RichContent? = null,

    @ColumnInfo(name = "read_status")
    var isUnRead: Boolean = true,

    @ColumnInfo(name = "language")
    var language: String = ""
)
