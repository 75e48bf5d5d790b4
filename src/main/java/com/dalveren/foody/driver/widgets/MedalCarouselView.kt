/*
 * Shows a looping carousel of icon images in which the selected page is full size and its
 * neighbours are shrunk and dimmed. The adapter reports five copies of the URL list, and each page
 * loads the URL at its position modulo the list size. When scrolling settles outside the middle
 * copy, the view jumps without animation back into it, so the user can keep scrolling either way.
 * Created views are cached by adapter position in imageViews: the scroll callback scales them and
 * the selection callback sets their alpha. Call the setters before setUpCarousel; the outer
 * listener receives the forwarded events with the selected position reduced to a list index.
 */
package com.dalveren.foody.driver.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pellavio.android.image.service.AsyncImageView
import com.pellavio.android.image.service.EnumAsyncImageScaleType
import app.view.MeasureCallback
import app.log3.LogManager.logDebug
import app.log3.LogManager.logError
import app.log3.LogManager.logInfo
import app.log3.LogManager.logWarning

private const val TAG = "MedalCarouselView"

class MedalCarouselView : ViewPager {
    private var iconUrls: List<String> = mutableListOf()
    /**
     * Taken modulo the list size in setUpCarousel, so with 3 URLs a value of 7 selects index 1.
     */
    private var initPosition: Int = 0

    /** Scale ratio of non-focused item. Between 0 (completely small) to 1 (equal size with big one) */
    private var diffScale: Float = 0.5f

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Each URL fills one page; the list must be set and non-empty before setUpCarousel(), since page
     * positions are taken modulo its size.
     */
    fun setIconUrls(tierIconUrls: List<String>) {
        this.iconUrls = tierIconUrls
    }

    fun setInitPosition(selectedPosition: Int) {
        this.initPosition = selectedPosition
    }

    fun setDiffScale(scale: Float) {
        this.diffScale = scale
    }

    /**
     * Keyed by adapter position (0 to size*5-1), not by list index, so each copy of an icon has
     * its own view. A cached view is reused when instantiateItem runs again for that position,
     * because destroyItem only detaches it from the container.
     */
    private val imageViews = SparseArray<AsyncImageView>()

    inner class MedalAdapter : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val context = container.context
            val view = imageViews.get(position) ?: run {
                AsyncImageView(context).apply {
                    layoutParams = LayoutParams()
                    setActualScaleType(EnumAsyncImageScaleType.CENTER_INSIDE)
                    // With 3 URLs, positions 1, 4, 7, 10 and 13 all load URL 1.
                    loadUrl(iconUrls[position % iconUrls.size], callback = object: MeasureCallback{
                        override fun onMeasured(origWidth: Int, origHeight: Int, processedWidth: Int, processedHeight: Int) {
                            logWarning(TAG) { "Load image success. width: $origWidth, height: $origHeight." }
                        }

                        override fun onFailure(t: Throwable) {
                            logInfo(TAG) { "Load image fail: ${t.message}" }
                        }
                    })
                    // Sets the first alpha; later changes come from onPageSelected, which puts 1
                    // on the selected view and 0.5 on the others.
                    alpha = if (position == currentItem) 1f else 0.5f
                    imageViews.put(position, this)
                }
            }
            container.addView(view)

            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        // Five copies of the list; setUpCarousel keeps the current item in the third copy.
        override fun getCount() = iconUrls.size * 5

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return (view == obj).also { logDebug(TAG) { "isViewFromObject() >> $it" } }
        }
    }

    private var outerOnPageChangeListener: OnPageChangeListener? = null

    fun setUpCarousel() {
        // No page is farther than size*5-1 from any other, so this limit keeps every page
        // instantiated, and the scale loop in onPageScrolled spans the whole range.
        offscreenPageLimit = iconUrls.size * 5
        addOnPageChangeListener(object: OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Reset to a position in middle range if going out-of-bounds
                    if (currentItem < iconUrls.size * 2 || currentItem > iconUrls.size * 3 - 1) {
                        setCurrentItem(iconUrls.size * 2 + currentItem % iconUrls.size, false)
                    }
                }
                outerOnPageChangeListener?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                logError(TAG) { "onPageScrolled: $position $positionOffset $positionOffsetPixels" }

                // The range can run below 0 or past the count; scaleItem skips positions that have
                // no cached view.
                val from = position - offscreenPageLimit
                val to = position + offscreenPageLimit

                for (i in from..to) {
                    // The leaving page shrinks from 1 to diffScale while the next one grows from
                    // diffScale to 1. With diffScale 0.5 and an offset of 0.4, the current page
                    // gets 0.8 and the next gets 0.7.
                    val newScale = if (i == position) {
                        1 - (1 - diffScale) * positionOffset
                    } else if (i == position + 1) {
                        diffScale + (1 - diffScale) * positionOffset
                    } else {
                        diffScale
                    }

                    if (newScale.isFinite()) {
                        scaleItem(i, newScale)
                    }
                }

                outerOnPageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                // Looks up the view by currentItem, not by the callback's position argument.
                val targetItem = imageViews.get(currentItem)
                logError(TAG) { "Selected page $currentItem, width: ${targetItem?.width} height: ${targetItem?.height}" }
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    if (child is AsyncImageView && child != targetItem) {
                        child.alpha = 0.5f
                    }
                }
                targetItem?.alpha = 1f

                // Post outward for most recent position
                outerOnPageChangeListener?.onPageSelected(currentItem % iconUrls.size)
            }
        })

        // The adapter is attached after the listener is added, so the initial setCurrentItem below
        // already goes through the listener.
        adapter = MedalAdapter()
        // Starts in the middle copy: with 3 URLs and initPosition 1 this is item 7.
        setCurrentItem(iconUrls.size * 2 + initPosition % iconUrls.size)
    }

    private fun scaleItem(position: Int, newScale: Float) {
        // Positions without a cached view, including out-of-range ones, are ignored.
        val iv = imageViews.get(position) ?: return
        iv.run {
            scaleX = newScale
            scaleY = newScale
        }
    }

    /**
     * Read on every event, so it can be set before or after setUpCarousel.
     */
    fun setOuterOnPageChangeListener(listener: OnPageChangeListener) {
        outerOnPageChangeListener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A negative margin of two thirds of the width makes pages overlap so that neighbours show
        // at the sides. For example, a width of 900 gives -900 / 3 * 2 = -600.
        val pageMargin = -MeasureSpec.getSize(widthMeasureSpec) / 3 * 2
        setPageMargin(pageMargin)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
