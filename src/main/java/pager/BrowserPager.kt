package pager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** The swiping pager inside the media browser; it is the browser's first child. */
class BrowserPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs)
