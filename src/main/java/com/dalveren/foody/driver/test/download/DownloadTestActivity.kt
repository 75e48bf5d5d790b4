/*
 * Shows a screen with two buttons that each open another activity: one for a single download task
 * and one for a batch download list. Each lifecycle callback runs the superclass call between
 * begin and end calls on ActivityLifecycleManager.
 */
package com.dalveren.foody.driver.test.download

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import vn.foody.delivery.R

class DownloadTestActivity : AppCompatActivity() {

    /**
     * 单个下载任务
     */
    private fun onSingleTaskClick(view: View) {
        val intent = Intent(this, DownloadSingleTaskActivity::class.java)
        startActivity(intent)
    }

    /**
     * 批量下载任务
     */
    private fun onBatchDownloadClick(view: View) {
        val intent = Intent(this, DownloadTaskListActivity::class.java)
        startActivity(intent)
    }

    /**
     * If the layout resource cannot be found, the exception is logged, the activity is finished
     * and onCreate returns early. On that path no click listeners are attached and createEnd is
     * never reached.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_test_download)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        // Listener setup must come after setContentView, because findViewById searches the
        // inflated layout.
        findViewById<Button>(R.id.btn_test_single_download).setOnClickListener { v -> onSingleTaskClick(v) }
        findViewById<Button>(R.id.btn_test_batch_download).setOnClickListener { v -> onBatchDownloadClick(v) }
        ActivityLifecycleManager.createEnd(this)
    }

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
