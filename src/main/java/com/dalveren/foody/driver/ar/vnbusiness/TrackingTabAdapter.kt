/*
 * Adapter for the tracking tab, built on NotificationAdapter with two row kinds: OrdinalItemHolder
 * message rows and a FooterHolder row. View types are the enum ordinals, ITEM 0 and FOOTER 1.
 * Message rows are filled from viewModel.getTrackingAt(position), and impressions are reported
 * only for message rows that have content bound.
 */
package com.dalveren.foody.driver.ar.vnbusiness

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.log3.LogManager
import app.notification4.BaseRefreshTask
import app.notification4.NotificationTracker
import com.dalveren.foody.driver.ar.NotificationAdapter
import com.dalveren.foody.driver.ar.NotificationViewModel
import com.dalveren.foody.driver.ar.ui.FooterHolder

class TrackingTabAdapter(viewModel: NotificationViewModel, handler: BaseRefreshTask,
    recyclerView: RecyclerView, owner: LifecycleOwner?) :
    NotificationAdapter(viewModel, handler, recyclerView, owner) {
    /**
     * The constructor parameters are not properties, so they are copied into fields for use in the
     * overridden methods.
     */
    private val viewModel2 = viewModel
    private val handler2 = handler

    enum class ViewType {
        ITEM, FOOTER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any view type other than the two ordinals reaches the else branch and throws.
        return when (viewType) {
            ViewType.ITEM.ordinal -> {
                OrdinalItemHolder.create(
                    parent,
                    this.viewModel2,
                    this
                )
            }
            ViewType.FOOTER.ordinal -> {
                FooterHolder.create(
                    parent,
                    this.viewModel2,
                    this,
                    handler2
                )
            }
            else -> {
                throw IllegalArgumentException("unknown view type[$viewType]")
            }
        }
    }

    override fun onReport(holder: ViewHolder, position: Int) {
        // Footer rows and unbound message rows give null here and report nothing.
        val content = (holder as? OrdinalItemHolder)?.content
        if (content == null) {
            return
        }
        LogManager.logDebug("TrackingTabAdapter") { "onReport() >>> report impression position[$position]" }
        NotificationTracker.trackItemImpressionMessage(content, position)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The base adapter's binding runs before the row-specific bind.
        super.onBindViewHolder(holder, position)
        if (holder is OrdinalItemHolder) {
            // When getTrackingAt returns null, bind is skipped and the holder keeps the content it
            // had before.
            holder.bind(viewModel2.getTrackingAt(position) ?: return)
        } else if (holder is FooterHolder) {
            holder.bind()
        }
    }
}
