package com.ixtefen.android.uikit.image.browser

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import pager.BrowserPager

/**
 * Full-screen browser of media pages: a pager whose pages an adapter (b) builds. setAdapter hands
 * the adapter in, c() loads its items and shows them; selectedIndex is the page on screen. Each
 * page change tells the adapter which page left (onPageUnselected) and which came (onPageSelected).
 */
class GImageBrowserView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface b {
        /** Loads the items; called by c() before the pages are built. */
        fun e()

        fun getCount(): Int

        /** Builds the page for the item at index. */
        fun d(ctx: Context, index: Int): View

        /** A page of the adapter's own for this position, or null to have d() build it. */
        fun createView(mContext: Context?, viewType: Int): View?

        fun onPageSelected(page: View?, previousPage: View?, position: Int)

        fun onPageUnselected(page: View?, nextPage: View?, position: Int)
    }

    private val pager = BrowserPager(context)
    private val pages = SparseArray<View>()
    private var adapter: b? = null
    private var current = 0

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val previous = current
                current = position
                // A page that is not built yet has nothing to stop or resume; it starts fresh.
                if (previous != position && pages[previous] != null) {
                    adapter?.onPageUnselected(pages[previous], pages[position], previous)
                }
                if (pages[position] != null) {
                    adapter?.onPageSelected(pages[position], pages[previous], position)
                }
            }
        })
    }

    var selectedIndex: Int
        get() = pager.currentItem
        set(value) {
            current = value
            pager.setCurrentItem(value, false)
        }

    fun setAdapter(adapter: b) {
        this.adapter = adapter
    }

    fun c() {
        val adapter = adapter ?: return
        adapter.e()
        pages.clear()
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = adapter.getCount()

            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = adapter.createView(container.context, position) ?: adapter.d(container.context, position)
                container.addView(page)
                pages.put(position, page)
                return page
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
                pages.remove(position)
            }
        }
    }
}
