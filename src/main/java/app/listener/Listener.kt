package app.listener

import app.pfb.model.PfbItem

/**
 * setController hands over a PfbItem, null while the row has none bound; onCancel carries no
 * item.
 */
interface Listener {
    fun setController(pfb: PfbItem?)
    fun onCancel()

}
