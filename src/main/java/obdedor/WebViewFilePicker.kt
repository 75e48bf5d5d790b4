/*
 * Connects WebView file chooser callbacks to FilePicker. Both entry points store the WebView's
 * callback, ask the permission provider for storage when one is set, and then start a
 * single-selection picker with this object as listener. Results come back through onFilesSelected
 * or onError, which answer and clear whichever callback is pending, so each stored callback is
 * answered at most once.
 */
package obdedor

import android.app.Activity
import android.net.Uri
import android.webkit.ValueCallback
import android.widget.Toast
import app.resources.LiveChatAnalytics
import app.resources.StringRes
import com.dalveren.sz.livechatcontainer.manager.webviewfilepicker.IPermissionProvider
import java.io.File

class WebViewFilePicker(private val activity: Activity): FilePickerListener {

    private var filePathCallback: ValueCallback<Uri>? = null
    private var filePathCallbacks: ValueCallback<Array<Uri>>? = null
    /**
     * cacheDirPath has no backing field and reads activity when called, so using it during
     * construction is valid; copies go to the application's files directory.
     */
    val picker: FilePicker = FilePicker(File(cacheDirPath))
    private val cacheDirPath: String
        get () = activity.application.filesDir.path

    /**
     * Only the first file is returned, which matches the single-selection launch; files is not
     * empty because FilePicker reports an empty result as an error.
     */
    override fun onFilesSelected(files: List<FileData>) {
        if (filePathCallback != null) {
            filePathCallback!!.onReceiveValue(Uri.parse(files[0].uri))
            filePathCallback = null
        }

        if (filePathCallbacks != null) {
            filePathCallbacks!!.onReceiveValue(arrayOf(Uri.parse(files[0].uri)))
            filePathCallbacks = null
        }
    }

    /**
     * Every error answers the pending callback with null; only the unsupported type error also
     * shows a toast, posted through LiveChatAnalytics.
     */
    override fun onError(errorCode: Int, message: String) {
        if (filePathCallbacks != null) {
            filePathCallbacks!!.onReceiveValue(null)
            filePathCallbacks = null
        }
        if (filePathCallback != null) {
            filePathCallback!!.onReceiveValue(null)
            filePathCallback = null
        }
        if (errorCode == FilePickerListener.ERR_UNSUPPORTED_FILE_TYPE) {
            LiveChatAnalytics.getInstance()?.post {
                Toast.makeText(activity, StringRes.sp_label_file_type_unsupported, Toast.LENGTH_SHORT).show()
            }
        }
    }


    fun openFileChooser(filePathCallback: ValueCallback<Uri>?, acceptType: String) {
        this.filePathCallback = filePathCallback
        permissionProvider?.let {
            // The picker starts once the popup is tapped, whatever the granted values are.
            it.requestPermissions(activity, listOf("storage"), object: IPermissionProvider.PermissionCallback {
                override fun onPopupTap(granted: List<Boolean>, requested: List<Int>, action: IPermissionProvider.PopupTapAction) {
                    launchPicker(listOf(acceptType))
                }
            })
        } ?: run {
            // Without a provider, the picker starts at once.
            launchPicker(listOf(acceptType))
        }
    }
    fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri>>?, filePaths: Array<String>) {
        this.filePathCallbacks = filePathCallback
        val acceptList = filePaths.toList()
        permissionProvider?.let {
            it.requestPermissions(activity, listOf("storage"), object: IPermissionProvider.PermissionCallback {
                override fun onPopupTap(granted: List<Boolean>, requested: List<Int>, action: IPermissionProvider.PopupTapAction) {
                    launchPicker(acceptList)
                }
            })
        } ?: run {
            launchPicker(acceptList)
        }
    }

    fun launchPicker(accept: List<String>) {
        // multiple is always false, so only one file comes back.
        picker.startPicker(activity, accept, false, this)
    }

    /**
     * When null, both entry points skip the storage request.
     */
    private var permissionProvider: IPermissionProvider? = null

    fun setPermissionProvider(permissionProvider: IPermissionProvider) {
        this.permissionProvider = permissionProvider
    }
}
