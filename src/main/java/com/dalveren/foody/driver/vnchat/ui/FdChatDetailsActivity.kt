/*
 * Hosts one chat fragment and switches it between order chats as intents arrive, keeping each
 * opened chat's service type and order code in a back stack. onCreate and onNewIntent both go
 * through checkIntent, which requires a login and then parses the extras. A chat that differs from
 * the one on top is pushed, and updateUI reads the stack top into serviceType and orderCode,
 * clears that chat's notification, refreshes the toolbar and creates or switches the fragment.
 * Back presses go to the fragment first, then pop the stack until one chat is left.
 */
package com.dalveren.foody.driver.vnchat.ui

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import app.chat2.MsgListFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.base.common.safelyToInt
import com.dalveren.android.foody.kit.ui.StatusBarHelper
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.login.ui.LoginActivity
import com.dalveren.foody.driver.setting.LanguageManager
import com.dalveren.foody.driver.tracker.boussole.Boussole
import com.dalveren.foody.driver.vnchat.utils.V5ChatUnReadManager
import app.databinding3.ActivityChatDetailsBinding
import app.model3.RangeSpec
import app.eventbus.ChatEventBus
import app.eventbus.ChatEventType
import java.util.Stack
import io.reactivex.disposables.CompositeDisposable
import util.mapToCode
import vn.foody.delivery.R

/**
 * Chat screen for one order; keeps a back stack of the chats opened in it.
 */
@Route(path = "/driver/vnchat")
class FdChatDetailsActivity : BaseActivity() {

    /**
     * Each entry holds the "chat_service_type" int and "orderCode" string for one chat; the top
     * entry is the chat on screen, and updateUI copies it back into the two fields below.
     */
    private val backStack = Stack<Bundle>()
    /**
     * Stays -1 until a valid intent is handled; it is compared with the intent's value to skip
     * reopening the chat already shown.
     */
    var serviceType = -1
        private set
    var orderCode = ""
        private set
    lateinit var binding: ActivityChatDetailsBinding

    private val mDisposables = CompositeDisposable()

    companion object {
        const val TAG_CHAT_FRAGMENT = "TAG_CHAT_FRAGMENT"
        const val ORDER_CODE = "orderCode"
        const val SERVICE_TYPE = "serviceType"
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Every createBegin is matched by a createEnd, including on the early return for a
        // restored instance below.
        ActivityLifecycleManager.createBegin(this)
        LanguageManager.refreshLocale(this)
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarMode(this, StatusBarHelper.MODE.LIGHT)
        // A restored instance is closed rather than rebuilt, so on this path binding is never
        // inflated and no chat is pushed.
        if (savedInstanceState != null) {
            finish()
            ActivityLifecycleManager.createEnd(this)
            return
        }
        binding = ActivityChatDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        checkIntent(intent)

        mDisposables.add(
            ChatEventBus.observe(ChatEventType.NEW_MESSAGE)
                .subscribe {
                    if (it is RangeSpec) {
                        val min = it.minValue
                        val label = it.label
                        val max = it.maxValue
                        if (serviceType == min && orderCode == label && max == 4) {
                        }
                    }
                }
        )

        ActivityLifecycleManager.createEnd(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mDisposables.dispose()
        // Clears unread for whichever chat is on screen when the activity goes away, in addition
        // to the clear done when each intent is parsed.
        V5ChatUnReadManager.instance.clearUnRead(
            orderCode,
            mapToCode(serviceType)
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        checkIntent(intent)
    }

    private fun checkIntent(intent: Intent?) {
        // When logged out, the login screen is started and the intent's extras are left unread, so
        // no chat is pushed.
        if (!LoginServiceHelper.isLoggedIn()) {
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }
        if (intent != null) {
            handleNotificationAfterCheckIntent(intent)
        }
    }

    private fun clearNotification(context: Context, code: Int) {
        val service = context.getSystemService(NOTIFICATION_SERVICE)
        val notificationManager = service as NotificationManager
        notificationManager.cancel(code)
    }

    private fun handleNotificationAfterCheckIntent(intent: Intent) {
        val orderCode = intent.getStringExtra(ORDER_CODE)
        val serviceTypeStr = intent.getStringExtra(SERVICE_TYPE)
        val serviceType = serviceTypeStr?.safelyToInt()
        // Both extras arrive as strings; a missing order code, or a service type that safelyToInt
        // does not turn into an Int, reports an error and closes the screen.
        if (orderCode == null || serviceType == null) {
            Boussole.error(80300008, msg = "errorParseParameters")
            finish()
            return
        }
        // Unread is cleared even when the chat is already on screen.
        V5ChatUnReadManager.instance.clearUnRead(orderCode, mapToCode(serviceType))
        // Only a repeat of the chat on top is ignored: opening A, then B, then A again leaves
        // three entries, and back then shows B, then A.
        if (this.serviceType == serviceType && this.orderCode == orderCode) return

        this.serviceType = serviceType
        this.orderCode = orderCode
        val bundle = Bundle()
        bundle.putInt("chat_service_type", this.serviceType)
        bundle.putString("orderCode", this.orderCode)
        backStack.push(bundle)
        updateUI()
    }

    private fun updateHeaderUI() {
        binding.toolbar.onOrderStatusChanged(mapToCode(serviceType), orderCode)
    }

    private fun getChatFragment(): MsgListFragment? {
        val fragment = supportFragmentManager.findFragmentByTag(TAG_CHAT_FRAGMENT)
        // Null until updateUI first commits the fragment under this tag.
        return fragment as MsgListFragment?
    }

    private fun updateUI() {
        if (backStack.isEmpty()) return
        val bundle = backStack.peek()
        serviceType = bundle.getInt("chat_service_type")
        orderCode = bundle.getString(ORDER_CODE) ?: ""
        // Cancels any notification whose id equals the order code's hashCode.
        clearNotification(this, orderCode.hashCode())
        updateHeaderUI()

        // A fragment is created only when none is tagged yet; after that the same instance is
        // reused and told to switchChat.
        val chatFragment = getChatFragment()
            ?: MsgListFragment.newInstance(
                serviceType,
                orderCode
            )
        if (getChatFragment() == null) {
            val fm = supportFragmentManager.beginTransaction()
            fm.replace(R.id.fragmentContainer, chatFragment, TAG_CHAT_FRAGMENT)
                .commit()
        } else {
            getChatFragment()?.switchChat(serviceType, orderCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 46) {
            updateHeaderUI()
        }
    }
    override fun onBackPressed() {
        getChatFragment()?.run {
            // When the chat consumed the press (its quick-reply panel closed), the activity does nothing more.
            if (onBackPressed()) return
        }
        // With stack [A, B], back pops B and shows A; with one entry the default behaviour
        // finishes the activity.
        if (backStack.size >= 2) {
            backStack.pop()
            updateUI()
        } else {
            super.onBackPressed()
        }
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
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
}
