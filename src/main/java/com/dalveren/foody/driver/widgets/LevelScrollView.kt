/*
 * Shows a row of level icons as ViewPager pages, sized so every level fits across the view at once
 * and the selected one sits centered. setLevelInfos fills the per-position URL, title and
 * current-level lists, and the inner adapter reads them to build and cache one page per level in
 * itemContainer. onMeasure picks a negative page margin and records the width that the adapter
 * later uses for connector lengths. The inner page listener scales and fades cached pages as the
 * user scrolls, then forwards each event to the outer listener. initPager must run before
 * setLevelInfos, or the adapter notifications there do nothing.
 */
package com.dalveren.foody.driver.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.core.util.forEach
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pellavio.android.image.service.AsyncImageView
import com.pellavio.android.image.service.EnumAsyncImageScaleType
import com.dalveren.android.base.roboto.widget.RobotoTextView
import app.view.MeasureCallback
import app.level.LevelInfos
import app.log3.LogManager
import app.util.setThrottledClickListener
import vn.foody.delivery.R

/**
 * ViewPager that shows one level icon per page, joined by a connecting line.
 */
open class LevelScrollView : ViewPager {
    companion object {
        private const val TAG = "LevelScrollView"
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Registers the internal listener before the adapter is attached, so scaling and fading apply
     * from the first scroll.
     */
    fun initPager() {
        addOnPageChangeListener(innerPageChangeListener)
        adapter = LevelViewAdapter()
    }

    inner class LevelViewAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return levelCount
        }

        /**
         * Returning POSITION_NONE makes every notifyDataSetChanged rebuild all pages, which then
         * pass through instantiateItem and its cache check.
         */
        override fun getItemPosition(obj: Any): Int {
            return POSITION_NONE
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            val status = (view === obj)
            LogManager.logDebug(TAG,
                    msgProvider = { "isViewFromObject() >> $status" })
            return status
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // A cached page is reattached as is, so its image, texts and line width stay as first
            // bound until setLevelInfos clears the cache.
            val cacheItem = itemContainer[position]
            if (cacheItem != null) {
                LogManager.logDebug(TAG, msgProvider = { "instantiateItem cacheItem$position" })
                container.addView(cacheItem)
                return cacheItem
            }
            LogManager.logDebug(TAG, msgProvider = { "instantiateItem$position" })
            val view = LayoutInflater.from(container.context)
                    .inflate(R.layout.level_scroll_view_item, container, false)

            val levelIcon = view.findViewById<AsyncImageView>(R.id.level_icon)
            val levelName = view.findViewById<RobotoTextView>(R.id.level_text)
            val levelText = view.findViewById<RobotoTextView>(R.id.current_level_text)

            levelIcon.setActualScaleType(EnumAsyncImageScaleType.CENTER_INSIDE)
            // Positions past the end of the lists fall back to an empty URL and title, and to no
            // placeholder.
            val imgUrl = levelNames.getOrElse(position) { "" }
            val placeHolderDrawableRes = placeHolderDrawableResList.getOrElse(position) { null }
            placeHolderDrawableRes?.let {
                levelIcon.setPlaceHolder(it)
            }
            levelIcon.loadUrl(imgUrl, callback = object : MeasureCallback {
                override fun onMeasured(origWidth: Int, origHeight: Int, sx: Int, sz: Int) {
                    LogManager.logWarning(
                            TAG,
                            msgProvider = { "$position Load image success. width: $origWidth, height: $origHeight." })
                }

                override fun onFailure(t: Throwable) {
                    LogManager.logInfo(TAG, msgProvider = { "Load image fail: ${t.message}" })
                }
            })
            levelName.setText(levelDescriptions.getOrElse(position) { "" })
            // currentLevel is 1-based, so with curLevel 3 the badge shows on position 2.
            if (position == currentLevel - 1) {
                levelText.visibility = View.VISIBLE
                levelText.setText(currentLevelText ?: "")
            }
            levelIcon.setThrottledClickListener(LevelClickListener(position))
            // lastParentWidth is set only in onMeasure, so pages built before the first measure
            // get zero-width connector lines.
            val parentWidth = lastParentWidth

            view.modifiedLineWidth(position, parentWidth)
            onBindItemView(view, position)

            itemContainer[position] = view
            container.addView(view)

            return view
        }

