/*
 * Hosts a test screen whose buttons crash the app, block the main thread for fixed times, throw
 * OutOfMemoryError or keep the activity in a static field. Its horizontal list sleeps while
 * binding rows. Each lifecycle override wraps its super call in matching ActivityLifecycleManager
 * begin and end calls. onCreate must inflate the layout before initView and initFpsList look up
 * views by id.
 */
package com.dalveren.foody.driver.global.init.tasks.apm

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ids.ViewIds
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import vn.foody.delivery.R

/**
 * 问题模拟：崩溃、ANR、OOM、内存泄漏与滑动卡顿
 */
class ApmSimulateActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    ActivityLifecycleManager.createBegin(this)
    super.onCreate(savedInstanceState)
    try {
      setContentView(R.layout.activity_apm_simulate)
    } catch (e: Resources.NotFoundException) {
      AOPHelper.logException(e)
      AOPHelper.safelyFinishActivity(this)
      return
    }
    initView()
    initFpsList()
    ActivityLifecycleManager.createEnd(this)
  }

  fun initView() {
    // Companion function references match the View-to-Unit click listener signature. Each sleep
    // blocks the main thread for 800 ms, 2 s, 6 s or 11 s.
    findViewById<Button>(ViewIds.trigger_crash).setOnClickListener(ApmSimulateActivity::triggerCrash)
    findViewById<Button>(ViewIds.trigger_anr_800).setOnClickListener(ApmSimulateActivity::triggerAnr800)
    findViewById<Button>(ViewIds.trigger_anr_2).setOnClickListener(ApmSimulateActivity::triggerAnr2)
    findViewById<Button>(ViewIds.trigger_anr_6).setOnClickListener(ApmSimulateActivity::triggerAnr6)
    findViewById<Button>(ViewIds.trigger_anr_11).setOnClickListener(ApmSimulateActivity::triggerAnr11)
    findViewById<Button>(ViewIds.trigger_oom).setOnClickListener(ApmSimulateActivity::triggerOom)
    // Stores this activity in the companion's static field, which nothing here clears, so the
    // instance stays reachable after destruction.
    findViewById<Button>(ViewIds.trigger_leak).setOnClickListener { v ->
      current = this@ApmSimulateActivity
    }
  }

  fun initFpsList() {
    with(findViewById<RecyclerView>(ViewIds.trigger_fps)) {
      adapter = FpsAdapter(this@ApmSimulateActivity)
      layoutManager = LinearLayoutManager(this@ApmSimulateActivity).apply {
        this.orientation = LinearLayoutManager.HORIZONTAL
      }
    }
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

  companion object {

    fun triggerCrash(v: View) {
      throw RuntimeException("[ApmSimulateActivity] trigger test crash")
    }

    fun triggerAnr2(v: View) {
      Thread.sleep(2000)
    }

    fun triggerAnr800(v: View) {
      Thread.sleep(800)
    }

    fun triggerAnr6(v: View) {
      Thread.sleep(6000)
    }
    fun triggerAnr11(v: View) {
      Thread.sleep(11_000)
    }

    fun triggerOom(v: View) {
      throw OutOfMemoryError()
    }

    /**
     * Silences the warning about holding an activity Context statically; the leak button sets this
     * field.
     */
    @Suppress("StaticFieldLeak")
    var current: ApmSimulateActivity? = null
  }

  class FpsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val textView: TextView = itemView.findViewById(R.id.tv_apm_demo_item_fps)
  }

  class FpsAdapter(val context: Context) : RecyclerView.Adapter<FpsViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FpsViewHolder {
      return FpsViewHolder(
        LayoutInflater.from(context)
          .inflate(R.layout.rv_item_apm_simulate_fps, parent, false)
      )
    }

    override fun onBindViewHolder(holder: FpsViewHolder, position: Int) {
      // The delay grows with position: item 0 sleeps 0 ms, item 100 sleeps 200 ms and item 199
      // sleeps 398 ms, all on the UI thread.
      val sleepLong = position * 2L
      Thread.sleep(sleepLong)
      holder.textView.text = "左右滑动模拟卡顿$sleepLong"
    }

    override fun getItemCount(): Int {
      // The count is fixed at 200 items, so the longest bind delay is 398 ms.
      return 200
    }
  }
}
