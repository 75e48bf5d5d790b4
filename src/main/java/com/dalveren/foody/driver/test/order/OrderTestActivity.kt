/*
 * Builds a debug screen of buttons that replay push payloads stored as asset files. On create, two
 * toggle buttons are added first, then initData scans each directory in orderDirs. It queues a
 * label for each directory and a button for each payload file. Files whose name ends in _detail
 * get no button and are only recorded in detailPaths. A click reads the payload and any matching
 * detail as UTF-8 text and passes both to MockPushHelper.mock, with the two toggle states as they
 * are at click time.
 */
package com.dalveren.foody.driver.test.order

import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.concurrent.HandlerDispatchers
import app.databinding.ViewIds
import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import app.log3.LogManager
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import java.io.InputStream
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import vn.foody.delivery.R

class OrderTestActivity : AppCompatActivity() {

    /**
     * Read on each payload click, so flipping it affects only later mocks; starts false, shown as
     * the online channel.
     */
    private var fromOffline = false

    /**
     * Asset directories scanned in this order; each gets a text label placed before its own
     * buttons.
     */
    private val orderDirs = arrayOf("order", "groupOrder", "fusionOrder", "vnOrder")

    /**
     * A file whose name contains any of these substrings is skipped entirely, both as a button and
     * as a detail.
     */
    private val excludedKeywords = arrayOf("N/A")

    /**
     * Starts true; passed on each click as the conversion flag of MockPushHelper.mock.
     */
    private var convertToNewOrder = true

    companion object {
        private const val TAG = "MockPush#Activity"

        // 一些规则：如果文件名是 xxx_detail，则它作为 xxx push 的 order detail，不单独生成按钮
        // 其余的文件名对应与 push 数据一一对应。
    }

    /**
     * Maps a payload's base name to the asset path of its detail file, keyed by name alone without
     * the directory.
     */
    private val detailPaths = HashMap<String, String>()

    fun initData() {
        // This coroutine only collects Runnables; the nested launch below runs them all on the
        // main dispatcher, so views are added in directory order, then file order.
        GlobalScope.launch(app.concurrent.HandlerDispatchers.getImmediateDispatcher()) {
            val runnables = mutableListOf<Runnable>()
            orderDirs.forEach { orderType ->
                val dirName = orderType
                runnables.add(Runnable {
                    findViewById<LinearLayout>(ViewIds.ll_order_test_btn_container).addView(TextView(this@OrderTestActivity).apply {
                        text = dirName
                    })
                })
                // Names are relative to the directory; a null result leaves only the directory
                // label.
                val orderNames = this@OrderTestActivity.resources.assets.list(orderType)
                if (orderNames != null) {
                    for (name in orderNames) {
                        if (excludedKeywords.any { name.contains(it) }) {
                            continue
                        }

                        // For example, order/abc_detail.json gives simpleName abc_detail, so
                        // detailPaths[abc] becomes order/abc_detail.json and no button is made;
                        // order/abc.json gives a button titled abc.
                        val simpleName = name.substringBeforeLast('.')
                        val relativePath = "$orderType/$name"
                        val outline = "_detail"
                        val isDetail = simpleName.endsWith(outline)
                        if (isDetail) {
                            // 用以将 push 映射的详情存下来
                            val body = simpleName.substring(0, simpleName.length - outline.length)
                            detailPaths[body] = relativePath
                            LogManager.logDebug(TAG) {
                                "[initData] map outline($body) to detail($relativePath)"
                            }
                            continue
                        }


                        // File order does not matter for the pairing, because detailPaths is only
                        // read on click, and a button exists only after the whole scan has
                        // finished.
                        runnables.add(Runnable {
                            addMockProtocolItem(relativePath, simpleName)
                        })
                    }
                }
            }
            GlobalScope.launch(app.concurrent.HandlerDispatchers.getMainDispatcher()) {
                runnables.forEach {
                    it.run()
                }
            }
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The begin and end calls bracket setup; if the layout is missing, the activity finishes
        // early and createEnd is never reached.
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_test_order)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        // The toggles are added before initData queues anything, so they sit above all payload
        // buttons.
        addConvertButton()
        addFromOfflineButton()
        initData()
        ActivityLifecycleManager.createEnd(this)
    }

    private fun addMockProtocolItem(path: String, title: String) {
        createButton(title).setOnClickListener {
            val fileData = readAssetText(path)
            LogManager.logDebug(TAG) {
                "[mockPush] push $path = $fileData"
            }
            // title is the simpleName, so it matches the base-name keys stored for _detail files;
            // a missing or empty path gives a null detail.
            val detailPath = detailPaths[title]
            val detailData = if (detailPath.isNullOrEmpty()) {
                null
            } else {
                readAssetText(detailPath)
            }
            LogManager.logDebug(TAG) {
                "[mockPush] detail $detailPath = $detailData"
            }
            // Nothing is mocked when the payload cannot be read, while a null detail is still
            // passed through.
            if (fileData != null) {
                MockPushHelper.mock(fileData, convertToNewOrder, fromOffline, detailData)
            }
        }
    }

    private fun addConvertButton() {
        val btn = createButton(if (convertToNewOrder) "转换数据成新订单(on)" else "转换数据成新订单(off)")
        btn.setOnClickListener {
            convertToNewOrder = !convertToNewOrder
            btn.text = if (convertToNewOrder) "转换数据成新订单(on)" else "转换数据成新订单(off)"
        }
    }

    private fun addFromOfflineButton() {
        val btn = createButton(if (fromOffline) "切换推送渠道(离线)" else "切换推送渠道(在线)")
        btn.setOnClickListener {
            fromOffline = !fromOffline
            btn.text = if (fromOffline) "切换推送渠道(离线)" else "切换推送渠道(在线)"
        }
    }

    /**
     * Each call appends a full-width button to the container, so call order sets on-screen order.
     */
    private fun createButton(text: String?): Button {
        val btn = Button(this@OrderTestActivity)
        btn.text = text
        btn.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        findViewById<LinearLayout>(ViewIds.ll_order_test_btn_container).addView(btn)
        return btn
    }

    /**
     * Returns null if opening or reading fails, after reporting the error; a failure while closing
     * is only logged in debug builds and keeps the text already read.
     */
    private fun readAssetText(path: String): String? {
        var result: String? = null
        val stream: InputStream? = try {
            this.resources.assets.open(path)
        } catch (e: Throwable) {
            if (AppContextHolder.isDebug()) {
                Log.d("safelyCreate", e.message.toString())
            }
            GlobalErrorReporter.report(e, "safelyCreate fail")
            null
        }
        if (stream != null) {
            try {
                // 因为文件都是 json，所以默认编码选 UTF-8
                result = stream.readBytes().toString(Charsets.UTF_8)
            } catch (e: Throwable) {
                if (AppContextHolder.isDebug()) {
                    Log.d("safelyUse", "block:" + e.message)
                }
                GlobalErrorReporter.report(e, "safelyUse block fail")
            } finally {
                try {
                    stream.close()
                } catch (e: Throwable) {
                    if (AppContextHolder.isDebug()) {
                        Log.d("safelyUse", "close:" + e.message)
                    }
                }
            }
        }
        return result
    }
    /**
     * Each lifecycle override wraps its super call in matching begin and end calls.
     */
    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }
}
