/*
 * Shows a driver's benefit orders in a paged list, filtered by a horizontal row of status tabs and
 * a grid of categories. onCreate binds the layout, builds the three lists, subscribes to the view
 * model's LiveData, then loads COMPLETED orders in ALL_CATEGORIES. A click on either filter passes
 * a throttle and a same-item check, asks the view model to refresh with the clicked value plus the
 * other filter's current selection, empties the list, then moves the highlight. Pull-to-refresh
 * and endless scrolling read both selections again, falling back to COMPLETED and ALL_CATEGORIES.
 * Results return only through the LiveData observers, which fill the list and attach or detach
 * paging.
 */
package com.dalveren.foody.driver.benefit.ui

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.config4.ConfigManagerHolder
import app.databinding3.FragmentBenefitOrdersBinding
import app.debug.AppContextHolder
import app.diff.createAsyncDifferConfig
import app.dialog.LoadingDialog
import app.log3.LogManager
import app.paging.EndlessScrollListener
import vn.foody.delivery.R
import app.services.SpearServiceLoader
import app.throttle.Throttle
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.router.service.IRouterService
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.benefit.enumtype.EnumOrderCategory
import com.dalveren.foody.driver.benefit.enumtype.EnumOrderTabStatus
import com.dalveren.foody.driver.benefit.ui.adapter.BenefitCategoryAdapter
import com.dalveren.foody.driver.benefit.ui.adapter.BenefitOrderStatusAdapter
import com.dalveren.foody.driver.benefit.ui.decoration.BenefitCategoryFilterDecoration
import com.dalveren.foody.driver.benefit.ui.decoration.BenefitOrderListDecoration
import com.dalveren.foody.driver.benefit.viewmodel.BenefitOrdersViewModel
import com.dalveren.foody.driver.income.ui.AutoScrollLayoutManager
import com.dalveren.foody.driver.widgets.ToastUtil
import adapter.BenefitOrderAdapter
import adapter.BenefitOrderDiffCallback
import adapter.SelectableListAdapter
import kotlin.math.min

@Route(path = "/driver/benefit_order")
class BenefitOrdersActivity : BaseActivity() {

    /**
     * Shared with the data-binding layout in onCreate and with every LiveData observer, so all of
     * them see the same loading, error, paging and order state.
     */
    private val viewModel by viewModels<BenefitOrdersViewModel>()
    private val onBackImageIconClickListener by lazy { View.OnClickListener { finish() } }
    /**
     * One lazily created instance, so the hasMore observer can remove exactly the listener it
     * added before it adds it again.
     */
    private val scrollBottomListener: EndlessScrollListener by lazy {
        object : EndlessScrollListener() {
            override fun loadMore() {
                this@BenefitOrdersActivity.loadMore()
            }
        }
    }
    private val brandColor by lazy {
        ContextCompat.getColor(AppContextHolder.requireContext(), R.color.brand)
    }
    /**
     * Both filter click handlers check this single instance, so whatever limit it applies covers
     * category and status clicks together.
     */
    private val debounceClickHelper: Throttle by lazy { Throttle() }
    private lateinit var binding: FragmentBenefitOrdersBinding
    /**
     * Created on the first showLoadingOrNot call and cleared in onDestroy.
     */
    private var loadingDialog: LoadingDialog? = null
    private var categoryAdapter: BenefitCategoryAdapter? = null
    private var orderStatusAdapter: BenefitOrderStatusAdapter? = null
    private var orderHistoryAdapter: BenefitOrderAdapter? = null

    /**
     * The refresh is issued before the highlight moves. The status therefore comes from the status
     * adapter's current selection. Example: the user taps a new category while the status adapter
     * has no selection, and the request is sent with COMPLETED.
     */
    fun onCategoryFilterItemClick(v: View, orderCategory: EnumOrderCategory) {
        // Drop clicks that arrive too quickly after the previous one
        if (debounceClickHelper.shouldLimit()) {
            LogManager.logDebug(tag = TAG) {
                "onCategoryFilterItemClick() >>> intercepted by debounce click, drop $orderCategory request."
            }
            return
        }

        // 避免重复加载
        if (categoryAdapter?.getSelectedItem() == orderCategory) {
            return
        }

        // 使用最新的状态刷新
        val resolvedOrderTabStatus =
            orderStatusAdapter?.getSelectedItem()
                ?: EnumOrderTabStatus.COMPLETED

        refresh(resolvedOrderTabStatus, orderCategory)
        // Clears the previous filter's rows so they are not left on screen until ordersLiveData
        // delivers the new list.
        orderHistoryAdapter?.submitList(emptyList())

        // The ordersList view hosts the category grid. The helper's own same-item check passes
        // here, because an equal selection already returned above.
        binding.ordersList.onSingleSelectableAdapterSelectionChange(v, categoryAdapter, orderCategory)
    }

