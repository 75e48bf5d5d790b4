/*
 * Provides the chat screen's header view: it sizes its toolbar for the status bar and wires its
 * buttons to help-center, call, back and order deep-link actions. When it is created inside a
 * ComponentActivity, it takes the activity-scoped VNChatToolbarViewModel and observes its LiveData
 * to fill the title, order id, merchant name, call button and order panel. As a
 * ChatMessageListener, it turns conversation info or order status changes into a toolbar info
 * request on that view model, and the observers then redraw the view. Without a ComponentActivity,
 * no click listeners or observers are set.
 */
package com.dalveren.foody.driver.im.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import app.databinding3.VnChatToolbarViewBinding
import app.debug.AppContextHolder
import vn.foody.delivery.R
import app.log3.LogManager
import app.ui3.ChatMessageListener
import app.ui3.GetChatToolbarInfoReq
import app.util.findActivity
import com.dalveren.android.deeplink.DeepLinkManager
import com.dalveren.android.foody.kit.ui.DisplayHelper
import com.dalveren.android.foody.kit.ui.StatusBarHelper
import com.dalveren.foody.driver.helpcenter.HelpCenterPortal
import com.dalveren.foody.driver.im.business.network.bff.models.ConvInfo
import com.dalveren.foody.driver.im.utils.ChatUtils
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.google.gson.JsonObject

class VNChatToolbarView : LinearLayout, ChatMessageListener {

