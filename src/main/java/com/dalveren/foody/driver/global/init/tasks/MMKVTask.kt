/*
 * Copies a fixed set of SharedPreferences files into MMKV once. run() registers the log handler
 * first. It then checks a boolean flag in the default MMKV instance, and while the flag is unset,
 * migrateSharedPrefs imports each listed file that exists on disk and deletes its XML afterwards.
 * The flag is written only after migrateSharedPrefs returns, so a throw during any import leaves
 * the flag unset and the migration runs again next time.
 */
package com.dalveren.foody.driver.global.init.tasks

import android.content.Context
import com.dalveren.foody.common.framework.sp.SafelySpManager
import com.dalveren.foody.driver.global.init.tasks.mmkv.MMKVLogger
import com.tencent.mmkv.MMKV
import app.debug.AppContextHolder.getAppContext
import base.isFileAccessible
import app.log3.LogManager
import app.prefs.SharedPrefsProvider
import app.init3.RunnableTaskBase
import java.io.File

class MMKVTask : RunnableTaskBase() {

    companion object {
        private const val TAG = "MMKVTask"
    }

    private fun getSharedPrefsFile(name: String): File? {
        // The prefs folder is treated as a sibling of the cache directory: a cache at X/cache
        // gives X/shared_prefs/Login.xml. A null parent means no file is checked.
        val parentPath = getAppContext().cacheDir.parent ?: return null
        return File(parentPath + File.separator + "shared_prefs" + File.separator + "$name.xml")
    }

    private fun migrateSharedPrefs(vararg names: String) {
        val shouldMigrateFiles = arrayListOf<String>()
        names.forEach {
            val file = getSharedPrefsFile(it)
            if (file != null && file.isFileAccessible()) {
                shouldMigrateFiles.add(it)
            }
        }
        shouldMigrateFiles.forEach { name ->
            val sp = SharedPrefsProvider.getPrefs(name) as MMKV
            getAppContext()
            sp.importFromSharedPreferences(SafelySpManager.getSafelySp(name, Context.MODE_PRIVATE))
            LogManager.logDebug(TAG) { "Finished migrate sp: $name" }
            // The XML is deleted only after its import, so if the migration runs again, the
            // accessibility check skips names that were already moved.
            getSharedPrefsFile(name)?.delete()
        }
    }

    override fun run() {
        MMKV.registerHandler(MMKVLogger())
        if (MMKV.defaultMMKV().decodeBool("K_HAS_FINISHED_MIGRATE", false).not()) {
            migrateSharedPrefs(
                "App_Config",
                "CoreServer",
                "global",
                "hardware",
                "Login",
                "network",
                "ReactKV",
                "react_debug_info",
                "UISettingStore",
                "pop_manager_sp_info",
            )
            MMKV.defaultMMKV().encode("K_HAS_FINISHED_MIGRATE", true)
        }
    }
}
