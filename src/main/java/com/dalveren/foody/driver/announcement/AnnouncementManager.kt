package com.dalveren.foody.driver.announcement

import android.content.Context
import android.os.Bundle
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import app.announcement.AnnouncementApi
import app.announcement.AnnouncementContent
import app.announcement.ContentCard
import app.announcement2.AnnouncementRecord
import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import app.popup.PopupController
import app.popup3.PopRequest
import app.prefs.Result2
import vn.foody.delivery.R
import app.services.SpearServiceLoader
import app.util.LazyFactory
import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.addNumber
import com.dalveren.android.base.common.gson.addString
import com.dalveren.android.network.service.INetworkService
import com.dalveren.android.router.service.IRouterService
import com.dalveren.foody.driver.db.DB
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.ShowDialogConditionChecker
import com.dalveren.foody.driver.login.business.LoginScope
import com.dalveren.foody.driver.pictureuploader.MMSUploadServiceHelper
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.widgets.CommonDialog
import dialog.ConfirmDialogInfo
import kotlin.Lazy
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zr.DialogPopWrapper
import java.lang.ref.WeakReference

/*
  There should be only one instance of AnnouncementManager in the system.
 */
object AnnouncementManager : ShowDialogConditionChecker.ShowDialogListener {
    // Activity is only used to display dialog.
    // Use weak reference to avoid memory leak.
    private var foregroundActivity: WeakReference<FragmentActivity>? = null

    private val announceService: Lazy<AnnouncementApi?> = LazyFactory.create {
        val service = SpearServiceLoader.getService(INetworkService::class.java)
        service?.getRetrofitClient(GlobalConfig.apiUrl)?.create(AnnouncementApi::class.java)
    }

    private fun getAnnounceService(): AnnouncementApi? {
        return announceService.value
    }

    private fun translateText(text: String): String {
        val refactorText = if (MMSUploadServiceHelper.isUsingMMS) {
            val mmsUrl = with(MMSUploadServiceHelper) { text.uploadByMMS(mmsCode = 4506) }
            mmsUrl.ifEmpty {
                GlobalConfig.getImageUrl(text)
            }
        } else {
            GlobalConfig.getImageUrl(text)
        }
        return refactorText
    }

    @WorkerThread
    private fun fetchAnnouncementFromNetwork(): Result2<AnnouncementContent> {
        LogManager.logWarning(tag = "AnnouncementManager") { "fetchAnnouncement() >>> prepare to fetch announcement." }
        return try {
            val announceService = getAnnounceService()

            val result = announceService?.getPopups(
                1,
                10,
            )?.execute() ?: return Result2.Error(Exception("Spear network service unavailable"))

            if (result.isSuccessful) {
                // Empty response body.
                val data = result.body()
                if (data == null) {
                    LogManager.logInfo(tag = "AnnouncementManager") { "Response body is empty." }
                    return Result2.Error(Exception("Response body is empty"))
                }

                // Data is exist but business logic error.
                if (data.code != 0) {
                    LogManager.logInfo(tag = "AnnouncementManager") { "Business logic error. code: ${data.code}" }
                    return Result2.Error(Exception(data.msg))
                }

                // Empty news data.
                val content = data.data
                content ?: return Result2.Error(Exception("Response data is empty"))
                Result2.Success(content)
            } else {
                // Network error.
                LogManager.logInfo(tag = "AnnouncementManager") { "Network error." }
                Result2.Error(Exception("Request error, error code: ${result.code()}"))
            }
        } catch (e: Throwable) {
            Result2.Error(Exception(e))
        }
    }

    // Return the first unread id.
    private suspend fun filterUnread(ids: List<Long>): Long? {
        return withContext(HandlerDispatchers.getImmediateDispatcher()) {
            val dao = DB.currentUserDB?.getAnnouncementRecordDao()
            val existIds = dao?.findExistingIds(ids) ?: listOf()
            val unread = ids.toMutableList()
            unread.removeAll(existIds)

            val item = unread.firstOrNull()
            if (item == null) {
                LogManager.logWarning(tag = "AnnouncementManager") { "There is no announcements that need to show" }
            }
            item
        }
    }

    @WorkerThread
    private fun recordUserRead(content: ContentCard) {
        LogManager.logWarning(tag = "AnnouncementManager") { "Insert id: ${content.id} into database." }
        val dao = DB.currentUserDB?.getAnnouncementRecordDao()

        if (dao != null) {
            val record = AnnouncementRecord(content.id, content.createTime)
            dao.insert(record)
        } else {
            LogManager.logFatal(tag = "AnnouncementManager") { "Database error. Fail to insert id: ${content.id}" }
        }
    }

