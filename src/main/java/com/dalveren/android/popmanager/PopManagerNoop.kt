/*
 * Does nothing for every IPopManager action. Every query answers false or null, so callers always
 * see that no popup exists or is current.
 */
package com.dalveren.android.popmanager

import app.pop.PopConfigProvider
import app.pop.PopRenderer
import app.popup.PopupController
import app.popup3.PopParcelableInfo
import com.dalveren.android.spear.SpearNoop

@SpearNoop
class PopManagerNoop : IPopManager {
    override fun showPop(pop: PopupController) {

    }

    override fun hidePop(pop: PopupController) {

    }

    override fun hidePop(popName: String, popId: String?) {

    }

    override fun isPopExist(popName: String, popId: String?): Boolean {
        return false
    }

    override fun jumpPopActivity(popInfo: PopParcelableInfo) {

    }

    override fun findPop(info: PopParcelableInfo): PopupController? {
        return null
    }

    override fun currentPop(): PopupController? {
        return null
    }

    /**
     * The provider is ignored, so no configuration is ever loaded here.
     */
    override fun init(initConfig: PopConfigProvider) {

    }

    /**
     * No renderer is available for any controller.
     */
    override fun getPopBuilder(pop: PopupController): PopRenderer? {
        return null
    }
}
