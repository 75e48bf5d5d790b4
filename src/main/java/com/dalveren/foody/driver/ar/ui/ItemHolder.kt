/*
 * Renders one notification entry as a RecyclerView row, inflating notification_item through data
 * binding and filling it from an ActionContentEntity. Row taps and expand or collapse events on
 * the toggleable text go to NotificationTracker and the view model. bind must run first, because
 * actionContent starts null and both handlers skip their tracking and view-model calls while it is
 * null. Toggle state is written into the adapter's impressions under adapterPosition and read back
 * in bind, so a recycled row reopens in the state last recorded for that position.
 */
package com.dalveren.foody.driver.ar.ui

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.action2.ActionContentEntity
import app.databinding3.NotificationItemBinding
import app.log3.LogManager
import app.notification4.NotificationTracker
import vn.foody.delivery.R
import com.dalveren.android.widgets.toggleabletextview.ToggleableTextView
import com.dalveren.android.widgets.toggleabletextview.state.ToggleState
import com.dalveren.foody.driver.ar.Extension
import com.dalveren.foody.driver.ar.NotificationAdapter
import com.dalveren.foody.driver.ar.NotificationViewModel
import com.dalveren.foody.driver.ar.data.ActionRequireRepository
import toggletext.ToggleableTextListener

class ItemHolder(itemView: View, private val viewModel: NotificationViewModel, private val binding: NotificationItemBinding, private val adapter: NotificationAdapter) :
    ViewHolder(itemView), OnClickListener {

    companion object Factory {
        fun create(parent: ViewGroup, viewModel: NotificationViewModel, adapter: NotificationAdapter): ItemHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = DataBindingUtil.inflate<NotificationItemBinding>(
                layoutInflater,
                R.layout.notification_item,
                parent,
                false
            )
            // The as? cast leaves lifecycleOwner null when the parent's context is not a
            // LifecycleOwner, rather than throwing.
            binding.lifecycleOwner = parent.context as? LifecycleOwner
            return ItemHolder(binding.root, viewModel, binding, adapter).apply {
                // The holder listens to its own root view, so a tap anywhere on the row reaches
                // onClick.
                binding.root.setOnClickListener(this)
            }
        }
    }

    private val listener: ToggleableTextListener = object : ToggleableTextListener {
        override fun expand(v: ToggleableTextView) {
            // The state is stored before the content check, so it is recorded even when nothing is
            // bound yet.
            adapter.getImpressions().setState(adapterPosition, ToggleState.EXPANDED)
            val content = actionContent ?: return
            NotificationTracker.trackNewsClick(content, adapterPosition)
            // Expanding the text counts as reading the item, so it is tracked as a click and
            // marked read.
            viewModel.markRead(adapter, content, adapterPosition)
        }

        override fun collapse(v: ToggleableTextView) {
            adapter.getImpressions().setState(adapterPosition, ToggleState.COLLAPSED)
        }

    }

    var actionContent: ActionContentEntity? = null
        private set

    fun bind(actionContent: ActionContentEntity) {
        this.actionContent = actionContent
        binding.item = actionContent
        // A stored state for this position wins; null means this position has no recorded state,
        // so the text starts collapsed.
        binding.toggleText.setToggleableText(
            toSpanned(actionContent.content),
            adapter.getImpressions().getState(adapterPosition) ?: ToggleState.COLLAPSED
        )
        binding.toggleText.listener = this.listener
        bindActionRequire(actionContent)
    }

    fun toSpanned(content: String?): CharSequence {
        // API 24 and above take the flagged overload; older versions only have the deprecated
        // one-argument form, and a null content is passed through as is.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(content)
        }
    }

    fun bindActionRequire(actionContentDaoData: ActionContentEntity) {
        val actionId = actionContentDaoData.actionId.toString()
        // The unread lookup is keyed by the action id as a string, so an actionId of 42 is checked
        // as "42".
        binding.unread = ActionRequireRepository.isActionUnread(actionId)
    }

    override fun onClick(v: View?) {
        val content = actionContent ?: return
        LogManager.logDebug("ItemHolder") {
            "onClick() >>> action content:${with(Extension) { content.formatActionLog() }}"
        }
        NotificationTracker.trackItemClickMessage(content, adapterPosition)
        this.viewModel.onItemClick(this.adapter, content, adapterPosition, itemView)
    }

    fun reportViewMoreButtonImpression() {
        val toggleView = binding.toggleText
        // Text short enough not to toggle has no "view more" control, so there is nothing to
        // report.
        if (toggleView.toggleable.not()) {
            LogManager.logDebug("ItemHolder") { "reportViewMoreButtonImpression() >>> skip, not toggleable" }
            return
        }
        // The control is only visible while collapsed, so an expanded row is not counted.
        if (toggleView.toggleState != ToggleState.COLLAPSED) {
            LogManager.logDebug("ItemHolder") { "reportViewMoreButtonImpression() >>> skip, not collapsed" }
            return
        }
        // With no content bound the function returns here without tracking.
        NotificationTracker.trackNewsImpression(actionContent ?: return, adapterPosition)
    }
}
