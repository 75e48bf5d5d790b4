/*
 * A RecyclerView footer row that shows the adapter's loading state and passes taps on to the view
 * model's load-more action. create inflates the row with data binding, builds the holder and
 * registers it as the click listener on the root view. bind copies the adapter's state into the
 * binding, and onClick calls viewModel.onLoadMoreClick with the adapter.
 */
package com.dalveren.foody.driver.ar.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.foody.driver.ar.NotificationAdapter
import com.dalveren.foody.driver.ar.NotificationViewModel
import app.databinding3.NotificationStateBinding
import app.log3.LogManager
import app.notification4.BaseRefreshTask
import vn.foody.delivery.R

class FooterHolder(
    private val viewModel: NotificationViewModel,
    rootView: View,
    private val binding: NotificationStateBinding,
    @Suppress("MemberVisibilityCanBePrivate") val adapter: NotificationAdapter,
    handler: BaseRefreshTask
) : RecyclerView.ViewHolder(rootView), View.OnClickListener {

    companion object {
        fun create(
            parent: ViewGroup,
            viewModel: NotificationViewModel,
            adapter: NotificationAdapter,
            handler: BaseRefreshTask
        ): FooterHolder {
            // attachToRoot is false because RecyclerView adds item views itself. The lifecycle
            // owner is set only when the parent's context implements LifecycleOwner; otherwise it
            // stays null.
            val binding = DataBindingUtil.inflate<NotificationStateBinding>(
                LayoutInflater.from(parent.context),
                R.layout.loading_footer_item,
                parent, false
            ).apply { lifecycleOwner = (parent.context as? LifecycleOwner) }

            return FooterHolder(viewModel, binding.root, binding, adapter, handler)
                .apply {
                    // The holder is its own listener, so a tap anywhere on the row reaches
                    // onClick.
                    binding.root.setOnClickListener(this)
                }
        }
    }

    fun bind() {
        // The state is read only at bind time, so the footer shows a new state only after it is
        // rebound.
        binding.state = adapter.getState()
    }

    override fun onClick(v: View?) {
        LogManager.logDebug("FooterHolder") { "onClick() >>> " }
        viewModel.onLoadMoreClick(adapter)
    }
}
