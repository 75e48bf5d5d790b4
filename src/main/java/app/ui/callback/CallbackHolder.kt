package app.ui.callback

import androidx.lifecycle.MutableLiveData
import upload.UploadFile

/**
 * Base for holders with an abstract refresh, optional loading LiveData and upload callbacks.
 */
abstract class CallbackHolder {

    var loading: MutableLiveData<Int>? = null

    abstract fun refresh()

    var onSuccess: ((UploadFile) -> Unit)? = null

    /**
     * Unlike onSuccess, this may receive a null UploadFile.
     */
    var onFailure: ((UploadFile?) -> Unit)? = null

}
