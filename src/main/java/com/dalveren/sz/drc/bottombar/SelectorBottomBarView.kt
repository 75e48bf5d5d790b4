/*
 * Shows a bottom bar with a selection tip and a next button. The host calls setSize with the
 * current selection count, which rewrites the tip using viewModel.maxCount and shows the next
 * button only when something is selected.
 */
package com.dalveren.sz.drc.bottombar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.dalveren.sz.drc.MediaSelectorViewModel
import kotlinx.android.synthetic.main.drc_layout_select_media_bottombar.*
import app.resources6.MediaLayoutIds
import selector.MediaStringIds

class SelectorBottomBarView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Kotlin runs initializers in declaration order, so this runs before viewModel below is set,
     * and initView must not read viewModel.
     */
    init {
        initView(context)
    }

    var viewModel: MediaSelectorViewModel = MediaSelectorViewModel()

    fun initView(context: Context?) {
        LayoutInflater.from(context).inflate(MediaLayoutIds.drc_layout_select_media_bottombar, this, true)
        // Consumes clicks so they do not reach the views underneath the bar
        setOnClickListener(::onBarClick)
    }

    private fun onBarClick(view: View) {
    }

    fun setSize(size: Int) {
        tv_tips.text = buildTipsText(size)
        tv_pick_next.visibility = if(size > 0) View.VISIBLE else View.GONE
    }

    fun setNextButton(text: String) {
        tv_pick_next.text = text
    }

    /**
     * With maxCount 9, size 3 gives the count text formatted with 3 and 9, and size 0 gives the
     * general empty text with 9. With maxCount 1 and size 0, the single-item empty text is chosen;
     * a negative size also falls to the empty cases.
     */
    fun buildTipsText(size: Int): String {
        return when {
            size > 0 -> context.getString(
                MediaStringIds.drc_select_num_photo,
                size,
                viewModel.maxCount
            )
            viewModel.maxCount == 1 -> context.getString(MediaStringIds.drc_empty_select_1)
            else -> context.getString(MediaStringIds.drc_empty_select, viewModel.maxCount)
        }
    }
}