        /**
         * The view is detached but stays in itemContainer, so a later instantiateItem for this
         * position reuses it.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            LogManager.logDebug(TAG,
                    msgProvider = { "destroyItem() >> on destroy position $position" })
            val view = obj as View
            container.removeView(view)
        }
    }

    open fun onLevelClick(position: Int) {

    }

    open fun onBindItemView(view: View, position: Int) {

    }

    /**
     * Subclasses must call super, because this method fills the lists, page count and current item
     * that the adapter and listeners read.
     */
    @CallSuper
    open fun setLevelInfos(levelInfos: LevelInfos?) {
        val levels = levelInfos?.infos
        if (levelInfos == null || levels == null) {
            LogManager.logWarning(TAG, msgProvider = { "invalid param from rn" })
            return
        }

        // activeLevel is 1-based and becomes the 0-based page to show; curLevel decides which
        // icons use the highlighted URL.
        selectedIndex = levelInfos.activeLevel - 1
        currentLevel = levelInfos.curLevel
        // A size change is sent to the adapter at once, before the lists below are replaced, so
        // the pager knows the new count.
        if (levelCount != levels.size) {
            levelCount = levels.size
            adapter?.notifyDataSetChanged()
        }

        // A wrapping sum of string hashes over URLs, titles and any current-level text. It serves
        // as a cheap check for whether page content changed.
        var hashCode = 0

        val levelImages = arrayListOf<String>()
        val levelNames = arrayListOf<String>()
        levels.forEachIndexed { index, detailInfo ->
            val imageUrl = if (index < currentLevel) {
                detailInfo.highLightedImageUrl
            } else {
                detailInfo.normalImageUrl
            }
            val levelName = detailInfo.levelTitle
            levelImages.add(imageUrl)
            levelNames.add(levelName)
            hashCode += imageUrl.hashCode() + levelName.hashCode()
            val tempCurrentLevelText = detailInfo.currentTitle
            // The last non-empty currentTitle wins. A null or empty one leaves the earlier text,
            // even from a previous call.
            if (tempCurrentLevelText?.isNotEmpty() == true) {
                currentLevelText = tempCurrentLevelText
                hashCode += currentLevelText.hashCode()
            }
        }
        this@LevelScrollView.levelNames = levelImages
        levelDescriptions = levelNames

        // Keeps every page alive offscreen, since all levels are visible at once and the listeners
        // only reach cached or attached pages.
        offscreenPageLimit = this@LevelScrollView.levelCount
        LogManager.logDebug(TAG, msgProvider = { "offscreenPageLimit $offscreenPageLimit" })
        currentItem = selectedIndex

        // Only a content change clears the cache. With the same data, pages stay and only the
        // current item moves.
        if (hashCode != levelInfoHash) {
            LogManager.logDebug(TAG, msgProvider = { "notifyDataSetChanged" })
            itemContainer.clear()
            levelInfoHash = hashCode
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 0-based page index from activeLevel, applied as currentItem.
     */
    private var selectedIndex = 0
    var currentLevel = 0
    private var lastParentWidth: Int = 0
    private var lastPageMargin = 0
    private var currentLevelText: String? = null
    private var levelInfoHash: Int = 0
    private var outerPageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Page count the adapter reports. It starts at 5 until setLevelInfos supplies data.
     */
    private var levelCount = 5
    /**
     * Scale of pages away from the current one. The current page is drawn at 1.
     */
    var diffScale = 0.65f

    private var levelNames: List<String> = arrayListOf()
    val placeHolderDrawableResList: MutableList<Int> = arrayListOf()
    private var levelDescriptions: List<String> = arrayListOf()
    /**
     * Page views keyed by adapter position. It is filled by instantiateItem and emptied only when
     * the level data hash changes.
     */
    val itemContainer = SparseArray<View>()

    /**
     * Open so subclasses can replace the scaling and fading behavior. initPager registers whatever
     * this returns.
     */
    open val innerPageChangeListener: ViewPager.OnPageChangeListener = OnPageChangeListenerImpl()

    fun setOuterOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        this.outerPageChangeListener = listener
    }

    inner class OnPageChangeListenerImpl : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            LogManager.logDebug(TAG, msgProvider = { "onPageScrollStateChanged and state" + state + ", currentItem" + currentItem })

            // Fades titles on cached pages so only the current item's title is fully opaque.
            itemContainer.forEach { pos, view ->
                view.findViewById<View>(R.id.level_text)?.alpha = if (pos == currentItem) {
                    1f
                } else {
                    0.5f
                }
            }
            outerPageChangeListener?.onPageScrollStateChanged(state)

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            LogManager.logError(TAG, msgProvider = { "onPageScrolled: $position $positionOffset $positionOffsetPixels" })
            for (i in 0 until childCount) {
                // Interpolates between two pages. With diffScale 0.65 and offset 0.5, both get 1 −
                // 0.35×0.5 = 0.825 and 0.65 + 0.35×0.5 = 0.825.
                val scale = when (i) {
                    position -> 1f - (1f - diffScale)*positionOffset
                    position + 1 -> diffScale + (1- diffScale)*positionOffset
                    else -> diffScale
                }
                // Non-finite results are skipped so a bad offset never reaches the view's scale.
                if (!scale.isInfinite() && !scale.isNaN()) {
                    setItemScale(i, scale)
                }
            }
            outerPageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            LogManager.logDebug(TAG, msgProvider = { "onPageSelected():$position" })
            // Uses currentItem rather than the position argument, and matches children by identity
            // against the cached view.
            val selectedView = itemContainer[currentItem]
            LogManager.logError(TAG, msgProvider = { "Selected page ${this@LevelScrollView.currentItem}, width: ${selectedView?.width}, height: ${selectedView?.height}" })
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val levelText = child?.findViewById<View>(R.id.level_text)
                val currentLevelText = child?.findViewById<View>(R.id.current_level_text)
                if (child !== selectedView) {
                    levelText?.alpha = 0.5f
                    currentLevelText?.alpha = 0.5f
                } else {
                    levelText?.alpha = 1f
                    currentLevelText?.alpha = 1f
                }
            }
            // Passes the outer listener a position wrapped into the range 0 until levelCount.
            outerPageChangeListener?.onPageSelected(currentItem % levelCount)
        }

    }

    inner class LevelClickListener(private val position: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            onLevelClick(position)
        }
    }

    /**
     * Sizes the connector so lines run from icon center to icon center. The first page's line
     * starts halfway in, and the last page's line stops halfway.
     */
    private fun View.modifiedLineWidth(position: Int, parentWidth: Int): View {
        if (levelCount == 0) {
            LogManager.logInfo(TAG, msgProvider = { "modifiedLineWidth(): pageCount = 0 is invalid" })
            return this
        }
        // Each page's visible slot width. With 1000 px and 5 items this is 200, giving end lines
        // of 100 px with a 100 px margin.
        val itemWidth = (parentWidth / containerItemCount)
        val divider = findViewById<View>(R.id.view_line)
        val params = divider.layoutParams as? MarginLayoutParams
        when {
            // A single level has nothing to connect, so its line is hidden and its params are left
            // as they were.
            levelCount == 1 -> {
                divider.visibility = View.GONE
                return this
            }
            position == 0 -> {
                params?.width = itemWidth/2
                params?.leftMargin = itemWidth/2
            }
            position == levelCount - 1 -> {
                params?.width = itemWidth/2
                params?.rightMargin = itemWidth/2
            }
            else -> params?.width = itemWidth
        }
        // Reassigning the params makes the view pick up the changed width and margins.
        divider.layoutParams = params
        return this
    }

    /**
     * Number of slots the width is split into. Subclasses may override it to differ from the level
     * count.
     */
    open val containerItemCount: Int
        get() = levelCount

    /**
     * Scales the whole icon block of the page cached under this key. Keys with no cached view are
     * ignored.
     */
    private fun setItemScale(position: Int, scale: Float): Unit {
        itemContainer[position]?.findViewById<View>(R.id.level_icon_whole_view)?.apply {
            scaleX = scale
            scaleY = scale
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val realParentWidth = MeasureSpec.getSize(widthMeasureSpec)
        // The margin pulls pages together so each advances by width/count. With 1000 px and 5
        // items it is −200×4 = −800, a stride of 200 px.
        val pageMargin = if (containerItemCount == 0) 0 else -realParentWidth / containerItemCount * (containerItemCount - 1)
        LogManager.logDebug(TAG, msgProvider = { "onMeasure() realParentWidth: $realParentWidth" })
        // margin是一次性传入，而非累加
        if (pageMargin != lastPageMargin) {
            pageMargin.let {
                setPageMargin(it)
                lastPageMargin = it
                lastParentWidth = realParentWidth
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
