/*
 * Converts ActionContentV2 to and from a JSON object for Gson, key by key. write emits every field
 * under a fixed key in a fixed order. It hands id_info and rich_contents to two nested adapters
 * and writes the two string lists as plain arrays. read accepts the keys in any order and starts
 * each field from a default-constructed ActionContentV2. It overwrites only the fields present,
 * skips unknown keys, and builds the result with one constructor call at the end. Inside the
 * object, JSON null is accepted only for the two lists and the two nested objects; every other
 * field throws on null.
 */
package com.dalveren.foody.driver.ar.response

import app.action3.ActionContentV2
import app.action3.IdInfo
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Holds no state besides the two lazy nested adapters, and the gson passed in is only forwarded to
 * them.
 */
class ActionContentV2TypeAdapter(
    private val gson: Gson,
) : TypeAdapter<ActionContentV2>() {

    /**
     * Built on first access, so reads and writes that never meet a non-null id_info never
     * construct it. by lazy uses the synchronized mode by default, so concurrent first calls still
     * create one instance.
     */
    private val idInfoV2TypeAdapter: TypeAdapter<IdInfo> by lazy { IdInfoV2TypeAdapter(gson) }
    /**
     * Same lazy pattern for rich_contents, built from the same gson.
     */
    private val richContentTypeAdapter: TypeAdapter<RichContent> by lazy { RichContentTypeAdapter(gson) }

    /**
     * Always writes all 24 keys, even when a value equals the default, so the output never relies
     * on the reader's defaults for missing keys.
     */
    override fun write(out: JsonWriter, value: ActionContentV2?) {
        // A null ActionContentV2 becomes a bare JSON null rather than an empty object, and read
        // turns that back into null.
        if (value == null) {
            out.nullValue()
            return
        }
        // read does not depend on the key order written here. Each name call must be followed by
        // exactly one value, nullValue or nested write before the next name, or JsonWriter throws.
        out.beginObject()
        out.name("action_id")
        out.value(value.actionId)
        out.name("content")
        out.value(value.content)
        out.name("action_redirect_type")
        out.value(value.redirectType)
        out.name("images")
        // Copied to a local so the null check and the loop see the same reference. null writes
        // JSON null and an empty list writes [], and read keeps these two cases distinct.
        val imagesList = value.images
        if (imagesList == null) {
            out.nullValue()
        } else {
            out.beginArray()
            for (imagesItem in imagesList) {
                out.value(imagesItem)
            }
            out.endArray()
        }
        out.name("createtime")
        out.value(value.createTime)
        out.name("action_type")
        out.value(value.actionType)
        out.name("title")
        out.value(value.title)
        out.name("item_count")
        out.value(value.itemCount)
        out.name("id_info")
        // The null case is handled here, so the nested adapter is called only with a real IdInfo
        // and must write exactly one JSON value for the id_info name.
        val idInfoObject = value.idInfo
        if (idInfoObject == null) {
            out.nullValue()
        } else {
            idInfoV2TypeAdapter.write(out, idInfoObject)
        }
        out.name("action_redirect_url")
        out.value(value.redirectUrl)
        out.name("action_cate")
        out.value(value.actionCate)
        out.name("action_app_path")
        out.value(value.appPath)
        out.name("action_reactnative_path")
        out.value(value.reactNativePath)
        out.name("groupid")
        out.value(value.groupId)
        out.name("grouped_count")
        out.value(value.groupedCount)
        out.name("avatar_image")
        out.value(value.avatarImage)
        out.name("apprl")
        out.value(value.appUrl)
        out.name("trace_id")
        out.value(value.traceId)
        out.name("rich_images")
        val richImagesList = value.richImages
        if (richImagesList == null) {
            out.nullValue()
        } else {
            out.beginArray()
            for (richImagesItem in richImagesList) {
                out.value(richImagesItem)
            }
            out.endArray()
        }
        out.name("pc_redirect_url")
        out.value(value.pcRedirectUrl)
        out.name("status")
        out.value(value.status)
        out.name("ar_big_banner")
        out.value(value.arBigBanner)
        out.name("rich_contents")
        val richContentsObject = value.richContents
        if (richContentsObject == null) {
            out.nullValue()
        } else {
            richContentTypeAdapter.write(out, richContentsObject)
        }
        // The key keeps this spelling while the property is unread. read matches the same literal
        // key, so renaming either side alone breaks the round trip.
        out.name("isUnRead")
        out.value(value.unread)
        // Closes the object opened above; JsonWriter throws if a nested array or object was left
        // open.
        out.endObject()
    }

    /**
     * Leaves the reader just past this value, so it also works for a value nested inside a larger
     * document.
     */
    override fun read(`in`: JsonReader): ActionContentV2? {
        // peek does not consume the token, so nextNull is needed to move past a top-level null
        // before returning.
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        // Fields missing from the JSON keep the values of a default instance
        val defaults = ActionContentV2()
        // Each var holds the latest value seen for its key. A key repeated in the JSON overwrites
        // the earlier value, so the last occurrence wins.
        var _actionId: Long = defaults.actionId
        var _content: String = defaults.content
        var _redirectType: Int = defaults.redirectType
        var _images: List<String>? = defaults.images
        var _createTime: Int = defaults.createTime
        var _actionType: Int = defaults.actionType
        var _title: String = defaults.title
        var _itemCount: Int = defaults.itemCount
        var _idInfo: IdInfo? = defaults.idInfo
        var _redirectUrl: String = defaults.redirectUrl
        var _actionCate: Int = defaults.actionCate
        var _appPath: String = defaults.appPath
        var _reactNativePath: String = defaults.reactNativePath
        var _groupId: Long = defaults.groupId
        var _groupedCount: Int = defaults.groupedCount
        var _avatarImage: String = defaults.avatarImage
        var _appUrl: String = defaults.appUrl
        var _traceId: String = defaults.traceId
        var _richImages: List<String>? = defaults.richImages
        var _pcRedirectUrl: String = defaults.pcRedirectUrl
        var _status: Int = defaults.status
        var _arBigBanner: String = defaults.arBigBanner
        var _richContents: RichContent? = defaults.richContents
        var _isUnRead: Boolean = defaults.unread
        // Throws IllegalStateException when the value is neither null nor an object, for example a
        // bare string or array.
        `in`.beginObject()
        while (`in`.hasNext()) {
            // Keys are matched exactly and case-sensitively. Any key without a branch, including a
            // differently cased one, goes to skipValue, which also skips nested objects and arrays
            // in full.
            when (`in`.nextName()) {
                "action_id" -> {
                    // A NUMBER token is read directly. Null is rejected with a message naming the
                    // path, e.g. Expected a NUMBER but was NULL at path $.action_id. Any other
                    // token goes through Gson's LONG adapter, which turns a numeric string such as
                    // "42" into 42 and throws for non-numeric tokens.
                    _actionId = when (`in`.peek()) {
                        JsonToken.NUMBER -> `in`.nextLong()
                        JsonToken.NULL -> throw IllegalStateException("Expected a ${JsonToken.NUMBER} but was ${`in`.peek()} at path ${`in`.path}")
                        else -> (TypeAdapters.LONG.read(`in`)
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Long")) as Long
                    }
                }
                "action_cate" -> {
                    _actionCate = when (`in`.peek()) {
                        // nextInt accepts 3.0 as 3 but throws NumberFormatException for a
                        // fractional value such as 3.5.
                        JsonToken.NUMBER -> `in`.nextInt()
                        JsonToken.NULL -> throw IllegalStateException("Expected a ${JsonToken.NUMBER} but was ${`in`.peek()} at path ${`in`.path}")
                        else -> (TypeAdapters.INTEGER.read(`in`)
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Int")) as Int
                    }
                }
                "content" -> {
                    // Strings reject JSON null just like numbers, so a null content fails the
                    // whole read instead of falling back to the default. Other tokens go through
                    // Gson's STRING adapter: a number comes back as its literal text, a boolean as
                    // "true" or "false", and an object or array throws.
                    _content = when (`in`.peek()) {
                        JsonToken.NULL -> throw IllegalStateException("Expected a ${JsonToken.STRING} but was ${`in`.peek()} at path ${`in`.path}")
                        JsonToken.STRING -> `in`.nextString()
                        else -> TypeAdapters.STRING.read(`in`)
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                    }
                }
                "action_redirect_type" -> {
                    _redirectType = when (`in`.peek()) {
                        JsonToken.NUMBER -> `in`.nextInt()
                        JsonToken.NULL -> throw IllegalStateException("Expected a ${JsonToken.NUMBER} but was ${`in`.peek()} at path ${`in`.path}")
                        else -> (TypeAdapters.INTEGER.read(`in`)
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Int")) as Int
                    }
                }
                "images" -> {
                    // Unlike the scalar fields, an explicit null is accepted here and stores null,
                    // replacing whatever the default instance held. A missing key keeps the
                    // default.
                    _images = when (`in`.peek()) {
                        JsonToken.NULL -> {
                            `in`.nextNull()
                            null
                        }
                        JsonToken.BEGIN_ARRAY -> {
                            // A fresh list for each occurrence, so a repeated images key replaces
                            // the earlier list rather than appending to it.
                            val collection = mutableListOf<String>()
                            `in`.beginArray()
                            while (`in`.hasNext()) {
                                collection.add(
                                    when (`in`.peek()) {
                                        // Elements may not be null even though the list may be.
                                        // One null element aborts the whole read, with a path such
                                        // as $.images[2] for the third element.
                                        JsonToken.NULL -> throw IllegalStateException("Expected a ${JsonToken.STRING} but was ${`in`.peek()} at path ${`in`.path}")
                                        JsonToken.STRING -> `in`.nextString()
                                        else -> TypeAdapters.STRING.read(`in`)
                                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                                    }
                                )
                            }
                            // Consumes the closing bracket so the outer loop resumes at the next
                            // key.
                            `in`.endArray()
                            collection
                        }
                        else -> throw IllegalStateException("Expected a ${JsonToken.BEGIN_ARRAY} but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }
                "createtime" -> {
                    // Read with nextInt, so a value past Int.MAX_VALUE, such as 2147483648, fails
                    // with NumberFormatException rather than wrapping.
                    _createTime = when (`in`.peek()) {
                        JsonToken.NUMBER -> `in`.nextInt()
                        JsonToken.NULL -> throw IllegalStateException("Expected a ${JsonToken.NUMBER} but was ${`in`.peek()} at path ${`in`.path}")
                        else -> (TypeAdapters.INTEGER.read(`in`)
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Int")) as Int
                    }
                }
                "action_type" -> {
                    _actionType = when (`in`.peek()) {
                        JsonToken.NUMBER -> `in`.nextInt()
                        JsonToken.NULL -> throw IllegalStateException("Expected a ${JsonToken.NUMBER} but was ${`in`.peek()} at path ${`in`.path}")
                        else -> (TypeAdapters.INTEGER.read(`in`)
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Int")) as Int
                    }
                }
                "title" -> {
                    _title = when (`in`.peek()) {
                        JsonToken.NULL -> throw IllegalStateException("Expected a ${JsonToken.STRING} but was ${`in`.peek()} at path ${`in`.path}")
                        JsonToken.STRING -> `in`.nextString()
                        else -> TypeAdapters.STRING.read(`in`)
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                    }
                }
                "item_count" -> {
                    _itemCount = when (`in`.peek()) {
                        JsonToken.NUMBER -> `in`.nextInt()
                        JsonToken.NULL -> throw IllegalStateException("Expected a ${JsonToken.NUMBER} but was ${`in`.peek()} at path ${`in`.path}")
                        else -> (TypeAdapters.INTEGER.read(`in`)
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Int")) as Int
                    }
                }
                "id_info" -> {
                    // Only a JSON object is handed to the nested adapter. Null stores null, and
                    // any other token, such as a string, throws before the nested adapter is
                    // built.
                    _idInfo = when (`in`.peek()) {
                        JsonToken.NULL -> {
                            `in`.nextNull()
                            null
                        }
                        JsonToken.BEGIN_OBJECT -> idInfoV2TypeAdapter.read(`in`)
                        else -> throw IllegalStateException("Expected a ${JsonToken.BEGIN_OBJECT} but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }
                "action_redirect_url" -> {
                    _redirectUrl = when (`in`.peek()) {
                        JsonToken.NULL -> throw IllegalStateException("Expected a ${JsonToken.STRING} but was ${`in`.peek()} at path ${`in`.path}")
                        JsonToken.STRING -> `in`.nextString()
                        else -> TypeAdapters.STRING.read(`in`)
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                    }
                }
                "action_app_path" -> {
                    _appPath = when (`in`.peek()) {
                        JsonToken.NULL -> throw IllegalStateException("Expected a ${JsonToken.STRING} but was ${`in`.peek()} at path ${`in`.path}")
                        JsonToken.STRING -> `in`.nextString()
                        else -> TypeAdapters.STRING.read(`in`)
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                    }
                }
                "action_reactnative_path" -> {
                    _reactNativePath = when (`in`.peek()) {
                        JsonToken.NULL -> throw IllegalStateException("Expected a ${JsonToken.STRING} but was ${`in`.peek()} at path ${`in`.path}")
                        JsonToken.STRING -> `in`.nextString()
                        else -> TypeAdapters.STRING.read(`in`)
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                    }
                }
                "groupid" -> {
                    // Takes the Long path like action_id, so values beyond the Int range are
                    // accepted here.
                    _groupId = when (`in`.peek()) {
                        JsonToken.NUMBER -> `in`.nextLong()
                        JsonToken.NULL -> throw IllegalStateException("Expected a ${JsonToken.NUMBER} but was ${`in`.peek()} at path ${`in`.path}")
                        else -> (TypeAdapters.LONG.read(`in`)
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Long")) as Long
                    }
                }
                "grouped_count" -> {
                    _groupedCount = when (`in`.peek()) {
                        JsonToken.NUMBER -> `in`.nextInt()
                        JsonToken.NULL -> throw IllegalStateException("Expected a ${JsonToken.NUMBER} but was ${`in`.peek()} at path ${`in`.path}")
                        else -> (TypeAdapters.INTEGER.read(`in`)
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Int")) as Int
                    }
                }
                "avatar_image" -> {
                    _avatarImage = when (`in`.peek()) {
                        JsonToken.NULL -> throw IllegalStateException("Expected a ${JsonToken.STRING} but was ${`in`.peek()} at path ${`in`.path}")
                        JsonToken.STRING -> `in`.nextString()
                        else -> TypeAdapters.STRING.read(`in`)
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                    }
                }
                "apprl" -> {
                    _appUrl = when (`in`.peek()) {
                        JsonToken.NULL -> throw IllegalStateException("Expected a ${JsonToken.STRING} but was ${`in`.peek()} at path ${`in`.path}")
                        JsonToken.STRING -> `in`.nextString()
                        else -> TypeAdapters.STRING.read(`in`)
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                    }
                }
                "trace_id" -> {
                    _traceId = when (`in`.peek()) {
                        JsonToken.NULL -> throw IllegalStateException("Expected a ${JsonToken.STRING} but was ${`in`.peek()} at path ${`in`.path}")
                        JsonToken.STRING -> `in`.nextString()
                        else -> TypeAdapters.STRING.read(`in`)
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                    }
                }
                "rich_images" -> {
                    // Same rules as images: a null list is allowed, but null elements are
                    // rejected.
                    _richImages = when (`in`.peek()) {
                        JsonToken.NULL -> {
                            `in`.nextNull()
                            null
                        }
                        JsonToken.BEGIN_ARRAY -> {
                            val collection = mutableListOf<String>()
                            `in`.beginArray()
                            while (`in`.hasNext()) {
                                collection.add(
                                    when (`in`.peek()) {
                                        JsonToken.NULL -> throw IllegalStateException("Expected a ${JsonToken.STRING} but was ${`in`.peek()} at path ${`in`.path}")
                                        JsonToken.STRING -> `in`.nextString()
                                        else -> TypeAdapters.STRING.read(`in`)
                                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                                    }
                                )
                            }
                            `in`.endArray()
                            collection
                        }
                        else -> throw IllegalStateException("Expected a ${JsonToken.BEGIN_ARRAY} but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }
                "pc_redirect_url" -> {
                    _pcRedirectUrl = when (`in`.peek()) {
                        JsonToken.NULL -> throw IllegalStateException("Expected a ${JsonToken.STRING} but was ${`in`.peek()} at path ${`in`.path}")
                        JsonToken.STRING -> `in`.nextString()
                        else -> TypeAdapters.STRING.read(`in`)
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                    }
                }
                "status" -> {
                    _status = when (`in`.peek()) {
                        JsonToken.NUMBER -> `in`.nextInt()
                        JsonToken.NULL -> throw IllegalStateException("Expected a ${JsonToken.NUMBER} but was ${`in`.peek()} at path ${`in`.path}")
                        else -> (TypeAdapters.INTEGER.read(`in`)
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Int")) as Int
                    }
                }
                "ar_big_banner" -> {
                    _arBigBanner = when (`in`.peek()) {
                        JsonToken.NULL -> throw IllegalStateException("Expected a ${JsonToken.STRING} but was ${`in`.peek()} at path ${`in`.path}")
                        JsonToken.STRING -> `in`.nextString()
                        else -> TypeAdapters.STRING.read(`in`)
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                    }
                }
                "rich_contents" -> {
                    // As with id_info, the nested adapter gets the reader at the object's opening
                    // brace and must consume through its closing brace.
                    _richContents = when (`in`.peek()) {
                        JsonToken.NULL -> {
                            `in`.nextNull()
                            null
                        }
                        JsonToken.BEGIN_OBJECT -> richContentTypeAdapter.read(`in`)
                        else -> throw IllegalStateException("Expected a ${JsonToken.BEGIN_OBJECT} but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }
                "isUnRead" -> {
                    // The BOOLEAN adapter fallback parses a string token: "true" in any letter
                    // case gives true and any other string gives false. A number token throws.
                    _isUnRead = when (`in`.peek()) {
                        JsonToken.NULL -> throw IllegalStateException("Expected a ${JsonToken.BOOLEAN} but was ${`in`.peek()} at path ${`in`.path}")
                        JsonToken.BOOLEAN -> `in`.nextBoolean()
                        else -> TypeAdapters.BOOLEAN.read(`in`)
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Boolean")
                    }
                }
                else -> `in`.skipValue()
            }
        }
        // Consumes the closing brace; without it, the caller's reader would still be inside this
        // object.
        `in`.endObject()
        // Named arguments bind each local to its property, so reordering the locals or the JSON
        // keys cannot mix fields up. Every field, whether read or defaulted, is passed explicitly.
        return ActionContentV2(
            actionId = _actionId,
            content = _content,
            redirectType = _redirectType,
            images = _images,
            createTime = _createTime,
            actionType = _actionType,
            title = _title,
            itemCount = _itemCount,
            idInfo = _idInfo,
            redirectUrl = _redirectUrl,
            actionCate = _actionCate,
            appPath = _appPath,
            reactNativePath = _reactNativePath,
            groupId = _groupId,
            groupedCount = _groupedCount,
            avatarImage = _avatarImage,
            appUrl = _appUrl,
            traceId = _traceId,
            richImages = _richImages,
            pcRedirectUrl = _pcRedirectUrl,
            status = _status,
            arBigBanner = _arBigBanner,
            richContents = _richContents,
            unread = _isUnRead,
        )
    }
}
