/*
 * Base for drawer menu implementations, holding the summary card binding and two switches, all
 * null until set, plus the owning fragment, which must be assigned before it is read.
 */
package driver.menu

import com.dalveren.foody.driver.ui.DisableBounceSwitchCompat
import com.dalveren.foody.driver.ui.menu.DrawerMenuFragment
import app.databinding3.SummaryCardBinding

abstract class DrawerMenuPresenter : DrawerMenuView {
    var binding: SummaryCardBinding? = null
    lateinit var drawerMenuFragment: DrawerMenuFragment
    var firstBounceSwitch : DisableBounceSwitchCompat? = null
    var secondBounceSwitch : DisableBounceSwitchCompat? = null
}
