/*
 * Fills a popup binding from a dialog info object and wires its two buttons to report results
 * through EventTracker. It also saves the don't-show-again checkbox state in preferences under the
 * popup's name. The view is inflated in the constructor, but it only becomes the activity's
 * content when onPopupCreated runs after lifecycle registration.
 */
package com.dalveren.foody.driver.global.globalcheck.notification

import android.view.LayoutInflater
import android.view.View
import app.databinding3.PermissionCheckPopupBinding
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import app.prefs.SharedPrefsProvider
import app.tracking5.EventTracker
import app.util.setThrottledClick
import dialog.TitleContentCheckBoxDialogInfo

class TitleContentDialogWithCheckBoxPopView(
  pop: PopupController,
  dialogInfo: TitleContentCheckBoxDialogInfo,
  activity: PopupBase
) : PopupListener {

  private val preferences = SharedPrefsProvider.getPrefs("DialogShowStatusKV")

  private val binding = PermissionCheckPopupBinding
    .inflate(LayoutInflater.from(activity))

  init {
    binding.titleView.visibility = if (dialogInfo.title.isBlank()) View.GONE else View.VISIBLE
    binding.titleView.text = dialogInfo.title
    binding.messageView.text = dialogInfo.content

    // A blank label leaves the button's text and click handler unset; a positive click reports -1.
    if (!dialogInfo.positiveTxt.isBlank()) {
      binding.positiveButton.text = dialogInfo.positiveTxt
      binding.positiveButton.setThrottledClick {
        EventTracker.dispatchResult(pop, -1)
        if (dialogInfo.posDismissAfterClick) {
          activity.finish()
        }
      }
    }

    if (!dialogInfo.negativeTxt.isBlank()) {
      binding.negativeButton.text = dialogInfo.negativeTxt
      binding.negativeButton.setThrottledClick {
        EventTracker.dispatchResult(pop, -2)
        // The negative button also checks posDismissAfterClick, so either both buttons close the
        // activity or neither does.
        if (dialogInfo.posDismissAfterClick) {
          activity.finish()
        }
      }
    }

    val popName = pop.style.popName

    // Each toggle overwrites the boolean stored under popName, which is true when the box is
    // checked.
    binding.notShowAgainBox.setOnCheckedChangeListener { _, isChecked ->
      preferences.edit().putBoolean(popName, isChecked).apply()
    }

    // Registers this listener with the activity lifecycle so its callbacks, including
    // onPopupCreated, are delivered.
    activity.lifecycle.addObserver(this)
  }

  override fun onPopupCreated(activity: PopupBase) {
    activity.setContentView(binding.root)
  }

}
