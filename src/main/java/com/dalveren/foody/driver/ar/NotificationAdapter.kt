/*
 * Feeds a RecyclerView with notification rows from the view model, plus one trailing footer row
 * whose presence and look follow a four-value load state. Callers change that state through
 * disableLoadMore, setLoadResult and showLoading, and each posts the matching insert, remove or
 * change so the footer appears, vanishes or rebinds. Rows are built as ItemHolder or FooterHolder
 * by view type, and impressions reported by the base class are logged and sent to
 * NotificationTracker.
 */
package com.dalveren.foody.driver.ar

import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.log3.LogManager
import app.notification4.BaseRefreshTask
import app.notification4.NotificationTracker
import app.toggle.ToggleStateStore
import com.dalveren.foody.driver.ar.ui.FooterHolder
import com.dalveren.foody.driver.ar.ui.ImpressionRecyclerViewAdapter
import com.dalveren.foody.driver.ar.ui.ItemHolder

class NotificationAdapter(val viewModel: NotificationViewModel, val handler: BaseRefreshTask, recyclerView: RecyclerView, lifecycleOwner: LifecycleOwner?):
    ImpressionRecyclerViewAdapter<RecyclerView.ViewHolder>(recyclerView, lifecycleOwner, viewModel.viewModelScope, delayTimeMs = 1000, impressionPercentage = 0.5f){

    enum class State {
        LOADABLE,
        LOADING,
        LOAD_DISABLE,
        ERROR
    }

    enum class ViewType{
        ITEM,
        FOOTER
    }

    /**
     * Starts LOADABLE, so the footer row is counted from the first layout.
     */
    private var state:State=State.LOADABLE

    private val impressions= ToggleStateStore()

    fun getState() = state

    internal fun getImpressions() = impressions

    fun disableLoadMore(){
        // The removal index is taken while the footer is still counted; with 5 items the count is
        // 6 and position 5 is removed before the state flips.
        if (state==State.LOADABLE||state==State.LOADING||state==State.ERROR){
            // the footer is the last item while loading is still enabled
            notifyItemRemoved(itemCount-1)
        }
        state=State.LOAD_DISABLE
    }

    fun setLoadResult(isError: Boolean) {
        if (State.LOAD_DISABLE==state){
            // While LOAD_DISABLE, itemCount excludes the footer, so this inserts at its new slot;
            // with 5 items that is position 5.
            notifyItemInserted(itemCount)
        }
        state=if (isError) State.ERROR else State.LOADABLE
        // Runs after the state change, so itemCount-1 is the footer, which rebinds to show the
        // error or loadable look.
        notifyItemChanged(itemCount-1)
    }

    fun showLoading() {
        if (State.LOAD_DISABLE==state){
            notifyItemInserted(itemCount)
        }
        state=State.LOADING
        notifyItemChanged(itemCount-1)
    }

    override fun getItemCount(): Int {
        val isLoadEnable=when(state){
            State.LOADABLE -> true
            State.LOADING -> true
            State.ERROR -> true
            State.LOAD_DISABLE -> false
        }
        return viewModel.getTotalItemCount() + if (isLoadEnable) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // The footer sits at the one extra index getItemCount adds, equal to the item count.
        return if (position==viewModel.getTotalItemCount()) ViewType.FOOTER.ordinal else ViewType.ITEM.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ItemHolder){
            // A null action leaves the holder unbound.
            holder.bind(viewModel.getActionAt(position)?: return )
        }
        else if (holder is FooterHolder){
            holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            ViewType.ITEM.ordinal -> ItemHolder.create(parent, viewModel, this)
            ViewType.FOOTER.ordinal -> FooterHolder.create(parent,viewModel, this, handler)
            else -> throw IllegalArgumentException("unknown view type[$viewType]")
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // Only this payload triggers the partial rebind; footers and other payloads fall through
        // to super.
        if (holder is ItemHolder&&payloads.contains("payload_update_unread")){
            holder.bindActionRequire(viewModel.getActionAt(position)?: return)
        }
        else{
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    @MainThread
    override fun onImpressed(holder: RecyclerView.ViewHolder, position: Int) {
        // Footers and items without content are not reported.
        val actionContent=(holder as? ItemHolder)?.actionContent?:return
        LogManager.logDebug(NotificationAdapter::class.java.simpleName){"onReport() >>> report impression position[$position]"}
        holder.reportViewMoreButtonImpression()
        NotificationTracker.instance.trackItemImpressionMessage(actionContent, position)
    }
}
