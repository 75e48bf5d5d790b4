/*
 * Persists A/B testing data in two backends: the single key "Data" goes to a SharedPreferences
 * file obtained through SafelySpManager, and every other key goes to the default MMKV instance.
 * The init block sets MMKV's root directory under filesDir, so an instance must be constructed
 * before any non-"Data" key is read or written.
 */
package abtest.storage

import app.logging5.Logger2
import android.content.Context
import android.content.SharedPreferences
import config.ConfigManager2
import app.util.common.KeyValueStore
import com.dalveren.foody.common.framework.sp.SafelySpManager
import com.tencent.mmkv.MMKV

/**
 * ABTesting 实验存储策略
 */
class AbTestStorage(context: Context) : KeyValueStore {
    /**
     * The !! makes construction throw if SafelySpManager returns null.
     */
    var sharedPrefs: SharedPreferences = SafelySpManager.getSafelySp(ABT_DATA_STORE, Context.MODE_PRIVATE)!!

    init {
        val root = MMKV.initialize(
            context,
            context.filesDir.absolutePath + "/mmkv/abt/"
        )
        if (ConfigManager2.ToggleFlagA.enabled) Logger2.info("ABT", "MMKV root dir:$root")
    }

    override fun hasEntry(key: String, value: String): Boolean {
        if (ConfigManager2.ToggleFlagA.enabled) Logger2.info("ABT", "store data: key=$key, value=$value")
        // Despite its name, hasEntry writes the value and returns true whichever backend is used.
        if (ABT_ROOT_KEY == key) {
            sharedPrefs.edit().putString(key, value).apply()
        } else {
            // 已存在时先删除再写入
            if (MMKV.defaultMMKV()!!.containsKey(key)) {
                MMKV.defaultMMKV()!!.removeValueForKey(key)
            }
            MMKV.defaultMMKV()!!.encode(key, value)
        }
        return true
    }

    /**
     * The value argument serves only as the SharedPreferences default for "Data"; MMKV keys ignore
     * it.
     */
    override fun getEntry(key: String, value: String): String? {
        if (ConfigManager2.ToggleFlagA.enabled) Logger2.info("ABT", "load data: key=$key")
        return if (ABT_ROOT_KEY == key) {
            sharedPrefs.getString(key, value)
        } else {
            MMKV.defaultMMKV()!!.decodeString(key)
        }
    }

    companion object {
        private const val ABT_DATA_STORE = "ABTestingConfigData"
        private const val ABT_ROOT_KEY = "Data"
    }
}
