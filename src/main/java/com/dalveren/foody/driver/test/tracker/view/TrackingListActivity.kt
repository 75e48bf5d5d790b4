/*
 * Shows the tracking events that match a TrackingSearchInfo passed in through the Intent that
 * start builds. onCreate sets the layout and then runs init in this order: view setup, data
 * request, then observers. initView builds the RecyclerView with a HeaderFooterAdapter and a
 * hidden loading footer. initData asks TrackingListViewModel to fetch with the search info.
 * initObserver maps each emitted row into a TrackingEvent and submits it to the adapter, and
 * toggles the no-data text from isEmpty. A scroll to the top shows the footer loader and requests
 * the next page, and the next list emission hides the loader again.
 */
package com.dalveren.foody.driver.test.tracker.view

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.im.helper.ScrollType
import ids.ViewIds
import itemview.TrackingItemDiffCallback
import app.tracking.view.TrackingItemViewFactory
import app.ui3.LoadingView2 as LoadingView
import app.tracking8.TrackingEvent2 as TrackingEvent
import app.tracking8.TrackingSearchInfo
import chat.HeaderFooterAdapter
import widget2.ScrollDirectionDetector
import widget2.ScrollTypeListener
import app.ui2.ViewContainer
import vn.foody.delivery.R

class TrackingListActivity : BaseActivity() {

    /**
     * viewModels() creates the view model lazily, scoped to this activity, so it outlives
     * configuration changes.
     */
    private val viewModel: TrackingListViewModel by viewModels()

    companion object {
        // Shared by start, which writes the extra, and initData, which reads it back.
        private val KEY_TRACKING_INFO_ARGUMENT = "tracking_search_info"
        fun start(activity: Activity, data: TrackingSearchInfo) {
            val intent = Intent(activity, TrackingListActivity::class.java)
            intent.putExtra(KEY_TRACKING_INFO_ARGUMENT, data)
            activity.startActivity(intent)
        }
    }

    /**
     * Both are assigned in initView. onListChanged and the scroll listener use them, so initView
     * must run before any observer or scroll callback fires.
     */
    private lateinit var mAdapter: HeaderFooterAdapter<TrackingEvent>
    private lateinit var mLoadingView: LoadingView

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_tracking_list)
        } catch (t: Resources.NotFoundException) {
            AOPHelper.logException(t)
            AOPHelper.safelyFinishActivity(this)
            return
        }

        title = "Tracking List Info"
        init()
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    fun init() {
        initView()
        initData()
        initObserver()
    }

    fun initData() {
        // Without the extra nothing is fetched, so the list stays empty and no observer result
        // arrives from a request.
        val data = intent?.getParcelableExtra<TrackingSearchInfo>(KEY_TRACKING_INFO_ARGUMENT)
        data?.let {
            viewModel.fetchData(it)
        }
    }

    fun initObserver() {
        viewModel.trackingList.observe(this) { list ->
            onListChanged(list?.map { TrackingEvent(it.time, it.behavior, it.data ?: "") })
        }

        viewModel.isEmpty.observe(this) {
            onNoDataChanged(it)
        }
    }

    fun initView() {
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.rv_tracking_content)!!.layoutManager = layoutManager
        val adapter = HeaderFooterAdapter(TrackingItemViewFactory(), TrackingItemDiffCallback())
        // createLoadingView assigns mLoadingView, which the scroll listener below relies on.
        adapter.footerView = createLoadingView()
        // show the footer loading view and fetch the next page when scrolled to the top
        findViewById<RecyclerView>(ViewIds.rv_tracking_content)!!.addOnScrollListener(
            ScrollDirectionDetector(object : ScrollTypeListener {
                override fun onScrollTypeChanged(scrollType: ScrollType) {
                    // Only SCROLL_TO_TOP triggers paging, and every such event calls loadNextPage
                    // again.
                    if (scrollType == ScrollType.SCROLL_TO_TOP) {
                        mLoadingView.setVisibility(View.VISIBLE)
                        loadMore()
                    }
                }
            })
        )

        findViewById<RecyclerView>(ViewIds.rv_tracking_content)!!.adapter = adapter
        mAdapter = adapter
    }

    fun loadMore() {
        viewModel.loadNextPage()
    }

    fun createLoadingView(): ViewContainer {
        mLoadingView = LoadingView()
        mLoadingView.createView(this)
        mLoadingView.setVisibility(View.GONE)
        return mLoadingView
    }

    private fun onListChanged(list: List<TrackingEvent>?) {
        // The loader is hidden on every emission, including null or empty ones. An empty list
        // returns early, so the adapter keeps its previous items instead of being cleared.
        mLoadingView.setVisibility(View.GONE)
        list?.let {
            if (it.isEmpty()) {
                return
            }
            mAdapter.submitList(it)
        }
    }

    private fun onNoDataChanged(boolean: Boolean?) {
        // A null value is treated as false, which hides the no-data text.
        findViewById<TextView>(ViewIds.tv_no_data)?.visibility = if (boolean == true) View.VISIBLE else View.GONE
    }
}
