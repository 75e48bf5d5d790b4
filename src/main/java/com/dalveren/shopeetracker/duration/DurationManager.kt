/*
 * Measures how long a page and its sections stay visible, using SystemClock.elapsedRealtime, and
 * sends each measured duration as a tracking event. Each public call reads the clock on the
 * caller's thread and then does its state changes in a task on ExecutorsManager.dataService, which
 * is where pageId, pageModel and sectionMap are updated. Starting a new page first reports and
 * clears everything left from the previous page. Section calls are accepted only while their
 * pageId matches the current page. When the app goes to the background, running durations are
 * added up and saved through CacheManager, and firstTimeLaunchApp later reports those saved models
 * and deletes them.
 */
package com.dalveren.shopeetracker.duration

import android.os.SystemClock
import android.util.Log
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.duration.model.DurationDatabaseModel
import com.dalveren.shopeetracker.duration.model.DurationModel
import com.dalveren.shopeetracker.duration.model.PageEndModel
import com.dalveren.shopeetracker.duration.model.PageStartModel
import com.dalveren.shopeetracker.duration.model.PageUpdateModel
import com.dalveren.shopeetracker.duration.model.SectionHiddenModel
import com.dalveren.shopeetracker.duration.model.SectionShowModel
import com.dalveren.shopeetracker.eventhandler.CacheManager
import com.dalveren.shopeetracker.interfaces.SafeRunnable
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.model.EventDataSource
import com.dalveren.shopeetracker.utils.Logger

/**
 * Page Duration Tracker
 */
object DurationManager {

  const val TAG = "TRACK_DURATION"

  /**
   * Limit on distinct sections per page: a new section beyond this count is dropped, but a section
   * already in the map can still be resumed.
   */
  const val sectionMaxCount = 50

  // -------------------- Cache Data -------------------

  // Page Model
  private var pageModel: DurationModel? = null
  // Section Map
  private var sectionMap = mutableMapOf<String, DurationModel>()

  // PS: used for mapping section to page
  private var pageId: String? = null

  // -------------------- Public API -------------------

  fun trackPageStart(model: PageStartModel) {
    // PS: should be called when app in foreground
    if (!ShopeeTracker.getInstance().isForeground) {
      Logger.error("Don't use this function in background")
      return
    }
    if (model.pageId.isEmpty()) {
      Logger.error("Page Id should not be empty")
      return
    }
    // The clock is read before the task is queued, so time spent waiting on the executor is not
    // counted in the duration.
    val now = SystemClock.elapsedRealtime()
    ExecutorsManager.dataService.execute(object : SafeRunnable {
      override fun safeRun() {
        // Clear all previous page and section before
        if (model.pageId == pageId) {
          Logger.error("Page ID is same as previous page id")
          return
        }
        Logger.debug(TAG, "trackPageStart: current elapsedRealtime = $now, model = $model")
        // endAll runs with isForeground defaulted to true, so any running model is paused at this
        // page's start time, and the old page and its sections are reported up to that moment.
        endAll(now)

        // pageId is set even when shouldReport is false, so sections can still attach to this page
        // while pageModel stays null and no page duration is reported.
        pageId = model.pageId
        if (!model.shouldReport) return
        // A type of 0 marks a page model; log turns it into the "stay_view" operation, and any
        // other type becomes "stay_impression".
        pageModel = DurationModel(
          databaseModel = DurationDatabaseModel(
            positionId = model.positionId,
            trackerId = model.trackerId,
            targetType = model.targetType,
            targetTypeExt = model.targetTypeExt,
            targetProperty = model.targetProperty,
            targetPropertyExt = model.targetPropertyExt
          ),
          uid = model.pageId,
          type = 0,
          startTime = now
        )
      }
    })
  }

  fun trackSectionShow(model: SectionShowModel) {
    // PS: only called when app is in foreground
    if (!ShopeeTracker.getInstance().isForeground) {
      Logger.error("Don't use this function in background")
      return
    }
    if (model.pageId.isEmpty()) {
      Logger.error("Page Id should not be empty")
      return
    }
    val now = SystemClock.elapsedRealtime()

    ExecutorsManager.dataService.execute(object : SafeRunnable {
      override fun safeRun() {
        if (model.pageId != pageId) {
          Logger.error("Page Id should be as same as current page id")
          return
        }
        Logger.debug(TAG, "trackSectionShow: current elapsedRealtime $now, model = $model")
        // The uid joins the current pageId with trackerId, positionId, targetType and
        // targetTypeExt. Two shows that differ only in targetProperty therefore map to the same
        // entry, and the first one's properties are kept.
        var sectionUid = generateSectionUid(model)

        // A section that is shown again is resumed. resume does nothing for a model that is
        // already running, so repeated show calls keep the original startTime.
        if (null != sectionMap[sectionUid]) {
          // Should be a re-appear section
          resume(sectionMap[sectionUid]!!, now)
          return
        }
        // The size check comes after the lookup, so a full map still lets existing sections
        // reappear.
        if (sectionMap.size >= sectionMaxCount) {
          Logger.error("Section count max less than $sectionMaxCount")
          return
        }
        // Hard code position type as 1, which means section
        sectionMap[sectionUid] = DurationModel(
          databaseModel = DurationDatabaseModel(
            positionId = model.positionId,
            trackerId = model.trackerId,
            targetType = model.targetType,
            targetTypeExt = model.targetTypeExt,
            targetProperty = model.targetProperty,
            targetPropertyExt = model.targetPropertyExt
          ),
          uid = sectionUid,
          type = 1,
          startTime = now
        )
      }
    })
  }

