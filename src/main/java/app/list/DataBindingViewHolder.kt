/*
 * Inflates a data-bound list row and sets its click listener and lifecycle owner in create. bind
 * then supplies the PfbItem that the layout shows.
 */
package app.list

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.TextItemBinding
import app.listener.Listener
import app.pfb.model.PfbItem
import vn.foody.delivery.R

class DataBindingViewHolder(dataBinding: TextItemBinding) : RecyclerView.ViewHolder(dataBinding.root) {

    /** here data binding is used */
    val binding: TextItemBinding = dataBinding

    companion object Factory {
        fun create(parent: ViewGroup, clickListener: Listener): DataBindingViewHolder {
            val binding: TextItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.pfb_normal_item, parent, false)
            // The safe cast gives null when the unwrapped context is not a LifecycleOwner, and the
            // binding is then left with no lifecycle owner.
            binding.lifecycleOwner = unwrapContext(parent) as? LifecycleOwner
            binding.setModel(clickListener)

            return DataBindingViewHolder(binding)
        }

        /**
         * Unwraps at most one ContextWrapper layer that is not a LifecycleOwner; any other context is
         * returned as is.
         */
        fun unwrapContext(viewGroup: ViewGroup): Context? {
            var ctx = viewGroup.context
            if (ctx is ContextWrapper && ctx !is LifecycleOwner) {
                // For example, a wrapper whose base is an activity yields that activity. A wrapper
                // around another wrapper yields the inner wrapper, not the activity under it.
                ctx = ctx.baseContext
            }
            return ctx
        }
    }

    fun bind(entity: PfbItem) {
        binding.setItem(entity)
    }
}