    /**
     * Mirrors onCategoryFilterItemClick with the roles swapped. The category falls back to
     * ALL_CATEGORIES when none is selected.
     */
    fun onOrderStatusFilterItemClick(v: View, orderTabStatus: EnumOrderTabStatus) {
        if (debounceClickHelper.shouldLimit()) {
            LogManager.logDebug(tag = TAG) {
                "onOrderStatusFilterItemClick() >>> intercepted by debounce click, drop $orderTabStatus request."
            }
            return
        }
        // 避免重复加载
        if (orderStatusAdapter?.getSelectedItem() == orderTabStatus) {
            return
        }

        // 使用最新的状态刷新
        val resolvedOrderCategory =
            categoryAdapter?.getSelectedItem()
                ?: EnumOrderCategory.ALL_CATEGORIES
        refresh(orderTabStatus, resolvedOrderCategory)
        orderHistoryAdapter?.submitList(emptyList())

        binding.tabList.onSingleSelectableAdapterSelectionChange(v, orderStatusAdapter, orderTabStatus)
    }

    /**
     * Moves a single-selection adapter's highlight to data and scrolls the list to it. It stops
     * when the adapter is null, when indexOf gives -1 because the item is absent, or when the item
     * is already selected.
     */
    private fun <T> RecyclerView.onSingleSelectableAdapterSelectionChange(v: View, adapter: SelectableListAdapter<T, out RecyclerView.ViewHolder>?, data: T) {
        val dataList = adapter?.dataList ?: return
        val position = dataList.indexOf(data);
        if (position < 0 || position >= dataList.size) {
            LogManager.logDebug(tag = TAG) { "onSingleSelectableAdapterSelectionChange() >>> skip for out of index" }
            return
        }

        /**
         * 只有在不同的位置才进行事件响应
         */
        if ((adapter?.getSelectedItem() == data)) {
            LogManager.logDebug(tag = TAG) { "onSingleSelectableAdapterSelectionChange() >>> skip for same data" }
            return
        }

        adapter?.selectedPosition = position;
        // A fresh RecyclerView.State is passed only to satisfy the layout manager's signature, so
        // the chosen item scrolls into view.
        this.layoutManager?.smoothScrollToPosition(this, RecyclerView.State(), position)

        LogManager.logDebug(tag = TAG) { "onSingleSelectableAdapterSelectionChange() >>> selected: $position" }
    }

    /**
     * One cell per EnumOrderCategory value, at most four columns. Example: 6 categories give 4
     * columns over 2 rows, and 3 categories give a single row of 3.
     */
    private fun initCategoryFilterView() {
        categoryAdapter = BenefitCategoryAdapter(EnumOrderCategory.values().toList()) { v, orderCategory ->
            onCategoryFilterItemClick(v, orderCategory)
        }

        binding.ordersList.run {
            adapter = categoryAdapter

            /**
             * 这里有一个临界条件, 当 items.size 为0时会出错.
             */
            layoutManager = GridLayoutManager(this@BenefitOrdersActivity, min(EnumOrderCategory.values().size, 4))
            addItemDecoration(BenefitCategoryFilterDecoration)
        }
    }

    private fun initOrderListView() {
        binding.refreshLayout.run {
            setColorSchemeColors(brandColor)
            // The selections are read when the gesture fires, not when the listener is set, so a
            // pull reloads whatever filters are showing at that moment.
            setOnRefreshListener {
                val orderTabStatus = orderStatusAdapter?.getSelectedItem()
                    ?: EnumOrderTabStatus.COMPLETED

                val orderCategory = categoryAdapter?.getSelectedItem()
                    ?: EnumOrderCategory.ALL_CATEGORIES

                refresh(orderTabStatus, orderCategory)
            }
        }

        // A tapped order without an id is logged and ignored. Otherwise the URL is the configured
        // prefix, the id and "?t=1". Example: prefix "P/" with id "42" gives "P/42?t=1", which is
        // passed as "url" to the "/main/hybrid" route. If no router service is found, the
        // safe-call chain does nothing.
        orderHistoryAdapter = BenefitOrderAdapter(
            BenefitOrderDiffCallback().createAsyncDifferConfig()
        ) { _, order ->
            if (order.orderId.isNullOrEmpty()) {
                LogManager.logFatal(tag = TAG) { "invalid orderId: $order" }
                return@BenefitOrderAdapter
            }

            val tailingQuery = "t=1";
            val url = ConfigManagerHolder.appConfigManager.getAppGlobalConfig().benefitConfig.orderUrlPrefix + "${order.orderId}?${tailingQuery}"
            SpearServiceLoader.getService(IRouterService::class.java)?.build("/main/hybrid")
                ?.putString("url", url)
                ?.getResult()
        }

        binding.filterList.run {
            adapter = orderHistoryAdapter
            layoutManager = LinearLayoutManager(this@BenefitOrdersActivity)
            addItemDecoration(BenefitOrderListDecoration)
        }
    }

