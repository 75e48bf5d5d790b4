/*
 * Base activity for popups, exposing their parcelable info, their controller and a final finish
 * step.
 */
package app.popup2

import app.popup.PopupController
import app.popup3.PopParcelableInfo
import base.BaseActivity

abstract class PopupBase : BaseActivity() {
    abstract val info: PopParcelableInfo?
    abstract val pop: PopupController?
    abstract fun finalFinish()
}
