/*
 * Uploads cached tracking rows for one event type and prunes the cache after a successful send.
 * handleData looks up the strategy for eventType and loads up to sendCount rows from CacheManager.
 * It drops ids already awaiting deletion, trims the batch by byte size, builds a request of type T
 * and posts it through SendEventAPI. On success the sent ids are deleted and the strategy and
 * EventSendScheduler are told on the data executor; a failed response or thrown exception only
 * reports failure, so the rows stay cached. The set from getShouldDeleteSet holds ids whose
 * removal returned zero, so later loads skip them and delete or the next success retries their
 * removal.
 */
package com.dalveren.shopeetracker.eventhandler.sender

import app.exceptionreport.ExceptionReporter
import com.dalveren.monitor.network.model.ExceptionSubtypeEnum
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.eventhandler.CacheManager
import com.dalveren.shopeetracker.eventhandler.EventSendScheduler
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.strategy.EventTypeStrategy
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.HttpClientHelper
import com.dalveren.shopeetracker.utils.Logger
import java.io.IOException
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

internal interface EventSenderInterface<T> {

    /**
     * Key into EventTypeStrategyManager.dic; with no entry, handleData and loadData return without
     * sending anything.
     */
    val eventType: Int

    val endPoint: String

    val needGzip: Boolean
        get() = true

    fun getStrategy(): EventTypeStrategy? {
        return EventTypeStrategyManager.dic[eventType]
    }

    /**
     * Has to return the same mutable set on every call, because deleteAction, delete and
     * filterDataByShouldDelete add to, clear and read it across separate calls.
     */
    fun getShouldDeleteSet(): HashSet<Long>

    /**
     * Runs on the calling thread and blocks on both the database query and the HTTP call; only the
     * strategy and scheduler callbacks move to ExecutorsManager.dataService.
     */
    fun handleData() {
        val eventTypeStrategy = getStrategy()

        // Check if we are allowed to send data
        if (eventTypeStrategy == null || !eventTypeStrategy.shouldUpload) {
            return
        }

        // check if endpoint is empty
        if (endPoint.isEmpty()) {
            return
        }

        val cacheModelList = loadData()
        if (cacheModelList.isEmpty()) {
            return
        }

        val requestData: T = buildPostData(cacheModelList)

        if (ShopeeTracker.getInstance().trackLogger != null) {
            ShopeeTracker.getInstance().trackLogger.onStartSendEvents("endpoint: $endPoint", cacheModelList)
        }
        try {

            val response = sendData(requestData)

            // isSuccessful means an HTTP 2xx code; any other code counts as failure and leaves the
            // rows cached for a later attempt.
            if (response.isSuccessful) {
                sendSuccess(cacheModelList)
            } else {
                sendFailed()
            }

        } catch (e: Exception) {

            if (eventType == 6) {
                ExceptionReporter.report(e, ExceptionSubtypeEnum.SEND_DATA)
            }

            sendException(cacheModelList, e)
        }
    }

    fun buildPostData(cacheModels: List<CacheModel>): T

    // Removes the ids still pending deletion from the cache
    fun delete() {
        if (getShouldDeleteSet().isEmpty()) {
            return
        }
        try {
            // get() waits with no timeout; the set is cleared only when at least one row was
            // removed, so a zero count keeps every id for the next attempt.
            val removeCount = CacheManager.removeByIds(getShouldDeleteSet()).get()
            if (removeCount != 0) {
                getShouldDeleteSet().clear()
            }
        } catch (e: Exception) {
            Logger.debug(e.toString())
        }
    }

    /**
     * Runs the strategy's failHandle, which is skipped when there is no strategy, and the
     * scheduler's fail handling on dataService rather than the sender's thread.
     */
    private fun sendFailed() {
        ExecutorsManager.dataService.submit(Runnable {
            getStrategy()?.failHandle()
            EventSendScheduler.handleFail()
        })
    }

    private fun sendSuccess(userActions: List<CacheModel>) {
        deleteAction(userActions)
        if (ShopeeTracker.getInstance().trackLogger != null) {
            ShopeeTracker.getInstance().trackLogger.onSuccessSendEvents("endpoint: $endPoint", userActions)
        }
        ExecutorsManager.dataService.submit(Runnable {
            getStrategy()!!.successHandle()
            EventSendScheduler.handleSuccess()
        })
    }

    private fun sendException(cacheModels: List<CacheModel>, e: Exception) {
        ExecutorsManager.dataService.submit(Runnable {
            getStrategy()!!.failHandle()
            EventSendScheduler.handleFail()
        })
        Logger.debug(e)
        if (ShopeeTracker.getInstance().trackLogger != null) {
            ShopeeTracker.getInstance().trackLogger.onErrorSendEvents("Exception from api.send $endPoint Thread name: ${Thread.currentThread().name}", e, cacheModels)
        }
        ShopeeTracker.getInstance().handler.onException(e)
    }

