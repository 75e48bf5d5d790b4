/*
 * Creates the helper and the list layout that a drawer menu fragment needs, each as a new instance
 * on every call.
 */
package app.drawer

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.dalveren.foody.driver.drawer.DrawerMenuListLayout
import com.dalveren.foody.driver.im.business.OrderHistoryRedDotViewModel
import com.dalveren.foody.driver.ui.menu.DrawerMenuFragment
import com.dalveren.foody.driver.ui.menu.VnDrawerMenuHelper
import com.dalveren.foody.driver.user.UserViewModel

object DrawerMenuFactory {

    fun createMenuHelper(fragment: DrawerMenuFragment): VnDrawerMenuHelper {
        return VnDrawerMenuHelper(fragment)
    }

    fun createMenuLayout(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
        orderHistoryViewModel: OrderHistoryRedDotViewModel,
        userViewModel: UserViewModel,
    ): DrawerMenuListLayout {
        // The layout is tied to the caller's view lifecycle owner and fed the order-history
        // red-dot view model, so it should be created per view, not per fragment.
        return DrawerMenuListLayout(
            context,
            viewLifecycleOwner = viewLifecycleOwner,
            orderHistoryViewModel = orderHistoryViewModel
        )
    }
}
