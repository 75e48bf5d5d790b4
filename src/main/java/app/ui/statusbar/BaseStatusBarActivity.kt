/*
 * Base AppCompatActivity whose onCreate sets the layout, then colours the status bar, then calls
 * setupViews. On API 23 and up it paints the status bar with the subclass's colour resource. When
 * shouldUseLightStatusBar returns true, it also switches the status bar icons to the light-bar
 * style.
 */
package app.ui.statusbar

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

/**
 * 1. 自定义状态栏颜色
 * 2. 自定义状态栏 Icon 颜色
 */
abstract class BaseStatusBarActivity : AppCompatActivity() {

    @LayoutRes
    abstract fun getLayoutId(): Int

    @ColorRes
    abstract fun getStatusBarColorId(): Int

    open fun shouldUseLightStatusBar(): Boolean = false

    /**
     * call in [onCreate] when [setContentView] is ready.
     */
    abstract fun setupViews()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        setupStatusBar()
        setupViews()
    }

    private fun setupStatusBar() {
        // [SDK_INT] 23 : [Build.VERSION_CODES.M]
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return

        @ColorInt
        val color = ContextCompat.getColor(this, getStatusBarColorId())
        // The bar colour only takes effect when the window draws system bar backgrounds and the
        // translucent status flag is cleared.
        window.run {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = color
        }
        if (shouldUseLightStatusBar()) {
            window.decorView.run {
                // OR-ing keeps the other visibility flags already set on the decor view.
                systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }
}
