package core.app.main.presentation.ui.home.profile.policy

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.delivery.core.data.remote.FdListLoader
import app.delivery.core.util.ResourceUtils
import base.BaseActivity
import com.dalveren.foody.driver.event.EventBroadcast
import com.google.gson.JsonObject
import com.pellavio.delivery.presentation.view.recyclerview.FdCustomRecyclerView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import vn.foody.delivery.R

/**
 * The driver's policies from the server, newest first, a page at a time: scrolling to the end
 * loads the next page while the server has more, pulling down loads them again from the first,
 * and so does the app's policy event. Tapping a policy opens its page.
 */
open class PolicyListActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener,
    FdCustomRecyclerView.OnLoadMoreListener, PolicyAdapter.OnPolicyClickListener {

    @JvmField var swipeContainer: SwipeRefreshLayout? = null
    @JvmField var recyclerView: FdCustomRecyclerView? = null
    @JvmField var adapter: PolicyAdapter? = null
    @JvmField var page = 0
    @JvmField val disposables = CompositeDisposable()

    /** Calls [listener] with each event of the app's [key] while this screen lives. */
    fun subscribeEvent(key: String, listener: Consumer<Any>) {
        onAppEvent(key, listener)
    }

    fun showLoading() {
        swipeContainer!!.isRefreshing = true
    }

    /** Loads the first page again ([refresh]) or the page after those shown. */
    fun loadPolicies(refresh: Boolean) {
        val next = if (refresh) 1 else page + 1
        adapter!!.setLoading(true)
        disposables.add(FdListLoader.loadData("$PATH?page=$next", { data ->
            page = next
            swipeContainer!!.isRefreshing = false
            val policies = data.getAsJsonArray("policies")
            if (refresh) adapter!!.setItems(policies) else adapter!!.addItems(policies)
            adapter!!.hasLoadMore = data.get("has_more").asBoolean
            recyclerView!!.setAllowLoadMore(adapter!!.hasLoadMore)
        }, {
            swipeContainer!!.isRefreshing = false
            adapter!!.setLoading(false)
            recyclerView!!.setAllowLoadMore(adapter!!.hasLoadMore)
            ResourceUtils.showToast(R.string.fd_error)
        }))
    }

    override fun onRefresh() {
        loadPolicies(true)
    }

    override fun onLoadMore() {
        loadPolicies(false)
    }

    override fun onPolicyClick(policy: JsonObject) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(policy.get("url").asString)))
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        const val PATH = "api/driver/policies"
    }
}

private fun LifecycleOwner.onAppEvent(key: String, listener: Consumer<Any>) = with(EventBroadcast) {
    subscribeEvent<Any>(key) { _, data -> listener.accept(data) }
}
