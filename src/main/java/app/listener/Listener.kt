package app.listener

import app.pfb.model.PfbItem

/**
 * setController hands over a PfbItem; onCancel carries no item.
 */
interface Listener {
    fun setController(pfb: PfbItem)
    fun onCancel()

}
