/*
 * Shows one tracking message as a row in TrackingTabAdapter, inflating tracking_tab_item through
 * data binding. bind stores the message and colours the row by its unread status in
 * TrackingMessageRepository. onClick reports the tap, turns an unread row white straight away and
 * passes the message to the view model. content stays null until bind runs, and onClick does
 * nothing before then.
 */
package com.dalveren.foody.driver.ar.vnbusiness

import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.action2.TrackingMessage
import app.databinding3.InfoBinding
import app.log3.LogManager
import app.notification4.NotificationTracker
import vn.foody.delivery.R
import com.dalveren.foody.driver.ar.NotificationViewModel
import com.dalveren.foody.driver.ar.vnbusiness.data.TrackingMessageRepository

class OrdinalItemHolder(itemView: View, private val viewModel: NotificationViewModel, private val binding: InfoBinding, private val adapter: TrackingTabAdapter) :
    ViewHolder(itemView), OnClickListener {

    companion object Factory {
        fun create(parent: ViewGroup, viewModel: NotificationViewModel, adapter: TrackingTabAdapter): OrdinalItemHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding =
                DataBindingUtil.inflate<InfoBinding>(layoutInflater, R.layout.tracking_tab_item, parent, false)
            binding.lifecycleOwner = parent.context as? LifecycleOwner
            return OrdinalItemHolder(binding.root, viewModel, binding, adapter).apply {
                binding.root.setOnClickListener(this)
            }
        }
    }

    var content: TrackingMessage? = null
        private set
    fun bind(content: TrackingMessage) {
        this.content = content
        binding.viewModel = content
        // Unread status is looked up by message id on each bind, so a recycled row takes its
        // colour from the message now bound, not the previous one.
        val isUnRead = TrackingMessageRepository.isMsgUnread(content.id)
        binding.infoLayout.setBackgroundColor(
            binding.infoLayout.context.resources.getColor(
                if (isUnRead) {
                    R.color.unread_bg
                } else {
                    R.color.white
                }
            )
        )
    }

    override fun onClick(v: View?) {
        val content = this.content ?: return
        LogManager.logDebug("ItemHolder") { "onClick() >>> tracking content" }
        NotificationTracker.trackItemClickMessage(content, adapterPosition)
        val isUnRead = TrackingMessageRepository.isMsgUnread(content.id)
        // Repaints the row white on tap without waiting for a rebind; a row that is already read
        // is left unchanged.
        if (isUnRead) {
            itemView.setBackgroundColor(itemView.context.resources.getColor(R.color.white))
        }
        this.viewModel.onTrackingItemClick(this.adapter, content, adapterPosition)
    }
}
