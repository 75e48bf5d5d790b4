/*
 * Base fragment that titles a toolbar, pads it below a translucent status bar, and turns hide
 * transitions into an onHidden hook.
 */
package app.ui.base

import androidx.fragment.app.Fragment
import com.dalveren.android.base.roboto.widget.RobotoToolBar
import com.dalveren.android.foody.kit.ui.StatusBarHelper

open class BaseFragment : Fragment() {

    fun applyToolbar(toolbar: RobotoToolBar, text: CharSequence) {
        toolbar.title = text
        // Top padding equal to the status bar height keeps the toolbar clear of the bar; the other
        // three sides are set to zero.
        if (StatusBarHelper.isTranslucentSupported()) {
            toolbar.setPadding(0, StatusBarHelper.getStatusBarHeight(), 0, 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only hiding calls onHidden; showing the fragment again triggers no hook.
        if (hidden) {
            onHidden()
        }
    }

    /** Called each time the fragment is hidden (FragmentTransaction.hide). */
    open fun onHidden() {
    }

}
