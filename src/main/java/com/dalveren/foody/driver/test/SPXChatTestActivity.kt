/*
 * Lets a tester open a chat page for either an SPX order or a food order, with the ids typed into
 * a data-bound layout. The nested ChatViewModel2 keeps each input as a string property delegated
 * to StringPrefDelegate under the "test" name. Its two send methods check those values before
 * handing a ChatInfo to ChatUtils.gotoChatPage. onCreate binds the layout to the view model as
 * selectedTest, with the activity as lifecycle owner, and the lifecycle overrides wrap super calls
 * in ActivityLifecycleManager reports.
 */
package com.dalveren.foody.driver.test

import android.content.res.Resources
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import app.databinding3.SpxChatTestBinding
import vn.foody.delivery.R
import chat2.ChatInfo
import com.dalveren.android.base.common.safelyToInt
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.im.utils.ChatUtils
import com.dalveren.foody.driver.widgets.ToastUtil
import storage.pref.StringPrefDelegate
import app.debug.AppContextHolder

class SPXChatTestActivity : AppCompatActivity() {

    /**
     * Obtained through viewModels(), so one instance is kept for this activity across
     * configuration changes.
     */
    class ChatViewModel2 : ViewModel() {
        /**
         * Each delegate is keyed by name under "test"; the service type defaults to "2" and the
         * ids default to empty.
         */
        private val buyerIdPref = StringPrefDelegate("test", "spx_chat_buyer_id", "")
        private val orderIdPref = StringPrefDelegate("test", "spx_chat_order_id", "")
        private val spxServiceTypePref = StringPrefDelegate("test", "spx_serviceType", "2")
        private val foodBuyerIdPref = StringPrefDelegate("test", "food_chat_buyer_id", "")
        private val foodOrderIdPref = StringPrefDelegate("test", "foopd_chat_order_id", "")
        
        var buyerId by buyerIdPref
        var orderId by orderIdPref
        var spxServiceType by spxServiceTypePref
        var foodBuyerId by foodBuyerIdPref
        var foodOrderId by foodOrderIdPref

        fun sendSpxChat() {
            // A service type that does not parse, such as "x", ends the call here with no toast,
            // before the blank-id check; the default "2" gives type 2.
            val type = spxServiceType.safelyToInt() ?: return
            // Blank ids, including whitespace-only ones, show a toast with duration 0 and open
            // nothing.
            if (buyerId.isBlank() || orderId.isBlank()) {
                ToastUtil.instance.showToast(AppContextHolder.requireContext(), "please input arguments first.", 0)
                return
            }
            // SPX chats use bizId 4 plus the service type; food chats use bizId 1 and pass no
            // service type.
            ChatUtils.gotoChatPage(
                ChatInfo(orderId, buyerId, serviceType = type, bizId = 4)
            )
        }

        /**
         * Food chats need only the two food fields, and the SPX service type is not used here.
         */
        fun sendFoodChat() {
            if (foodBuyerId.isBlank() || foodOrderId.isBlank()) {
                ToastUtil.instance.showToast(AppContextHolder.requireContext(), "please input arguments first.", 0)
                return
            }
            ChatUtils.gotoChatPage(
                ChatInfo(foodOrderId, foodBuyerId, bizId = 1)
            )
        }
    }

    private val viewModel2: ChatViewModel2 by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)

        try {
            setContentView(R.layout.activity_test_spx_chat)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)

            AOPHelper.safelyFinishActivity(this)
            return
        }

        // Inflating again through DataBindingUtil replaces the plain content view and returns the
        // binding; a missing layout here also logs and finishes.
        val binding = try {
            DataBindingUtil.setContentView<SpxChatTestBinding>(
                this,
                R.layout.activity_test_spx_chat
            )
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)

            AOPHelper.safelyFinishActivity(this)
            return
        }

        // selectedTest exposes viewModel2 to the layout, and lifecycleOwner lets bound expressions
        // follow this activity's lifecycle.
        binding.apply {
            lifecycleOwner = this@SPXChatTestActivity
            selectedTest = viewModel2
        }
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
}
