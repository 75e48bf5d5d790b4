/*
 * Declares the operations for showing, hiding, finding and checking popup controllers, opening a
 * popup activity from parcelable info, and setting up with a config provider. The hidePop and
 * isPopExist methods that take a name also take an optional id that defaults to null.
 */
package com.dalveren.android.popmanager

import androidx.annotation.MainThread
import app.pop.PopConfigProvider
import app.pop.PopRenderer
import app.popup.PopupController
import app.popup3.PopParcelableInfo
import com.dalveren.android.spear.SpearService

@SpearService
interface IPopManager {

    @MainThread
    fun showPop(pop: PopupController)

    @MainThread
    fun hidePop(pop: PopupController)

    @MainThread
    fun hidePop(popName: String, popId: String? = null)

    fun isPopExist(popName: String, popId: String? = null): Boolean

    @MainThread
    fun jumpPopActivity(popInfo: PopParcelableInfo)

    @MainThread
    fun findPop(info: PopParcelableInfo): PopupController?

    fun currentPop(): PopupController?

    fun init(initConfig: PopConfigProvider)

    fun getPopBuilder(pop: PopupController): PopRenderer?
}
