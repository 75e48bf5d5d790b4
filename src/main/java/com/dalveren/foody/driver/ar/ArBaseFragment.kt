/*
 * Shows a paged notification list for one category in a RecyclerView, with a looping Lottie
 * loading animation. onCreateView inflates the binding and hands it the view model. onViewCreated
 * then builds the adapter from the RecyclerView, sets the empty-state text, calls initViews and
 * requests the first page. After that, LoadMoreListener asks the view model for further pages of
 * the same category. onDestroyView cancels the animation and then drops the binding.
 */
package com.dalveren.foody.driver.ar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.debug.AppContextHolder
import app.databinding3.NotificationBinding
import app.log3.LogManager
import app.notification4.BaseRefreshTask
import com.airbnb.lottie.LottieDrawable
import vn.foody.delivery.R

open class ArBaseFragment : Fragment(){
    /**
     * Assigned only in onViewCreated, so any access to it before then throws.
     */
    private lateinit var adapter: NotificationAdapter

    private val itemMinHeight: Float =
        AppContextHolder.getAppContext().resources.getDimension(R.dimen.notification_item_min_height)

    val viewModel: NotificationViewModel by viewModels()
    private val scrollListener = LoadMoreListener()

    private var binding: NotificationBinding? = null

    /**
     * Both category and tipRes are read during view creation, so they must be set before the view
     * is created to take effect.
     */
    var category: Int = 36
    var tipRes: Int = R.string.tracking_tip_content


    private fun stopLoadingAnimation() {
        binding?.plusOneEffect?.cancelAnimation()
    }


    protected fun getBinding() = binding

    inner class LoadMoreListener : BaseRefreshTask() {
        override fun loadMore() {
            viewModel.startLoading(adapter, category)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogManager.logDebug("ArBaseFragment") { "cateGory is $category" }
        val dataBinding = DataBindingUtil.inflate<NotificationBinding>(inflater, R.layout.fragment_notification_tab, container, false)
        dataBinding.lifecycleOwner = this
        dataBinding.viewModel = viewModel
        binding = dataBinding
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The animation has to be cancelled first, because once binding is null the safe call does
        // nothing.
        stopLoadingAnimation()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the layout has no rvNotification, the method returns here, and initViews and the
        // first load never run.
        adapter = binding?.rvNotification?.let { NotificationAdapter(viewModel, scrollListener, it, this) } ?: return
        binding?.tvNoNotification?.setText(tipRes)
        initViews()
        viewModel.startLoading(adapter, category)
    }

    /**
     * An override that skips super leaves the RecyclerView with no adapter, layout manager or
     * load-more listener.
     */
    open fun initViews() {
        binding?.rvNotification?.run {
            // The qualifier is needed because inside run, a bare adapter means
            // RecyclerView.adapter.
            adapter = this@ArBaseFragment.adapter
            layoutManager = LinearLayoutManager(AppContextHolder.getAppContext(), LinearLayoutManager.VERTICAL, false)
            addOnScrollListener(scrollListener)
        }

        binding?.plusOneEffect?.run {
            setAnimation("loading.json")
            // The animation is only set up here, not started.
            repeatCount = LottieDrawable.INFINITE
        }
    }

}
