/*
 * Shows a searchable list of PFB items and returns the chosen item's name to the calling activity.
 * onCreate inflates the data-bound layout, wires the ClickHandler and a text watcher into the
 * binding, attaches the adapter, asks the view model to refresh, then observes its items, loading
 * and refreshing streams. Typed text goes to the view model as the keyword, its results flow back
 * into PFBSearchAdapter, and a row click or clear action ends the activity with a RESULT_OK intent
 * holding the PFB_NAME extra. Each lifecycle callback is wrapped in ActivityLifecycleManager begin
 * and end calls.
 */
package com.dalveren.foody.driver.test.pfbsearch

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.dalveren.android.base.roboto.widget.RobotoToolBar
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import app.databinding3.PfbSearchBinding
import app.dialog.LoadingDialog
import app.databinding.ViewIds
import app.listener.Listener
import app.pfb.model.PfbItem
import app.util.LazyFactory
import vn.foody.delivery.R

class PFBSearchActivity : BaseActivity() {

    /**
     * Obtained through viewModels(), so the same instance is returned across configuration
     * changes, although onCreate still calls refresh each time it runs.
     */
    private val viewModel: PFBSearchViewModel by viewModels()
    private val clickListener = ClickHandler()
    /**
     * Built on first access in initView, and given the same clickListener, so item rows and the
     * load-more row call back into ClickHandler.
     */
    private val adapter by LazyFactory.create { PFBSearchAdapter(clickListener) }
    private var dialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        val binding = try {
            DataBindingUtil.setContentView<PfbSearchBinding>(
                this,
                R.layout.activity_pfb_search
            )
        } catch (e: Resources.NotFoundException) {
            // If the layout resource is missing, the error is logged and the activity is closed;
            // returning here skips all setup and the createEnd call.
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        binding.apply {
            lifecycleOwner = this@PFBSearchActivity
            // The binding's viewModel variable receives the ClickHandler, not PFBSearchViewModel,
            // so layout expressions using it reach ClickHandler's methods.
            viewModel = clickListener
            searchWatcher = searchWatcher()
        }
        adaptImmersion(findViewById<RobotoToolBar>(ViewIds.toolbar), "Select PFB")

        initView()
        initData()
        initObserver()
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

    private fun initData() {
        viewModel.refresh()
    }

    private fun initObserver() {
        viewModel.items.observe(this, ::updatePfbList)
        viewModel.loading.observe(this, ::updateLoadMore)
        viewModel.refreshing.observe(this, ::toggleLoadingDialog)
    }

    private fun initView() {
        findViewById<RecyclerView>(ViewIds.rv_pfb_search).apply {
            adapter = this@PFBSearchActivity.adapter
            layoutManager = LinearLayoutManager(this@PFBSearchActivity, RecyclerView.VERTICAL, false)
        }
    }

    private fun updatePfbList(items: List<PfbItem>) {
        adapter.setItems(items)
    }

    private fun updateLoadMore(show: Boolean) {
        adapter.setLoadMoreVisible(show)
    }

    private fun toggleLoadingDialog(show: Boolean) {
        // Showing creates a new LoadingDialog and keeps it so that a later false can dismiss it;
        // hiding dismisses it and clears the reference.
        dialog = if (show) {
            LoadingDialog(this).also {
                it.show()
            }
        } else {
            dialog?.dismiss()
            null
        }
    }

    private fun searchWatcher() = AfterTextChanged { editable ->
        viewModel.setKeyword(editable.toString())
    }

    inner class ClickHandler: Listener {

        /**
         * A null item is ignored; otherwise the item's name is returned under PFB_NAME and the
         * activity finishes.
         */
        override fun setController(pfbItem: PfbItem?) {
            pfbItem?.let {
                setResult(Activity.RESULT_OK, Intent().also { intent -> intent.putExtra("PFB_NAME", it.name) })
                finish()
            }
        }

        /**
         * Asks the view model to load more items rather than cancelling anything.
         */
        override fun onCancel() {
            viewModel.loadMore()
        }

        fun goBack() {
            onBackPressed()
        }

        fun clearSelection() {
            // Returns the KEY_CLEAR_PFB marker under PFB_NAME instead of an item name, so the
            // caller can tell a cleared selection from a chosen item.
            setResult(Activity.RESULT_OK, Intent().also { it.putExtra("PFB_NAME", "KEY_CLEAR_PFB") })
            finish()
        }

        fun retry() {
            viewModel.refresh()
        }
    }
}
