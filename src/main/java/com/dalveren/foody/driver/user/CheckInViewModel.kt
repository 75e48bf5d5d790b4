/*
 * Runs a queue of check-in pre-tasks one at a time on the main dispatcher, then calls the
 * check-in. start fills the queue and stores a React Native promise. startDoSequenceTask polls
 * each task and asks runCheck whether it is needed. A task whose checkPreconditions returns true
 * pauses the sequence until onActivityResult gets code 1 from it. When the queue is empty,
 * CheckInDiff.doCheckIn runs and its result is published through checkInSuccessLiveData.
 */
package com.dalveren.foody.driver.user

import android.content.Intent
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.combined
import androidx.lifecycle.combinedScope
import androidx.lifecycle.launch
import app.debug.AppContextHolder
import com.facebook.react.bridge.Promise
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.drawer.checkIn.CheckInDiff
import com.dalveren.foody.driver.login.business.LoginScope
import com.dalveren.foody.driver.user.checkinpretask.SelfieCheckInPreTask
import com.dalveren.foody.driver.user.checkinpretask.base.AbstractCheckInPreTask
import com.dalveren.foody.driver.user.checkinpretask.base.TaskCanceledException
import com.dalveren.foody.driver.widgets.ToastUtil
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.withContext
import app.log3.LogManager.logDebug
import app.log3.LogManager.logFatal
import app.log3.LogManager.logInfo
import app.log3.LogManager.logWarning
import app.prefs.Result2
import vn.foody.delivery.R
import java.util.LinkedList

class CheckInViewModel: ViewModel() {
    /**
     * Task being run or awaiting its activity result; onActivityResult ignores results while it is
     * null.
     */
    private var currentTask: AbstractCheckInPreTask? = null
    /**
     * Set to true once a selfie task's preconditions return true; nothing in this class resets it.
     */
    var selfieScheduling: Boolean = false
    private var activityPromise: Promise? = null
    // request codes of the pre-task activities
    private val preTaskActivityResultRequestCodes by lazy {
        listOf(
            2333,
            666,
            2334
        )
    }
    /**
     * Replaced on every start, so a new run drops any tasks left from an earlier one.
     */
    private var taskQueue: LinkedList<AbstractCheckInPreTask> = LinkedList()

    val taskResult = MutableLiveData<Pair<String, Boolean>>()
    val checkInSuccessLiveData: LiveData<Boolean>
        get() = checkInSuccess
    private val checkInSuccess = MutableLiveData<Boolean>()

    val loadingLiveData: LiveData<Boolean>
        get() = loading
    val loading = MutableLiveData(false)

    @MainThread
    fun start(activity: MainActivity, promise: Promise?) {
        val tasks = CheckInDiff.getPreTasks(activity)
        currentTask = null
        activityPromise = promise
        taskQueue = LinkedList(tasks)
        startDoSequenceTask()
    }

    /**
     * 继续上传自拍
     */
    @MainThread
    fun continueUploadSelfie() {
        logDebug(TAG) { "continueUploadSelfie() >>> " }
        // Only a selfie task can restart capture; for any other task, or none, the call does
        // nothing.
        currentTask.let {
            if (it is SelfieCheckInPreTask) {
                it.startSelfieCapture()
            }
        }
    }

    /**
     * 是否为打卡前置任务的Activity结果
     */
    @MainThread
    fun isPreTaskActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Only the request code is checked; resultCode and data are not used.
        return preTaskActivityResultRequestCodes.contains(requestCode)
    }

    /**
     * 通知所有打卡任务完成，即将调用打卡接口
     */
    @AnyThread
    private fun notifyAllTaskFinishAndCheckIn() {
        with(CheckInDiff) {
            // Runs once every queued task has finished or been skipped; the callback's result
            // becomes checkInSuccessLiveData.
            doCheckIn { result ->
                logWarning(TAG) { "notifyAllTaskFinishAndCheckIn() >>> isSelfieScheduling=$selfieScheduling result $result" }
                checkInSuccess.value = result
            }
        }
    }

    @MainThread
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        logDebug(TAG) { "onActivityResult() >>> requestCode=$requestCode, resultCode=$resultCode, data=${data}" }
        val task = currentTask ?: run {
            return
        }
        // 1 means the task is done and the next one starts, 2 stops the whole run with the queue
        // cleared, and any other value leaves the current task waiting.
        when (task.onActivityResult(requestCode, resultCode, data)) {
            1 -> startDoSequenceTask()
            2 -> {
                logFatal(TAG) { "can not process ActivityResult for requestCode=$requestCode, resultCode=$resultCode, data=${data}" }
                taskQueue.clear()
                currentTask = null
            }
            else -> logWarning(TAG) { "onActivityResult() >>> requestCode=$requestCode, resultCode=$resultCode skiped" }
        }
    }

    /**
     * Clearing the promise after resolving turns later calls into no-ops, so only the first answer
     * reaches the caller.
     */
    @MainThread
    fun resolvePromise(accept: Boolean) {
        activityPromise?.resolve(accept)
        activityPromise = null
    }

    fun runByMainDispatcher(block: suspend () -> Unit) {
        combinedScope.combined(LoginScope).launch(HandlerDispatchers.mainDispatcher) {
            block()
        }
    }

    @MainThread
    private fun startDoSequenceTask() {
        combinedScope.combined(LoginScope).launch(HandlerDispatchers.mainDispatcher) {
            // poll returns null on an empty queue, which ends the sequence and triggers the
            // check-in.
            currentTask = taskQueue.poll()
            val task = currentTask
            if (task == null) {
                logDebug(TAG) { "all task finish." }
                notifyAllTaskFinishAndCheckIn()
                return@launch
            }
            // Success(false) skips the task, Error aborts the run, and Success(true) goes on to
            // checkPreconditions.
            val needDo = withContext(HandlerDispatchers.immediateDispatcher) {
                task.runCheck()
            }
            if (needDo is Result2.Success) {
                logWarning(TAG) { "Task[${task.TAG}] needDo=${needDo.data}" }
                if (!needDo.data) {
                    // Each skip launches a fresh coroutine instead of looping; with three tasks
                    // all returning false, three launches poll them and a fourth finds the queue
                    // empty and checks in.
                    startDoSequenceTask()
                    return@launch
                }
            } else if (needDo is Result2.Error) {
                logInfo(TAG) { "startDoSequenceTask() >>> sth wrong with ${task.TAG} needDo procedure:${needDo.exception}" }
                // The run stops here with the queue untouched; a cancelled task gets no toast,
                // while any other error shows the network error toast.
                resolvePromise(false)
                if (needDo.exception !is TaskCanceledException) {
                    ToastUtil.instance.showTextResToast(
                        AppContextHolder.accessors.requireContext(),
                        R.string.network_error,
                        1
                    )
                }
                return@launch
            }
            // Reached only for Success(true); the promise is answered false before the task's own
            // checks run.
            resolvePromise(false)
            val success = task.checkPreconditions()
            // True means the task now drives the flow and the sequence waits for onActivityResult;
            // false moves straight on to the next task.
            if (success) {
                if (task is SelfieCheckInPreTask) {
                    selfieScheduling = true
                }
                return@launch
            }
            startDoSequenceTask()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Answers any still-pending promise with false so its caller is not left waiting.
        resolvePromise(false)
    }

    companion object {
        private const val TAG = "CheckInViewModel"
    }
}
