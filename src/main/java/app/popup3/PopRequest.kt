package app.popup3

import android.app.Activity
import android.os.Parcelable

import app.popup.PopupController

/**
 * Holder of popup request arguments.
 */
class PopRequest(

    /** Name of the popup */
    val popName: String,

    /** Data carried to popup page */
    val data: Parcelable,

    /** Id of popup page */
    val popId: String? = null,

    /** Whether popup can be canceled */
    val cancelable: Boolean = true,

    /** Result callback handler */
    val firstHandler: PopupController.OnResultListener? = null,

    /** Close callback handler */
    val secondHandler: PopupController.OnCloseListener? = null,

    /** Open callback handler */
    val thirdHandler: PopupController.OnOpenListener? = null,

    /** Activity of current page */
    val activity: Activity? = null

)