    private fun safelyGetString(context: Context, @StringRes stringId: Int): String {
        return try {
            context.resources.getString(stringId)
        } catch (e: Exception) {
            LogManager.logInfo(tag = "AnnouncementManager") { e.message.toString() }
            ""
        }
    }

    @MainThread
    private fun showAnnouncement(activity: FragmentActivity, content: ContentCard) {
        trackImpression(popupId = content.id)
        var buttonList = ""
        val link = content.link
        val okButtonText: String
        if (link.isNullOrBlank()) {
            // If there's no link then there should be only one button "I got it"
            okButtonText = safelyGetString(activity, R.string.i_got_it)
            buttonList = "i_got_it"
        } else {
            okButtonText = safelyGetString(activity, R.string.see_detail)
            buttonList = "see_detail"
        }

        val title = content.title ?: ""
        val description = content.description ?: ""
        val cancelButtonText = safelyGetString(activity, R.string.dismiss)
        val extra = Bundle()
        content.image?.let {
            val url = translateText(text = it)
            with(CommonDialog.PictureSetting) {
                extra.putPictureSetting(url = url, placeHolder = R.drawable.ic_illus_empty)
            }
        }
        val dialogInfo = ConfirmDialogInfo(
            title = title,
            content = description,
            positiveTxt = okButtonText,
            negativeTxt = cancelButtonText,
            dialogType = 5,
            extraData = extra,
        )

        val popupInfo = object : PopupController.OnResultListener {
            override fun onResult(popupCtrl: PopupController?, actionType: Int, data: JsonObject?) {
                when (actionType) {
                    // Dismiss button.
                    -2 -> {
                        trackButtonClick(popupId = content.id, buttonList = "dismiss")
                    }
                    // Confirm button.
                    -1 -> {
                        trackButtonClick(popupId = content.id, buttonList = buttonList)
                        // Record user read.
                        GlobalScope.launch(context = HandlerDispatchers.getImmediateDispatcher()) {
                            recordUserRead(content = content)
                        }

                        // Link is empty. User clicked "I got it" button.
                        val link2 = link
                        if (link2.isNullOrBlank()) return

                        // Open hybrid page
                        SpearServiceLoader.getService(IRouterService::class.java)
                            ?.build("/main/hybrid")
                            ?.putString("url", link)
                            ?.getResult()
                    }
                }
            }
        }
        val request = PopRequest(
            popName = "AnnouncementDialog",
            data = dialogInfo,
            firstHandler = popupInfo,
            activity = activity,
        )
        DialogPopWrapper().showPop(request)
    }

    fun attachActivity(activity: FragmentActivity) {
        ShowDialogConditionChecker.addObserver(observer = this)
        foregroundActivity = WeakReference(activity)
    }

    override fun onShow() {
        foregroundActivity?.get()?.let {
            showAnnouncementWhenConditionMet(activity = it)
        }

        ShowDialogConditionChecker.removeObserver(observer = this)
    }

    private fun showAnnouncementWhenConditionMet(activity: FragmentActivity) {
        LoginScope.launch(HandlerDispatchers.getIoDispatcher()) {
            val response = fetchAnnouncementFromNetwork()
            if (response is Result2.Success) {
                val content = response.data
                val remoteIds = content.contentCards.map {
                    it.id
                }

                val readId = filterUnread(ids = remoteIds)
                if (readId == null) return@launch
                val announceContent = content.contentCards.firstOrNull { it.id == readId }
                announceContent?.let {
                    withContext(context = HandlerDispatchers.getMainDispatcher()) {
                        showAnnouncement(activity = activity, content = it)
                    }
                }
            } else if (response is Result2.Error) {
                LogManager.logInfo(tag = "AnnouncementManager") { "Fetch announcement error: ${response.exception.message}" }
            }
        }
    }

    private fun trackButtonClick(popupId: Long, buttonList: String) {
        val extra = JsonObject()
        extra.addNumber("popup_id", popupId)
        extra.addString("button_type", buttonList)
        TrackerUtils.trackUserBehavior(
            "foody_driver_home",
            "popup",
            "button",
            "click",
            extra,
        )
    }

    private fun trackImpression(popupId: Long) {
        val extra = JsonObject()
        extra.addNumber("popup_id", popupId)
        TrackerUtils.trackUserBehavior(
            "foody_driver_home",
            "popup",
            operation = "impression",
            data = extra,
        )
    }
}
