/*
 * Callback that receives the SendViewClickType of a clicked send-view control.
 */
package app.ui3

import com.dalveren.foody.driver.im.view.SendViewClickType

interface SendViewClickListener {
    fun onSendViewClick(clickType: SendViewClickType): Unit
}
