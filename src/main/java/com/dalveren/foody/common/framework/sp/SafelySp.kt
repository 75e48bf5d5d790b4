package com.dalveren.foody.common.framework.sp

import android.content.SharedPreferences
import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * SharedPreferences kept in [file] in the platform's xml form (<map> of typed entries). Each commit
 * writes the whole map and syncs it to disk. Used by SafelySpManager below API 26.
 */
class SafelySp(private val file: File, private val mode: Int) : SharedPreferences {
    private val map = HashMap<String, Any?>()
    private val listeners = HashSet<SharedPreferences.OnSharedPreferenceChangeListener>()

    init {
        if (file.exists()) load()
    }

    private fun load() {
        var input: FileInputStream? = null
        try {
            input = FileInputStream(file)
            val parser = Xml.newPullParser()
            parser.setInput(input, "utf-8")
            var set: MutableSet<String>? = null
            var setName: String? = null
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.END_TAG && parser.name == "set") {
                    map[setName!!] = set
                    set = null
                }
                if (parser.eventType != XmlPullParser.START_TAG) continue
                val name = parser.getAttributeValue(null, "name")
                val value = parser.getAttributeValue(null, "value")
                when (parser.name) {
                    "string" -> if (set != null) set.add(parser.nextText()) else map[name] = parser.nextText()
                    "int" -> map[name] = value.toInt()
                    "long" -> map[name] = value.toLong()
                    "float" -> map[name] = value.toFloat()
                    "boolean" -> map[name] = value.toBoolean()
                    "set" -> { set = HashSet(); setName = name }
                }
            }
        } catch (e: Exception) {
            SpHelper.handleException("load ${file.name}", e)
        } finally {
            FileUtils.closeQuietly(input)
        }
    }

    @Synchronized private fun write(): Boolean {
        val out = try {
            FileOutputStream(file)
        } catch (e: Exception) {
            SpHelper.handleException("open ${file.name}", e)
            return false
        }
        try {
            val serializer = Xml.newSerializer()
            serializer.setOutput(out, "utf-8")
            serializer.startDocument("utf-8", true)
            serializer.startTag(null, "map")
            synchronized(this) {
                for ((name, value) in map) {
                    when (value) {
                        is String -> serializer.startTag(null, "string").attribute(null, "name", name).text(value).endTag(null, "string")
                        is Set<*> -> {
                            serializer.startTag(null, "set").attribute(null, "name", name)
                            value.forEach { serializer.startTag(null, "string").text(it as String).endTag(null, "string") }
                            serializer.endTag(null, "set")
                        }
                        else -> {
                            val tag = when (value) {
                                is Int -> "int"; is Long -> "long"; is Float -> "float"; else -> "boolean"
                            }
                            serializer.startTag(null, tag).attribute(null, "name", name)
                                .attribute(null, "value", value.toString()).endTag(null, tag)
                        }
                    }
                }
            }
            serializer.endTag(null, "map")
            serializer.endDocument()
        } catch (e: Exception) {
            SpHelper.handleException("write ${file.name}", e)
            FileUtils.closeQuietly(out)
            return false
        }
        return FileUtils.sync(out)
    }

    @Synchronized override fun getAll(): Map<String, *> = HashMap(map)

    @Synchronized override fun getString(key: String?, defValue: String?): String? = map[key] as String? ?: defValue

    @Suppress("UNCHECKED_CAST")
    @Synchronized override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? =
        (map[key] as Set<String>?)?.toMutableSet() ?: defValues

    @Synchronized override fun getInt(key: String?, defValue: Int): Int = map[key] as Int? ?: defValue

    @Synchronized override fun getLong(key: String?, defValue: Long): Long = map[key] as Long? ?: defValue

    @Synchronized override fun getFloat(key: String?, defValue: Float): Float = map[key] as Float? ?: defValue

    @Synchronized override fun getBoolean(key: String?, defValue: Boolean): Boolean = map[key] as Boolean? ?: defValue

    @Synchronized override fun contains(key: String?): Boolean = map.containsKey(key)

    override fun edit(): SharedPreferences.Editor = Editor()

    @Synchronized override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        listeners.add(listener)
    }

    @Synchronized override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        listeners.remove(listener)
    }

    private inner class Editor : SharedPreferences.Editor {
        private val changes = HashMap<String, Any?>()
        private var clear = false

        private fun put(key: String?, value: Any?) = apply { changes[key!!] = value }

        override fun putString(key: String?, value: String?) = put(key, value)
        override fun putStringSet(key: String?, values: MutableSet<String>?) = put(key, values?.toSet())
        override fun putInt(key: String?, value: Int) = put(key, value)
        override fun putLong(key: String?, value: Long) = put(key, value)
        override fun putFloat(key: String?, value: Float) = put(key, value)
        override fun putBoolean(key: String?, value: Boolean) = put(key, value)
        override fun remove(key: String?) = put(key, null)
        override fun clear() = apply { clear = true }

        override fun commit(): Boolean {
            val changed: List<SharedPreferences.OnSharedPreferenceChangeListener>
            synchronized(this@SafelySp) {
                if (clear) map.clear()
                for ((key, value) in changes) if (value == null) map.remove(key) else map[key] = value
                changed = listeners.toList()
            }
            val written = write()
            for (key in changes.keys) changed.forEach { it.onSharedPreferenceChanged(this@SafelySp, key) }
            return written
        }

        override fun apply() {
            commit()
        }
    }
}
