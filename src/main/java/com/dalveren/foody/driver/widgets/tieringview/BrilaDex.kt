/*
 * Hosts the inflated tier layout inside a FrameLayout and connects its level pager to a
 * LevelNameTipAnimator. Selecting a page renders that level's name and tip. setTierInfo sends the
 * same level info to both the pager, as a converted model, and the animator.
 */
package com.dalveren.foody.driver.widgets.tieringview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.dalveren.foody.driver.widgets.tieringview.listener.LevelNameTipAnimator
import app.databinding3.LayoutBrilaDexBinding
import app.log3.LogManager.logDebug
import briladex.BrilaDexLevelInfo
import briladex.toBrilaDexModel

/**
 * re-measures and re-lays itself out after every layout request
 */
class BrilaDex @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Built once in init and posted on every requestLayout. Handler posts are not merged, so
     * several requests before the queue runs lead to several measure and layout passes.
     */
    private val relayoutRunnable: Runnable

    val binding: LayoutBrilaDexBinding

    val levelNameTipAnimator: LevelNameTipAnimator

    init {
        // Inflated without a parent, so the root gets no XML layout params, and addView below
        // gives it FrameLayout's default params.
        binding = LayoutBrilaDexBinding.inflate(LayoutInflater.from(context))
        // Must be assigned before registerPageListeners runs below, because that call adds this
        // animator to the pager.
        levelNameTipAnimator = LevelNameTipAnimator(this, binding)
        relayoutRunnable = Runnable {
            this@BrilaDex.remeasureAndLayout(this@BrilaDex)
        }
        this.addView(this.binding.root)
        this.registerPageListeners()
    }

    /**
     * Measures with the view's last laid-out size as EXACTLY specs and keeps its current bounds. A
     * 1080x300 view, for example, is measured at exactly 1080x300 and laid out at its existing
     * left, top, right and bottom.
     */
    private fun remeasureAndLayout(view: BrilaDex) {
        view.measure(
            MeasureSpec.makeMeasureSpec(
                view.width,
                MeasureSpec.EXACTLY
            ), MeasureSpec.makeMeasureSpec(view.height, MeasureSpec.EXACTLY)
        )
        view.layout(view.left, view.top, view.right, view.bottom)
    }

    private fun registerPageListeners() {
        with(binding) {
            levelScrollView.initPager()
            levelScrollView.addInnerPageChangeListener(levelNameTipAnimator)
        }
    }

    override fun requestLayout() {
        logDebug("BrilaDex") { "requestLayout() >>>" }
        super.requestLayout()
        // Posted after super, so the extra pass runs on a later turn of the message queue rather
        // than inside this call.
        this.post(relayoutRunnable)
    }

    /**
     * Adds the listener to the same composite that holds the animator, so each call registers one
     * more listener.
     */
    fun setOuterOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        binding.levelScrollView.addInnerPageChangeListener(listener)
    }

    /**
     * The pager gets its items first. The animator's setter then reads the pager's currentItem to
     * render the matching entry.
     */
    fun setTierInfo(brilaDexLevelInfo: BrilaDexLevelInfo) {
        binding.levelScrollView.setLevelInfos(brilaDexLevelInfo.toBrilaDexModel())
        levelNameTipAnimator.tierInfo = brilaDexLevelInfo
    }
}