  /**
   * This method has no foreground check, unlike the show calls, so a hide that arrives in the
   * background is still applied.
   */
  fun trackSectionHidden(model: SectionHiddenModel) {
    if (model.pageId.isEmpty()) {
      Logger.error("Page Id should not be empty")
      return
    }
    val now = SystemClock.elapsedRealtime()

    // Handle In Another Thread
    ExecutorsManager.dataService.execute(object : SafeRunnable {
      override fun safeRun() {
        if (model.pageId != pageId) {
          Log.e("Duration", "Only update same page id from page start")
          return
        }
        Logger.debug(TAG, "trackSectionHidden: current elapsedRealtime $now, model = $model")

        var sectionUid = generateSectionUid(model)
        if (sectionMap[sectionUid] == null) {
          Log.e("Duration", "Can not find this section!")
          return
        }
        // pause adds the time since startTime. For example, shown at 1000 and hidden at 4000 adds
        // 3000 to durationTime.
        pause(sectionMap[sectionUid]!!, now)
      }
    })
  }

  fun trackPageEnd(model: PageEndModel) {
    if (model.pageId.isEmpty()) {
      Logger.error("Page Id should not be empty")
      return
    }
    val now = SystemClock.elapsedRealtime()
    // The foreground state is read on the caller's thread. If the page ends in the background,
    // endAll does not pause running models, because enterBackground has already added their time
    // up to the moment the app left the foreground.
    val isForeground = ShopeeTracker.getInstance().isForeground

    ExecutorsManager.dataService.execute(object : SafeRunnable {
      override fun safeRun() {
        if (model.pageId != pageId) {
          Logger.error("Can only end same page id from page start")
          return
        }
        Logger.debug(TAG, "trackPageEnd: current elapsedRealtime = $now, model = $model")
        endAll(now, isForeground)
      }
    })
  }

  /**
   * No timestamp is taken here. The new properties replace those stored on pageModel, and endAll
   * reports them when the page ends.
   */
  fun trackPageUpdate(model: PageUpdateModel) {
    if (model.pageId.isEmpty()) {
      Logger.error("Page Id should not be empty")
      return
    }
    ExecutorsManager.dataService.execute(object : SafeRunnable {
      override fun safeRun() {
        if (model.pageId != pageId) {
          Logger.error("Only update same page id from page start")
          return
        }
        if (pageModel == null) {
          Logger.error("Can not update data which should report is false")
          return
        }
        Logger.debug(TAG, "trackPageUpdate:  model = $model")
        pageModel?.databaseModel?.targetProperty = model.targetProperty
        pageModel?.databaseModel?.targetPropertyExt = model.targetPropertyExt
      }
    })
  }

  // -----------------------Internal method-----------------------

  internal fun endAll(currentTime: Long, isForeground: Boolean = true) {
    // The uids are collected so that copies saved to the cache while in the background are removed
    // once these models are reported.
    val uIds = mutableSetOf<String>()
    pageModel?.let {
      uIds.add(it.uid)
      log(it, currentTime, isForeground)
    }
    sectionMap.values.forEach {
      uIds.add(it.uid)
      log(it, currentTime, isForeground)
    }
    // clear resets pageId, so later section, update and end calls are rejected until the next page
    // start.
    clear()
    CacheManager.removeDurationByUIds(uIds)
  }

  internal fun pause(model: DurationModel, currentTime: Long) {
    // The guard stops the same interval from being added twice when hide is called twice.
    if (model.isPause) return
    model.isPause = true
    model.durationTime += (currentTime - model.startTime)
  }

  internal fun resume(model: DurationModel, currentTime: Long) {
    if (!model.isPause) return
    model.isPause = false
    // Only startTime is restarted; the time already collected in durationTime is kept and added to
    // at the next pause.
    model.startTime = currentTime
  }

