/*
 * Shows a preview of the file given by the FILE_URL intent extra, closing at once when that extra
 * is missing. A local path or file URI goes straight to FilePreviewView; an http or https URL goes
 * to FilePreviewViewModel.downloadFile with a private storage directory, and downloadData then
 * drives progress updates and the preview of the downloaded path. A failed download or any other
 * scheme shows a network-error toast and finishes.
 */
package com.dalveren.sz.library.livechat.view.filepreview

import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.file.preview.FilePreviewFactory
import app.livechat.sdk.LiveChatSdk
import app.livechat.sdk.R
import app.ui.base2.BaseLayoutActivity
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import java.io.File
import java.io.IOException
import utils.ToastManager

class FilePreviewActivity: BaseLayoutActivity() {
    var uri: Uri? = null
    var previewView: FilePreviewView? = null
    lateinit var viewModel: FilePreviewViewModel
    private val tag = "FilePreviewActivity"

    private
    /**
     * Built from the SDK package name plus ".provider" and passed to every showPreview call.
     */
    val providerHelper = FilePreviewFactory(LiveChatSdk.getPackageName() + ".provider")

    override val layoutId: Int
        get() = R.layout.activity_file_preview

    override fun initViews() {
        val fileUrl = intent.getStringExtra("FILE_URL")
        val fileName = intent.getStringExtra("FILE_NAME")
        if (fileUrl == null) {
            Log.i(tag, "url == null")
            finish()
            return
        }

        previewView = findViewById(R.id.file_prev_view)

        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(FilePreviewViewModel::class.java)
        viewModel.ensureInitialized<FilePreviewViewModel>()

        // Completed and Progress are applied only when their fileUrl equals this activity's URL;
        // Failed finishes the activity whatever its URL.
        viewModel.downloadData.observe(this, object: Observer<FilePreviewViewModel.DownloadState> {
            override fun onChanged(value: FilePreviewViewModel.DownloadState) {
                if (value is FilePreviewViewModel.DownloadState.Failed) {
                    showNetworkErrorAndFinish()
                } else if (value is FilePreviewViewModel.DownloadState.Completed) {
                    if (value.fileUrl == fileUrl) {
                        previewView?.showPreview(providerHelper,  value.filePath)
                    }
                } else if (value is FilePreviewViewModel.DownloadState.Progress) {
                    if (value.fileUrl == fileUrl) {
                        previewView?.setProgress(value.progress)
                    }
                }
            }
        })

        loadUri(fileUrl)
    }

    /**
     * Creates the directory and, only when mkdirs created it here, an empty .nomedia file; an
     * IOException from that file is ignored, and a failed mkdirs does nothing further.
     */
    private fun ensureDirectory(dirPath : String) {
        val file = File(dirPath)
        if (file.isDirectory && file.exists()) {
            return
        }

        if (file.mkdirs()) {
            // hide from system gallery
            try {
                val nomedia = File(file.path + File.separator + ".nomedia")
                if (!nomedia.exists()) {
                    nomedia.createNewFile()
                }
            } catch (e: IOException) {
            }
        }
    }

    private
    /**
     * Recomputed on each read, so every access checks or creates filesDir/file_picker.
     */
    val filePickerDir : String get() {
        var dir = application.filesDir.path
        dir = File(dir, "file_picker").path
        ensureDirectory(dir)
        return dir
    }

    private fun loadUri(uriStr : String) {
        Log.i(tag, "setUri： $uriStr")
        val nUri = Uri.parse(uriStr)
        uri = nUri

        if ((nUri.scheme == null || nUri.scheme?.isEmpty() == true) &&
                nUri.isHierarchical
                || (nUri.scheme == "file")) {
            val file  = File(nUri.path!!)
            // Passes the original string, not the parsed path.
            previewView?.showPreview(providerHelper, uriStr)
        } else if (nUri.scheme == "http" || nUri.scheme == "https") {
            viewModel.downloadFile(uriStr, filePickerDir)
        } else {
            showNetworkErrorAndFinish()
        }
    }

    private fun showNetworkErrorAndFinish() {
        val msg = resources.getString(R.string.network_error)
        ToastManager.showToast(this, msg, R.drawable.ic_notice_error)
        finish()
    }

    /**
     * Each lifecycle override brackets its super call between begin and end calls on
     * ActivityLifecycleManager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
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
