/*
 * Contract for a drawer menu part: create and destroy callbacks, a createView that builds its view
 * for the given lifecycle owner, and a click handler.
 */
package driver.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner

interface DrawerMenuView {
    fun onCreate()
    fun onDestroy()
    fun createView(
        owner: LifecycleOwner,
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    fun onClick(v: View?)
}