    private fun initOrderStatusFilterView() {
        val orderStatuses = EnumOrderTabStatus.values().toList()
        orderStatusAdapter = BenefitOrderStatusAdapter(orderStatusList = orderStatuses) { v, orderTabStatus ->
            onOrderStatusFilterItemClick(v, orderTabStatus)
        }.apply {
            // Preselects COMPLETED so the highlighted tab matches the first refresh in onCreate
            // and the fallbacks used everywhere else.
            selectedPosition = orderStatuses.indexOf(EnumOrderTabStatus.COMPLETED)
        }

        binding.tabList.run {
            adapter = orderStatusAdapter
            // AutoScrollLayoutManager handles the smoothScrollToPosition calls made when a tab is
            // selected.
            layoutManager = AutoScrollLayoutManager(this@BenefitOrdersActivity, RecyclerView.HORIZONTAL, false)
        }
    }

    private fun initView() {
        binding.toolbar.also {
            adaptImmersion(it, getString(R.string.benefits_my_orders))
        }

        initOrderStatusFilterView()
        initCategoryFilterView()
        initOrderListView()
    }

    /**
     * Every observer is bound to this activity's lifecycle, so callbacks stop once it is
     * destroyed.
     */
    private fun initViewModel() {
        viewModel.run {
            loadingLiveData.observe(this@BenefitOrdersActivity) { isLoading: Boolean ->
                showLoadingOrNot(isLoading)
            }
            errorMessageLiveData.observe(this@BenefitOrdersActivity) { errMsg ->
                ToastUtil.showToast(this@BenefitOrdersActivity, errMsg, 1000)
            }
            // The listener is removed first so it is never attached twice. It stays attached only
            // while the view model reports more pages.
            hasMoreLiveData.observe(this@BenefitOrdersActivity) {
                binding.filterList.removeOnScrollListener(scrollBottomListener)
                if (it) binding.filterList.addOnScrollListener(scrollBottomListener)
            }
            ordersLiveData.observe(this@BenefitOrdersActivity) {
                orderHistoryAdapter?.submitList(it)
                // New data is the only signal that ends the pull-to-refresh spinner. That includes
                // data from loadMore and from filter clicks.
                binding.refreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * Called by scrollBottomListener. It uses the same fallbacks as refresh, so a page is
     * requested for the filters currently highlighted.
     */
    fun loadMore() {
        val orderTabStatus = orderStatusAdapter?.getSelectedItem()
            ?: EnumOrderTabStatus.COMPLETED

        val orderCategory = categoryAdapter?.getSelectedItem()
            ?: EnumOrderCategory.ALL_CATEGORIES

        viewModel.loadMore(enumStatus = orderTabStatus, enumCategory = orderCategory)
    }

    private fun refresh(orderTabStatus: EnumOrderTabStatus, category: EnumOrderCategory) {
        LogManager.logDebug(tag = TAG) {
            "refresh() >>> status = $orderTabStatus, category = $category"
        }

        viewModel.refresh(enumStatus = orderTabStatus, enumCategory = category)
    }

    /**
     * Idempotent. It shows only when hidden and dismisses only when showing, so repeated LiveData
     * values of the same state do nothing.
     */
    private fun showLoadingOrNot(loading: Boolean) {
        if (loadingDialog == null) loadingDialog = LoadingDialog(this)
        loadingDialog?.let {
            if (loading) {
                if (!it.isShowing) it.show()
            } else {
                if (it.isShowing) it.dismiss()
            }
        }
    }

    /**
     * createBegin runs before super and createEnd runs at the very end. If the layout resource is
     * missing, the activity logs the exception, finishes and returns before createEnd.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        try {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_benefit_orders)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        // Binds the back button listener, the view model and the lifecycle owner before the views
        // and observers are set up.
        binding.run {
            clickListener = onBackImageIconClickListener
            viewModel = this@BenefitOrdersActivity.viewModel
            lifecycleOwner = this@BenefitOrdersActivity
        }
        initView()
        initViewModel()

        // Matches the COMPLETED tab preselected in initOrderStatusFilterView. No category is
        // selected yet, which is the same state as the ALL_CATEGORIES fallback.
        refresh(EnumOrderTabStatus.COMPLETED, EnumOrderCategory.ALL_CATEGORIES)

        ActivityLifecycleManager.createEnd(this);
    }

    override fun onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing so it does not outlive the activity's window.
        loadingDialog?.apply {
            if (isShowing) dismiss()
        }
        loadingDialog = null
    }

    /**
     * Each lifecycle override wraps its super call in ActivityLifecycleManager begin and end
     * markers.
     */
    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart();
        ActivityLifecycleManager.restartEnd(this);
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume();
        ActivityLifecycleManager.resumeEnd(this);
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart();
        ActivityLifecycleManager.startEnd(this);
    }

    companion object {
        /**
         * Used as the tag for every log call in this activity.
         */
        const val TAG = "BenefitOrdersActivity"
    }
}