    private fun deleteAction(cacheModels: List<CacheModel>) {
        // Example: sent ids {1,2} with pending {7} give {1,2,7}; a nonzero count removes all three
        // from the pending set, while zero adds all three so later loads filter them out.
        val actionIdList: HashSet<Long> = HashSet()

        for (cacheModel in cacheModels) {
            actionIdList.add(cacheModel.id)
        }

        Logger.debug("EVENT_SENDER", "before add delete actionIdList = $actionIdList")
        actionIdList.addAll(getShouldDeleteSet())
        Logger.debug("EVENT_SENDER", "actionIdList = $actionIdList")

        if (actionIdList.isNotEmpty()) {
            // Waits at most three seconds; a timeout or failure here propagates to the catch in
            // handleData.
            val removeData = CacheManager.removeByIds(actionIdList).get(3, TimeUnit.SECONDS)
            Logger.debug("EVENT_SENDER", "delete count = $removeData" + "actionIdList count = ${actionIdList.size}")
            if (removeData == 0) {
                getShouldDeleteSet().addAll(actionIdList)
            } else {
                getShouldDeleteSet().removeAll(actionIdList)
            }
        }
        Logger.debug("EVENT_SENDER", "shouldDeleteSet = ${getShouldDeleteSet()}")
    }

    @Throws(IOException::class)
    fun sendData(data: T): Response<ResponseBody> {
        val api = getSendEventAPI()
        // The body comes from data.toString(), so T's toString output is what gets posted as JSON.
        val file = generateRequestBody(data)
        val apiCall = api.send(
            endPoint,
            getUUID(),
            file
        )
        return apiCall.execute()
    }

    private fun loadData(): List<CacheModel> {

        if (getStrategy() == null) {
            return emptyList()
        }

        // Order matters: query the database, drop ids pending deletion, then cap the batch by
        // size, so rows that are skipped don't count toward the limit.
        return filterDateByStrategy(filterDataByShouldDelete(loadDataFromDataBase()))
    }

    private fun loadDataFromDataBase(): List<CacheModel> {
        // sendCount bounds the rows returned; an interruption or execution failure is reported and
        // then treated as no data.
        val listFuture = CacheManager.queryAll(getStrategy()!!.sendCount, eventType)

        var userActionList: List<CacheModel>? = null
        try {
            userActionList = listFuture.get()
        } catch (e: InterruptedException) {
            Logger.debug(e)
            if (ShopeeTracker.getInstance().trackLogger != null) {
                ShopeeTracker.getInstance().trackLogger.onErrorSendEvents("Exception from listFuture.get(), Thread name: ${Thread.currentThread().name}", e, null)
            }
            ShopeeTracker.getInstance().handler.onException(e)
        } catch (e: ExecutionException) {
            Logger.debug(e)
            if (ShopeeTracker.getInstance().trackLogger != null) {
                ShopeeTracker.getInstance().trackLogger.onErrorSendEvents("Exception from listFuture.get(), Thread name: ${Thread.currentThread().name}", e, null)
            }
            ShopeeTracker.getInstance().handler.onException(e)
        }

        if (userActionList == null || userActionList.isEmpty()) {
            return emptyList()
        }

        return userActionList
    }

    private fun filterDataByShouldDelete(userActions: List<CacheModel>): List<CacheModel> {
        val shouldDeleteSet = getShouldDeleteSet()
        Logger.debug("EVENT_SENDER", "shouldDeleteSet = $shouldDeleteSet")
        val returnList = userActions.toMutableList()

        val it = returnList.iterator()
        while (it.hasNext()) {
            val cacheModel = it.next()
            val actionId = cacheModel.id
            if (shouldDeleteSet.contains(actionId)) {
                it.remove()
            }
        }
        Logger.debug("EVENT_SENDER", "should send userActions = $userActions")
        return returnList
    }

    /**
     * Keeps the longest prefix whose total UTF-8 size stays within maxDataSize (1048576 when there
     * is no strategy). With a limit of 1000 and rows of 400, 400 and 300 bytes, the first two are
     * kept (800 bytes) and the third would make 1100. A first row over the limit is kept alone.
     */
    private fun filterDateByStrategy(cacheModels: List<CacheModel>): List<CacheModel> {
        var calculateSize: Long = 0
        val userActionList = ArrayList<CacheModel>()
        for (userAction in cacheModels) {
            var dataSize: Long = userAction.data.toByteArray(Charsets.UTF_8).size.toLong()
            calculateSize += dataSize

            // stop once the total size exceeds the max size of one request
            if (calculateSize > (getStrategy()?.maxDataSize ?: 1048576) && userActionList.isNotEmpty()) {
                break
            }
            userActionList.add(userAction)
        }
        return userActionList
    }

    private fun getSendEventAPI(): SendEventAPI {
        return HttpClientHelper.provideSendEventAPI(needGzip)
    }

    /**
     * Labels the body application/json and takes its content from data.toString(); the size filter
     * measures row data, not this serialized body.
     */
    fun generateRequestBody(data: T): RequestBody =
        RequestBody.create(MediaType.parse("application/json"), data.toString())

    /**
     * Passed by sendData as the X-SPC-DF header value.
     */
    fun getUUID(): String = DeviceInfoManager.fingerPrint
}
