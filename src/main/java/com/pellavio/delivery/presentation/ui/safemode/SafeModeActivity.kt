/*
 * Offers a recovery screen with two actions: wiping the app's local data, and leaving through
 * ReLaunchUtils.relaunchApp. onCreate applies the stored language before inflating the layout. It
 * then wires the back icon and the exit button to SafeModeClickListener with types 0 and 1, and
 * the clear button to an inline listener. The clear path runs on the IO dispatcher and empties
 * internal storage, then external storage. It then posts a Toast on the main dispatcher, and only
 * after that calls relaunchApp and finish. The isCleaning flag, captured by that listener, is the
 * only state shared between clicks.
 */
package com.pellavio.delivery.presentation.ui.safemode

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import app.common.storage.kv.mmkv.MmkvHolder
import app.delivery.core.util.ResourceUtils
import app.concurrent.HandlerDispatchers as AppDispatchers
import com.dalveren.foody.driver.global.ReLaunchUtils
import com.tencent.mmkv.MMKV
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.appcompat.app.AppCompatActivity
import vn.foody.delivery.R

// Safe Mode 화면: 데이터 삭제와 종료 처리
class SafeModeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The language is set before setContentView so that the inflated layout and the title
        // string below resolve in that locale. The decoded value is passed to setLanguage
        // unchanged, even when it is null.
        ResourceUtils.setLanguage(this, MmkvHolder.getMmkv("NowPartners").decodeString("LanguageSetting"))
        setContentView(R.layout.fd_activity_safe_mode)
        // 앱바 제목
        findViewById<TextView>(R.id.tv_app_bar_title)?.typeface = Typeface.DEFAULT_BOLD
        findViewById<TextView>(R.id.tv_app_bar_title)?.text = ResourceUtils.getString(R.string.fd_app_name)
        // 앱바 뒤로 가기
        findViewById<AppCompatImageView>(R.id.iv_app_bar_back)?.setOnClickListener(SafeModeClickListener(0, this))
        // This local is captured by the listener and is set once and never cleared. The clear
        // action can therefore start at most once per activity instance, and repeated taps during
        // the wipe are ignored.
        var isCleaning = false
        findViewById<Button>(R.id.btn_clear_data).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isCleaning) return
                isCleaning = true
                // The coroutine is not tied to the activity lifecycle, so the wipe continues even
                // if the screen is closed partway through. All file work stays off the main
                // thread.
                GlobalScope.launch(AppDispatchers.ioDispatcher) {
                    val context = this@SafeModeActivity
                    // 1. 내부 저장소 삭제
                    val packageName = context.cacheDir.parent
                    if (packageName != null) {
                        try {
                            val file = File(packageName)
                            val files = file.listFiles()
                            if (files != null) {
                                for (f in files) {
                                    if (f.isDirectory) {
                                        // Only the databases and shared_prefs folders are emptied
                                        // here, and other top-level folders are left alone. The
                                        // two folders themselves stay in place; only their
                                        // children are removed.
                                        if (f.name.equals("databases") || f.name.equals("shared_prefs")) {
                                            if (!f.exists()) {
                                                continue
                                            } else if (f.isDirectory) {
                                                // listFiles returns null on an I/O error or for a
                                                // non-directory, so a null result simply skips this
                                                // folder.
                                                val children = f.listFiles()
                                                if (children != null) {
                                                    for (child in children) {
                                                        if (child.isDirectory) {
                                                            child.deleteRecursively()
                                                        } else {
                                                            child.delete()
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // cacheDir/*
                            run {
                                // Empties cacheDir the same way and keeps the directory itself.
                                // For example, a cache holding a folder img and a file a.tmp loses
                                // img through deleteRecursively and a.tmp through delete.
                                val f = context.cacheDir
                                if (f != null && f.exists() && f.isDirectory) {
                                    val children = f.listFiles()
                                    if (children != null) {
                                        for (child in children) {
                                            if (child.isDirectory) {
                                                child.deleteRecursively()
                                            } else {
                                                child.delete()
                                            }
                                        }
                                    }
                                }
                            }
                            // filesDir/*
                            run {
                                // Empties filesDir with the same rules as cacheDir.
                                val f = context.filesDir
                                if (f != null && f.exists() && f.isDirectory) {
                                    val children = f.listFiles()
                                    if (children != null) {
                                        for (child in children) {
                                            if (child.isDirectory) {
                                                child.deleteRecursively()
                                            } else {
                                                child.delete()
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // One try block covers all three internal steps. An exception while
                            // emptying databases or shared_prefs therefore skips the cacheDir and
                            // filesDir cleanup. The exception is discarded, and the flow continues
                            // to external storage.
                            e.message
                        }
                    }
                    // 2. 외부 저장소 삭제 (safe하게 try-catch)
                    try {
                        // external cacheDir/*
                        val externalCache = context.externalCacheDir
                        // externalCacheDir is null when shared storage is unavailable, and in that
                        // case this step does nothing.
                        if (externalCache != null && externalCache.exists() && externalCache.isDirectory) {
                            val children = externalCache.listFiles()
                            if (children != null) {
                                for (child in children) {
                                    if (child.isDirectory) {
                                        child.deleteRecursively()
                                    } else {
                                        child.delete()
                                    }
                                }
                            }
                        }
                        // external filesDir/*
                        val externalFilesParent = context.getExternalFilesDir("safemode")?.parentFile
                        // getExternalFilesDir("safemode") returns a subfolder of the app's
                        // external files root and creates it if needed. Taking its parent targets
                        // that root, so every folder under it, including safemode itself, is
                        // emptied.
                        if (externalFilesParent != null && externalFilesParent.exists() && externalFilesParent.isDirectory) {
                            val children = externalFilesParent.listFiles()
                            if (children != null) {
                                for (child in children) {
                                    if (child.isDirectory) {
                                        child.deleteRecursively()
                                    } else {
                                        child.delete()
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // An exception here abandons the remaining external deletions but does not
                        // stop the Toast and relaunch below.
                        e.message
                    }
                    // 결과 Toast (fd_clear_cache_data) 및 앱 재시작
                    withContext(AppDispatchers.mainDispatcher) {
                        Toast.makeText(context, R.string.fd_clear_cache_data, Toast.LENGTH_SHORT).show()
                    }
                    // Both calls run after the Toast is posted, back on the coroutine's IO
                    // dispatcher.
                    ReLaunchUtils.relaunchApp()
                    finish()
                }
            }
        })
        // 2. 앱 종료
        findViewById<Button>(R.id.btn_exit).setOnClickListener(SafeModeClickListener(1, this))
    }
}
