/*
 * Runs the receipt upload screen as a state machine in LiveData: TAKE_PHOTO, then UPLOAD while
 * sending, then FINISH on success or back to PREVIEW on failure. submit() reads filePath, resets
 * progress and hands the path to an upload task that is bound to this ViewModel's progress
 * LiveData and callbacks. On success the returned url key becomes fileId and is written to a file
 * cache under deliveryId, so deliveryId must be set before submit().
 */
package com.dalveren.foody.driver.order.uploadreceipt

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.concurrent.HandlerDispatchers
import app.log3.LogManager.logFatal
import app.log3.LogManager.logInfo
import app.log3.LogManager.logWarning
import vn.foody.delivery.R
import com.dalveren.apm.filecache.service.FileCacheService
import com.dalveren.apm.filecache.service.clean.CleanStrategyBuilder
import com.dalveren.apm.filecache.service.clean.TriggerType
import com.dalveren.apm.filecache.service.extension.ensureEmpty
import com.dalveren.apm.filecache.service.extension.obtain
import com.dalveren.apm.filecache.service.extension.safelyWrite
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.order.uploadreceipt.UploadReceiptState.FINISH
import com.dalveren.foody.driver.order.uploadreceipt.UploadReceiptState.PREVIEW
import com.dalveren.foody.driver.order.uploadreceipt.UploadReceiptState.TAKE_PHOTO
import com.dalveren.foody.driver.order.uploadreceipt.UploadReceiptState.UPLOAD
import com.dalveren.foody.driver.pictureuploader.MMSUploadServiceHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import upload.UploadFile

class UploadReceiptViewModel : ViewModel() {
    var deliveryId = ""
    val state = MutableLiveData(TAKE_PHOTO)
    val progress = MutableLiveData(0)
    val filePath = MutableLiveData("")
    /**
     * Written only by onSubmitSuccess; callers can read it but not set it.
     */
    var fileId = ""
        private set
    val errorMessage = MutableLiveData<String>()


    /**
     * Posts an error and returns to PREVIEW so the user can submit the same file again.
     */
    private fun onSubmitFailed(uploadFile: UploadFile?) {
        errorMessage.postValue(Utils.getResString(R.string.server_error))
        state.postValue(PREVIEW)
        logFatal(TAG) { "[onSubmitFailed] deliveryId=$deliveryId" }
    }

    private fun onSubmitSuccess(uploadFile: UploadFile) {
        // The url key comes from the helper's extension on UploadFile and is used as the file id.
        val urlKey = with(MMSUploadServiceHelper) { uploadFile.getUploadUrl() }
        fileId = urlKey
        persistUploadResult(deliveryId, urlKey)
        state.postValue(FINISH)
        logWarning(TAG) { "[onSubmitSuccess] deliveryId=$deliveryId urlKey=$urlKey" }
    }

    // Stores the uploaded file id in the "receipt" cache, one file per delivery
    private fun persistUploadResult(deliveryId: String, fileId: String) {
        // A blank deliveryId or fileId skips the write and only logs it.
        if (deliveryId.isNotBlank() && fileId.isNotBlank()) {

            logWarning(TAG) { "start to persist upload result. deliveryId = $deliveryId, fileId = $fileId." }

            // GlobalScope is not tied to this ViewModel, so the write is not cancelled when
            // viewModelScope is.
            GlobalScope.launch(HandlerDispatchers.getImmediateDispatcher()) {
                val upFileCacheFileDir = FileCacheService.fetch(
                    key = "receipt",
                    persist = true,
                    cleanStrategy = CleanStrategyBuilder.count(TriggerType.FETCH, 10)
                )
                try {
                    // The file is named after deliveryId and emptied first, so it holds only the
                    // latest fileId.
                    upFileCacheFileDir.obtain(deliveryId).also {
                        it.ensureEmpty()
                    }.safelyWrite {
                        it.write(fileId)
                    }
                } catch (e: Exception) {
                    logInfo(TAG) { "persist upload result error. ${e.message}." }
                }
            }
        } else {
            logInfo(TAG) { "can not persist upload result with invalid data. deliveryId = $deliveryId, fileId = $fileId." }
        }

    }

    fun submit() {
        val url = filePath.value
        // A null or blank path returns without changing state or progress.
        if (null == url || url.isBlank()) {
            return
        }
        // Progress is reset before the switch to UPLOAD, so a previous run's value is not shown.
        progress.postValue(0)
        state.postValue(UPLOAD)
        // refresh() is called only after loading and both callbacks are assigned.
        MMSUploadServiceHelper.createReceiptTask(url, viewModelScope).apply {
            loading = progress
            onSuccess = ::onSubmitSuccess
            onFailure = ::onSubmitFailed
            refresh()
        }
    }

    companion object {
        private const val TAG = "UploadReceiptViewModel"
    }

}
