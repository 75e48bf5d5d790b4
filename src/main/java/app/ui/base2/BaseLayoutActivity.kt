/*
 * Base FragmentActivity that sets the subclass's layoutId in onCreate and only then calls
 * initViews, so the views exist when initViews runs.
 */
package app.ui.base2

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * 1. 可指定 LayoutId
 * 2. 继承自 FragmentActivity
 */
abstract class BaseLayoutActivity : FragmentActivity() {

    abstract val layoutId: Int

    abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        initViews()
    }
}
