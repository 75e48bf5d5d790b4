/*
 * Hosts the benefit home screen reached through the "/driver/benefit/home" route. It inflates a
 * data-bound layout, binds an InputHandler and the BenefitHomeViewModel to it, and shows an
 * account message driven by the view model's showStatusView. The account is fetched again on every
 * resume. Each lifecycle callback is wrapped in ActivityLifecycleManager begin and end calls.
 * Button handlers in InputHandler open routed or hybrid pages and record a tracking event for each
 * click.
 */
package com.dalveren.foody.driver.benefit.ui

import android.content.res.Resources
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.addString
import com.dalveren.android.router.service.IRouterService
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.benefit.enumtype.EnumSPPShowStatus
import com.dalveren.foody.driver.benefit.viewmodel.BenefitHomeViewModel
import com.dalveren.foody.driver.tracker.TrackerUtils
import app.config4.ConfigManagerHolder
import app.databinding3.BenefitHomeBinding
import kotlinx.android.synthetic.main.activity_benefit_home.*
import app.services.SpearServiceLoader
import vn.foody.delivery.R

@Route(path = "/driver/benefit/home")
class BenefitHomeActivity: BaseActivity() {
    val inputHandler = InputHandler()
    private val viewModel by viewModels<BenefitHomeViewModel>()
    /**
     * Registers the observer only when loadingState is not false, so a null or true value still
     * subscribes.
     */
    private fun initObserver(){
        if (viewModel.loadingState.value == false)return
        viewModel.showStatusView.observe(this,object :Observer<EnumSPPShowStatus>{
            override fun onChanged(value: EnumSPPShowStatus?) {
                // BALANCE and null leave the current text as it is.
                when(value){
                    EnumSPPShowStatus.NO_ACCOUNT ->{
                        rtv_benefit_no_balance.setText(R.string.benefits_shopeepay_no_account)
                    }
                    EnumSPPShowStatus.NO_KYC ->{
                        rtv_benefit_no_balance.setText(R.string.benefits_shopeepay_no_kyc)
                    }
                    else -> {}
                }
            }
        })
    }
    private fun initView(){
        adaptImmersion(rtb_benefit_home_toolbar,resources.getString(R.string.benefit))
    }
    /**
     * Called from onResume, so coming back to the screen fetches the account again unless
     * loadingState is false.
     */
    private fun initData(){
        if (viewModel.loadingState.value == false)return
        viewModel.fetchAccount()
    }
    companion object {
           const val TRACKER_PREFIX = "function_button"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // The try expression yields the binding, and the also block runs only when inflation
        // succeeds, because the catch branch returns.
        try {
            DataBindingUtil.setContentView<BenefitHomeBinding>(this,R.layout.activity_benefit_home)
        } catch (err: Resources.NotFoundException) {
            // safe finish page in case res loading fail
            AOPHelper.logException(err)
            AOPHelper.safelyFinishActivity(this)
            // Returning here skips initView, initObserver and createEnd.
            return
        }.also {
            // The layout reads its click handlers from state and its data from viewModel, and the
            // lifecycle owner lets bound LiveData update the views.
            it.state = inputHandler
            it.viewModel = viewModel
            it.lifecycleOwner = this
        }
        initView()
        initObserver()
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        initData()
        TrackerUtils.trackUserBehavior("foody_driver_benefits", operation = "view")
        ActivityLifecycleManager.resumeEnd(this)

    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)

    }
    /**
     * Bound to the layout as the state variable in onCreate.
     */
    inner class InputHandler {
        fun onBackClick() {
            onBackPressed()
        }
        /**
         * If the router service is unavailable, the safe calls stop and nothing opens, but the
         * click is still tracked.
         */
        fun openTransactionList() {
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/benefit_order")?.launch(this@BenefitHomeActivity)
            TrackerUtils.trackUserBehavior("foody_driver_benefits", targetType = "transaction_list", operation = "click")

        }
        /**
         * Opens the hybrid page with the phone credit URL from the global app config, then logs a
         * topup click tagged phone_credit under TRACKER_PREFIX.
         */
        fun openPhoneCreditTopup() {
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/main/hybrid")?.putString("url",ConfigManagerHolder.appConfigManager.getAppGlobalConfig().benefitConfig.phoneCreditUrl)?.launch(this@BenefitHomeActivity)
            val params = JsonObject().apply {
                addString(TRACKER_PREFIX, "phone_credit")
            }
            TrackerUtils.trackUserBehavior("foody_driver_benefits", "topup", "topup_button", "click", params)

        }
        /**
         * Follows the same steps as the phone credit topup, using the data plan URL and the
         * data_plan tag.
         */
        fun openDataPlanTopup() {
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/main/hybrid")?.putString("url",ConfigManagerHolder.appConfigManager.getAppGlobalConfig().benefitConfig.dataPlanUrl)?.launch(this@BenefitHomeActivity)
            val params = JsonObject().apply {
                addString(TRACKER_PREFIX, "data_plan")
            }
            TrackerUtils.trackUserBehavior("foody_driver_benefits", "topup", "topup_button", "click", params)
        }
    }
}