  constructor(context: Context) : this(context = context, attrs = null)
  /**
   * Both shorter constructors delegate to the three-argument one, so initView runs for every
   * construction path.
   */
  constructor(context: Context, attrs: AttributeSet?) : this(
    context = context,
    attrs = attrs,
    defStyleAttr = -1
  )

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    initView()
  }


  lateinit var mBinding: VnChatToolbarViewBinding
  private var orderCode: String? = null
  private var orderStatus: Int? = null
  private var convOrderId: String? = null
  private var bizId: Int? = null
  private var activity: ComponentActivity? = null
  private var viewModel: VNChatToolbarViewModel? = null
  private lateinit var chatOrderId: String
  private var orderId = ""
  private var hasChatOrder: Boolean = false
  fun initView() {
    mBinding = VnChatToolbarViewBinding.inflate(LayoutInflater.from(context), this, false)
    //适配状态栏
    val statusBarHeight = if (StatusBarHelper.isTranslucentSupported()) {
      // When translucency is supported, the bar grows by the status bar height: for example, 44dp
      // at 132px plus a 72px status bar gives 204px.
      DisplayHelper.dpToPx(context, 44) + StatusBarHelper.getStatusBarHeight()
    } else {
      DisplayHelper.dpToPx(context, 44)
    }
    mBinding.toolbar.layoutParams = LayoutParams(
      LayoutParams.MATCH_PARENT,
      statusBarHeight,
    )
    // The binding is inflated without attaching to this parent, so its root must be added here.
    addView(mBinding.root)
    this.activity = context.findActivity() as? ComponentActivity?
    this.activity?.let {
      // viewModels on the activity returns the activity-scoped instance, so the view model
      // outlives this view.
      viewModel = it.viewModels<VNChatToolbarViewModel>().value
      bindClickListeners()
      observeViewModel()
    }
  }

  fun bindClickListeners() {
    mBinding.helpCentreIcon.setOnClickListener(::onHelpClick)
    mBinding.callIcon.setOnClickListener(::onCallClick)
    mBinding.backIcon.setOnClickListener(::onBackClick)
    mBinding.orderInfoView.rootLayout.setOnClickListener(::onOrderInfoClick)
  }

  fun observeViewModel() {
    this.activity?.let {
      // Observers are bound to the activity lifecycle. The status value drives the order id text,
      // description drives updateChatOrderId, and loading drives the order panel's visibility.
      viewModel?.title?.observe(it, ::showTitle)
      viewModel?.status?.observe(it, ::showOrderId)
      viewModel?.sellerName?.observe(it, ::showMerchantName)
      viewModel?.chatType?.observe(it, ::showCallButton)
      viewModel?.description?.observe(it, ::updateChatOrderId)
      viewModel?.loading?.observe(it, ::showChatOrderVisibility)
    }
  }

  private fun onHelpClick(view: View) {
    HelpCenterPortal.portal(
      orderCode = orderCode,
      orderType = orderStatus?.toString() ?: "",
      entry = HelpCenterPortal.Entry.CHAT_END_CHAT.value
    )

    JsonObject().apply {
      addProperty("order_id", orderId)
      addProperty("driver_id", LoginRepository.loginData.userId)
      TrackerUtils.trackUserBehavior("foody_driver_chat_window", targetType = "help", operation = "click", data = this)
    }
  }

  private fun onCallClick(view: View) {
    JsonObject().apply {
      addProperty("order_id", orderId)
      addProperty("driver_id", LoginRepository.loginData.userId)
      TrackerUtils.trackUserBehavior("foody_driver_chat_window", targetType = "call", operation = "click", data = this)
    }
    viewModel?.tagMap?.let {
      // Entries with null values are dropped before the dialog gets the map: for example, {a=x,
      // b=null} becomes {a=x}.
      if (it.isNotEmpty()) ChatUtils.showCallDialog(it.entries.mapNotNull { (k, v) -> v?.let { k to it } }.toMap(), orderCode ?: "")
    }
  }

  private fun onBackClick(view: View) {
    activity?.onBackPressed()
  }

  private fun onOrderInfoClick(view: View) {
    // The view model's orderId value is parsed as a URI and handled with the application context.
    viewModel?.orderId?.let { deeplink ->
      DeepLinkManager.processDeepLink(
        AppContextHolder.requireContext(),
        Uri.parse(deeplink)
      )
    }
  }

  private fun showTitle(title: String?) {
    mBinding.tvHeader.text = title
  }

  private fun showOrderId(orderId: String) {
    // The stored id is reused as order_id in the help and call tracking events.
    this.orderId = orderId
    val orderIdStr = resources.getString(R.string.chat_order_id_format, orderId)
    mBinding.orderInfoView.orderId.text = orderIdStr
  }

  private fun showMerchantName(merchantName: String?) {
    mBinding.orderInfoView.merchantName.visibility =
      if (merchantName.isNullOrBlank()) View.GONE else View.VISIBLE
    mBinding.orderInfoView.merchantName.text = merchantName
  }

  private fun showCallButton(visible: Int?) {
    LogManager.logDebug("VNChatToolbarView") { "orderStatus() >>> $visible" }
    // Only the value 1 shows the call icon; null or any other value hides it.
    mBinding.callIcon.visibility = when (visible) {
      1 -> View.VISIBLE
      else -> View.GONE
    }
  }

  private fun updateChatOrderId(text: String) {
    // A blank description marks that there is no chat order. chatOrderId is lateinit and is
    // assigned only here.
    hasChatOrder = text.isNotBlank()
    chatOrderId = text
  }

  private fun showChatOrderVisibility(visible: Boolean) {
    mBinding.orderInfoView.rootLayout.visibility = if (visible) View.VISIBLE else View.GONE
  }

  override fun bindConvInfo(convInfo: ConvInfo) {
    this.bizId = convInfo.bizId
    // bizId 1 reads the food conversation info and 4 reads the spx info; any other id leaves
    // convOrderId null, so no request is made.
    this.convOrderId = when (this.bizId) {
      1 -> convInfo.convInfoContent?.foodConvInfo?.orderId
      4 -> convInfo.convInfoContent?.spxConvInfo?.orderId
      else -> null
    }
    if (bizId != null && convOrderId != null) {
      viewModel?.getChatToolbarInfo(GetChatToolbarInfoReq(orderIdMixed = convOrderId, bizId = bizId!!))
    }
  }

  override fun onOrderStatusChanged(status: Int, orderCode: String) {
    this.orderStatus = status
    this.orderCode = orderCode
    //1:ShopeeFood, 4:SpxInstant
    val bizId = if (status == 0) 1 else 4
    viewModel?.getChatToolbarInfo(GetChatToolbarInfoReq(bizId = bizId, orderCode = orderCode, serviceType = status))
  }
}
