/*
 * Shows a goods-inspection list for the steps of a multi-drop order and opens a details screen for
 * the step the user taps. The order code and type arrive as intent extras from start and are
 * copied into the presenter's steps use case by loadSteps. renderSteps fills the shared
 * FdMultiDetailsHelper singleton with the steps and rebuilds one row per step. Tapping a row
 * starts the details screen with request code 49, and a result with that code reloads the list.
 * Loading runs on create, on swipe-to-refresh and after that return.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.multi.check

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.delivery.core.data.order.model.MultiCheckOrderItem
import app.delivery.core.presentation.base.BaseActivity
import app.delivery.core.presentation.ui.order.item.MainItemClickListener
import app.delivery.core.presentation.ui.order.multi.FdMultiDetailsHelper
import app.delivery.core.presentation.ui.order.multi.list.MultiCheckListPresenter
import app.delivery.core.presentation.ui.order.multi.list.MultiCheckListView
import app.delivery.core.presentation.ui.order.multi.list.MultiCheckStepsObserver
import app.delivery.core.util.ResourceUtils
import com.pellavio.delivery.FdApplication
import core.delivery.app.di.app.component.DaggerAppComponent
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdMultiCheckMainItemView
import vn.foody.delivery.R

class FdMultiCheckListActivity : BaseActivity<MultiCheckListPresenter>(), MultiCheckListView {
    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun start(activity: Activity, orderCode: String, orderType: Int, requestCode: Int) {
            val intent = Intent(activity, FdMultiCheckListActivity::class.java)
            intent.putExtra("orderCode", orderCode)
            intent.putExtra("orderType", orderType)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private lateinit var layoutContent: LinearLayout

    /**
     * Stays empty until onCreate reads the extra; the step callback also reads it when it builds
     * the details intent.
     */
    private var orderCode: String = ""

    /**
     * -1 is also the fallback when the extra is missing, so a missing value and this default look
     * the same.
     */
    private var orderType: Int = -1

    override fun injectDependencies() {
        // The presenter makes its own use case; the component has nothing more to give it.
        (FdApplication.instance.repositoryComponent as DaggerAppComponent).inject(presenter)
    }

    override fun createPresenter(): MultiCheckListPresenter = MultiCheckListPresenter(this)

    /**
     * Only request code 49 reloads the list; every other result, whatever its resultCode, is
     * ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 49: returned from the check details screen
        if (49 == requestCode) {
            loadSteps()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fd_activity_multi_check_list)
        // orEmpty turns a missing extra into an empty code instead of null.
        orderCode = intent.getStringExtra("orderCode").orEmpty()
        orderType = intent.getIntExtra("orderType", -1)

        findViewById<View>(R.id.iv_app_bar_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_app_bar_title).text =
            ResourceUtils.getString(R.string.fd_label_goods_inspection)

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout.setOnRefreshListener { loadSteps() }

        layoutContent = findViewById(R.id.layout_content)
        // Runs after swipeRefreshLayout and layoutContent are assigned, because the load shows the
        // refresh spinner and the render fills layoutContent, and both fields are lateinit.
        loadSteps()
    }

    override fun showRefreshing() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideRefreshing() {
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Called with the loaded steps; it replaces everything shown, so it can be called again after
     * each reload.
     */
    override fun renderSteps(steps: ArrayList<MultiCheckOrderItem>) {
        val helper = FdMultiDetailsHelper.instance
        // Clearing before addAll leaves the singleton holding exactly this list rather than adding
        // to the steps of earlier loads.
        helper.steps.clear()
        helper.steps.addAll(steps)

        // Without this, each refresh would append a second copy of every row.
        layoutContent.removeAllViews()

        steps.forEach { step ->
            val item = layoutInflater.inflate(
                R.layout.fd_view_multi_check_main_item,
                layoutContent,
                false
            ) as FdMultiCheckMainItemView
            // Each callback captures its own step, so a row opens the details screen for that
            // row's stepCode.
            val callback = FdMultiCheckStepCallback(step, this)

            val title = ResourceUtils.getString(R.string.fd_label_order_pick_deli)
            // With a label "Drop" and a location name "Store A", the title reads "Drop: Store A".
            item.findViewById<TextView>(R.id.tvTitle).text =
                String.format("%s: %s", title, step.location.name)
            item.findViewById<TextView>(R.id.tvAddress).text = step.location.address

            var number: String
            // Zero means no state label; the else branch leaves it at zero, so those rows hide
            // tvState.
            @StringRes
            var state = 0
            var enabled = true

            // 200: drop pending, 201: drop verified, 210/221/222: denied
            when (step.state) {
                200 -> {
                    number = step.number
                    state = R.string.fd_label_multi_state_drop_pending

                    item.setBackgroundResource(R.drawable.fd_sel_ripple_white)
                    item.findViewById<TextView>(R.id.tvNumber)
                        .setBackgroundResource(R.drawable.fd_bg_oval_green)
                }
                201 -> {
                    // The verified icon set as the number's background takes the place of the step
                    // number.
                    number = ""
                    state = R.string.fd_label_multi_state_drop_verified

                    item.setBackgroundResource(android.R.color.white)
                    item.findViewById<TextView>(R.id.tvNumber)
                        .setBackgroundResource(R.drawable.fd_ic_check_order_verified)
                }
                210,
                    221,
                    222 -> {
                    number = step.number
                    state = R.string.fd_label_order_group_driver_denied

                    // Denied rows are dimmed and show the denied label next to their number.
                    enabled = false
                    item.setBackgroundResource(android.R.color.white)
                    item.findViewById<TextView>(R.id.tvNumber)
                        .setBackgroundResource(R.drawable.fd_bg_oval_light_gray)
                }
                else -> {
                    // Unknown states keep the number and the green oval but get no label and are
                    // dimmed.
                    number = step.number
                    enabled = false

                    item.setBackgroundResource(R.drawable.fd_sel_ripple_white)
                    item.findViewById<TextView>(R.id.tvNumber)
                        .setBackgroundResource(R.drawable.fd_bg_oval_green)
                }
            }

            item.findViewById<TextView>(R.id.tvNumber).text = number
            if (0 != state) {
                item.findViewById<TextView>(R.id.tvState).setText(state)
                item.findViewById<TextView>(R.id.tvState).visibility = View.VISIBLE
            } else {
                item.findViewById<TextView>(R.id.tvState).visibility = View.GONE
            }

            // enabled changes only these alphas, setting 1 or 0.5; the click listener below is set
            // on every row either way.
            item.findViewById<TextView>(R.id.tvTitle).alpha = if (enabled) 1f else 0.5f
            item.findViewById<TextView>(R.id.tvAddress).alpha = if (enabled) 1f else 0.5f
            item.findViewById<TextView>(R.id.tvState).alpha = if (enabled) 1f else 0.5f

            item.setOnClickListener(MainItemClickListener(callback))

            layoutContent.addView(item)
        }
    }

    /**
     * Public so it can run from the refresh listener and from onActivityResult; each call shows
     * the spinner and starts a new request.
     */
    fun loadSteps() {
        val presenter = this.presenter as MultiCheckListPresenter
        presenter.view.showRefreshing()
        // The order code and type are written onto the use case before execute, so the request
        // carries this screen's order.
        presenter.getMultiDropStepsUC.orderCode = orderCode
        presenter.getMultiDropStepsUC.orderType = orderType
        // The returned disposable is added to the presenter's disposables rather than kept by the
        // activity.
        presenter.disposables.add(
            presenter.getMultiDropStepsUC.execute(MultiCheckStepsObserver(presenter), true, true)
        )
    }

    /**
     * Nested inside the activity, so it can read the activity's private orderCode and orderType
     * when the row is tapped.
     */
    private class FdMultiCheckStepCallback(
        private val step: MultiCheckOrderItem,
        private val activity: FdMultiCheckListActivity
    ) : FdMultiCheckMainItemView.MainItemCallback {
        override fun onItemAction() {
            val intent = Intent(activity, FdMultiCheckDetailsActivity::class.java)
            intent.putExtra("orderCode", activity.orderCode)
            intent.putExtra("orderType", activity.orderType)
            intent.putExtra("stepCode", step.stepCode)
            // This 49 is the same code onActivityResult checks, so returning from the details
            // screen reloads the steps.
            activity.startActivityForResult(intent, 49)
        }
    }
}