  private fun generateSectionUid(model: SectionShowModel): String {
    return listOf(
      "pageID: ${pageId ?: ""}",
      "trackerId: ${model.trackerId}",
      "positionId: ${model.positionId}",
      "targetType: ${model.targetType ?: ""}",
      "targetTypeExt: ${model.targetTypeExt ?: ""}"
    ).joinToString("-")
  }

  /**
   * This must build exactly the same string as the SectionShowModel version, or a hide will not
   * find the entry its show created.
   */
  private fun generateSectionUid(model: SectionHiddenModel): String {
    return listOf(
      "pageID: ${pageId ?: ""}",
      "trackerId: ${model.trackerId}",
      "positionId: ${model.positionId}",
      "targetType: ${model.targetType ?: ""}",
      "targetTypeExt: ${model.targetTypeExt ?: ""}"
    ).joinToString("-")
  }

  fun clear() {
    sectionMap.clear()
    pageId = null
    pageModel = null
  }

  // -----------------------App Life Cycle-----------------------

  fun enterBackground() {
    val now = SystemClock.elapsedRealtime()
    Logger.debug(TAG, "enterBackground: current elapsedRealtime $now")

    ExecutorsManager.dataService.execute(object : SafeRunnable {
      override fun safeRun() {
        // This adds running time but does not set isPause, and enterForeground later moves
        // startTime forward. For example, started at 1000, backgrounded at 5000 (adding 4000),
        // foregrounded at 9000: the 4000 ms spent in the background is never counted.
        pageModel?.let { enterBackground(it, now) }
        sectionMap.values.forEach { enterBackground(it, now) }
      }
    })
  }

  fun enterForeground() {
    val now = SystemClock.elapsedRealtime()
    Logger.debug(TAG, "enterForeground: current elapsedRealtime $now")

    ExecutorsManager.dataService.execute(object : SafeRunnable {
      override fun safeRun() {
        pageModel?.let { enterForeground(it, now) }
        sectionMap.values.forEach { enterForeground(it, now) }
      }
    })
  }

  fun firstTimeLaunchApp(currentTime: Long) {
    ExecutorsManager.dataService.execute(object : SafeRunnable {
      override fun safeRun() {
        // The query callback posts its work back onto dataService. Each cached model is reported
        // with its stored durationTime, without being paused, and with is_relaunch set, and is
        // then removed from the cache.
        CacheManager.queryAllDuration(currentTime) { models ->
          ExecutorsManager.dataService.execute {
            val uIds = mutableSetOf<String>()
            models.forEach {
              uIds.add(it.uid)
              log(it, true)
            }
            CacheManager.removeDurationByUIds(uIds)
          }
        }
      }
    })
  }

  internal fun enterBackground(model: DurationModel, currentTime: Long) {
    if (!model.isPause) {
      model.durationTime += (currentTime - model.startTime)
    }
    // The model is saved even when it is paused, so its current durationTime is kept if the
    // process ends while in the background.
    CacheManager.addOrUpdate(model)
  }

  internal fun enterForeground(model: DurationModel, currentTime: Long) {
    if (!model.isPause) {
      model.startTime = currentTime
    }
  }

  // --------------------- Log -----------------------

  private fun log(model: DurationModel, currentTime: Long, isForeground: Boolean) {
    // A model is paused only if it is running and the app is in the foreground; otherwise its
    // durationTime is sent as it already stands.
    if (!model.isPause && isForeground) {
      pause(model, currentTime)
    }
    log(model)
  }

  internal fun log(model: DurationModel, isRelaunch: Boolean = false) {
    val operation = if (model.type == 0) "stay_view" else "stay_impression"
    val databaseModel = model.databaseModel
    // The caller's targetProperty entries are copied into a new map, so adding "duration" and
    // "is_relaunch" does not change the stored model.
    val targetProperty = mutableMapOf<String, Any>().apply {
      databaseModel.targetProperty?.let {
        it.forEach { item ->
          this[item.key] = item.value
        }
      }
    }
    // The duration is in elapsedRealtime milliseconds, summed across every show/hide and
    // foreground interval that was recorded.
    targetProperty["duration"] = model.durationTime
    if (isRelaunch) {
      targetProperty["is_relaunch"] = true
    }
    val dataModel = EventDataSource().apply {
      this.operation = operation
      this.position_id = databaseModel.positionId
      this.tracker_id = databaseModel.trackerId
      this.target_type = databaseModel.targetType
      this.target_type_ext = databaseModel.targetTypeExt
      this.target_property = targetProperty
      this.target_property_ext = databaseModel.targetPropertyExt
    }
    Logger.debug(TAG, "Duration Log: dataSource = $dataModel")
    TrackerFactory.ubtTracker.trackEvent(dataModel)
  }
}
