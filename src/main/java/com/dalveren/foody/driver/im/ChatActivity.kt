/*
 * Runs the driver chat screen for one conversation. It parses a ChatInfo from the JSON extra, gets
 * a ChatViewModel for it, and connects the send bar, quick-reply panel, toolbar and message list
 * to that model. LiveData from the model drives the UI: list updates, load-more state, chat state,
 * unread previews, errors and toasts. Scroll behaviour rests on four fields (mScrollType,
 * mIsSmoothScroll, mIsClickToBottomBtn, mIsScrolledAfterSend), which the list callbacks, the
 * observers and scrollToBottom all update. Gallery and camera results come back through
 * onActivityResult, and each returned media item is sent as its own image message.
 */
package com.dalveren.foody.driver.im

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.reflect.TypeToken
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.android.base.roboto.widget.RobotoEditTextView
import com.dalveren.android.foody.kit.ui.StatusBarHelper
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.im.business.ChatViewModel
import com.dalveren.foody.driver.im.helper.KeyboardHelper
import com.dalveren.foody.driver.im.helper.ScrollType
import com.dalveren.foody.driver.im.utils.ChatDiff
import com.dalveren.foody.driver.im.utils.ChatUtils
import com.dalveren.foody.driver.im.view.ChatFrameLayout
import com.dalveren.foody.driver.im.view.ChatRecyclerView
import com.dalveren.foody.driver.im.view.ChatSendView
import com.dalveren.foody.driver.im.view.SendViewClickType
import com.dalveren.foody.driver.widgets.ToastUtil
import com.dalveren.protocol.action.ChatMessageType
import com.dalveren.sz.drc.mediastore.picture.LocalMedia
import app.debug.AppContextHolder
import app.databinding3.ChatFragmentBinding
import app.dialog.LoadingDialog
import app.log3.LogManager
import vn.foody.delivery.R
import app.ui3.ChatMessageListener
import app.ui3.ChatTouchListener
import app.ui3.QuickReplyView
import app.ui3.SendViewClickListener
import app.util.LazyFactory
import chat.ItemBinder
import chat.ItemClickListener
import chat2.ChatInfo
import driver.chat.message.ChatMessage2
import driver.chat.message.ChatTextMessage
import media2.IntentMediaReader
import base.BaseActivity
import widget2.ClickableLinkMovement
import widget2.ListEdgeListener
import widget2.ScrollTypeListener

/**
 * The chat payload must arrive as a JSON string under EXTRA_CHAT_DATA_KEY; without it no view
 * model is created and every mViewModel call below does nothing.
 */
@Route(path = "/driver/chat")
class ChatActivity : BaseActivity() {

    companion object {
        /**
         * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
         */
        const val PHOTO_SELECT_REQUEST_CODE = 100
        const val CAMERA_REQUEST_CODE = 101
        /**
         * Read both at first launch in initViewModel and again in onNewIntent when the activity is
         * reused.
         */
        const val EXTRA_CHAT_DATA_KEY = "chatData"

        const val TAG = "ChatActivity"
    }

    private lateinit var mBinding: ChatFragmentBinding
    /**
     * The delegate gets a lambda rather than a built helper, and the lambda reads
     * mKeyboardListener, which is declared further down; the helper is first read in onCreate,
     * when every field is already set.
     */
    private val mKeyboardHelper: KeyboardHelper by LazyFactory.create { KeyboardHelper(this, mKeyboardListener) }
    private var mChatToolbarView: ChatMessageListener? = null
    private var mViewModel: ChatViewModel? = null
    /**
     * Starts at the bottom, so new messages show no unread preview until the user scrolls away.
     */
    private var mScrollType = ScrollType.SCROLL_TO_BOTTOM
    private var mChatInfo: ChatInfo? = null

    /**
     * Set only after a closeEvents scroll and cleared by hideToBottomBtn; while it is true,
     * scrolling away from the bottom does not bring back the back-to-bottom button.
     */
    private var mIsClickToBottomBtn: Boolean = false
    /**
     * Picks an animated or an instant jump in scrollToBottom; only closeEvents turns it on, while
     * the keyboard and quick-reply paths turn it off.
     */
    private var mIsSmoothScroll: Boolean = false
    /**
     * Last load state from the view model; loadMore is only started while it is FINISH_LOAD, so a
     * load already running or a NO_MORE state starts no second request.
     */
    private var mViewState: BaseChatViewModel.ViewState = BaseChatViewModel.ViewState.FINISH_LOAD

    private var mLoadingDialog: LoadingDialog? = null
    /**
     * True once the user has scrolled off the bottom; while true, list changes at position 0 do
     * not pull the view back down.
     */
    private var mIsScrolledAfterSend = false

    private var mQuickReplyView: QuickReplyView? = null
    /**
     * Receives the callbacks of the keyboard helper.
     */
    inner class KeyboardCallback : ListEdgeListener {
        /**
         * The offset y is ignored; any report closes the quick-reply panel and jumps instantly to
         * the newest message.
         */
        override fun onScrolledTo(y: Int) {
            resetQuickReplyView()
            mIsSmoothScroll = false
            scrollToBottom()
        }

        override fun onEdgeReached() {
            val sendView = findViewById<ChatSendView>(R.id.ly_chat_send_view)
            // A missing field gives null, which is not equal to 0, so it counts as not empty and
            // focus is kept.
            val isShowSend = findViewById<EditText>(R.id.et_text)?.text?.length == 0
            if (isShowSend) {
                findViewById<EditText>(R.id.et_text)?.clearFocus()
                sendView?.hideSendButton()
            }
        }
    }

    private val mKeyboardListener = KeyboardCallback()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The begin and end marks wrap the whole creation, including init, so early returns skip
        // createEnd.
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarMode(this, StatusBarHelper.MODE.LIGHT)
        // If the layout resource cannot be found, the activity finishes and returns before init,
        // which would otherwise touch the uninitialized lateinit mBinding.
        try {
            mBinding = DataBindingUtil.setContentView(this, R.layout.activty_chat)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        // Registered after the content view exists, so the helper observes a fully inflated
        // screen.
        this.lifecycle.addObserver(mKeyboardHelper)
        init()
        ActivityLifecycleManager.createEnd(this)
    }

    /**
     * Gives null when the intent carried no usable chat data.
     */
    fun getCurrentConversation(): Long? {
        return mViewModel?.conversationId
    }

    /**
     * The order matters: initView reads mChatInfo, initObserver needs mViewModel, and
     * initListeners needs the mQuickReplyView that initView creates.
     */
    private fun init() {
        initViewModel()
        initView()
        initObserver()
        initListeners()
    }

    private fun initListeners() {
        val senderView = findViewById<ChatSendView>(R.id.ly_chat_send_view)
        senderView?.let {
            // The camera and gallery branches below launch from it.activity, so it is set before
            // any click can arrive.
            it.activity = this
            it.clickListener = (object : SendViewClickListener {
                override fun onSendViewClick(type: SendViewClickType) {
                    when (type) {
                        SendViewClickType.SEND -> sendTextMsg()
                        SendViewClickType.EDIT_TEXT -> {
                            resetQuickReplyView()
                            showKeyboard()
                        }
                        SendViewClickType.TAKE_PHOTO -> {
                            ChatUtils.openCamera(it.activity, CAMERA_REQUEST_CODE)
                            mViewModel?.trackClick("take_photo")
                        }
                        SendViewClickType.CHOOSE_PHOTO -> {
                            ChatUtils.gotoChatDiffPage(it.activity, PHOTO_SELECT_REQUEST_CODE)
                            mViewModel?.trackClick("from_gallery")
                        }
                        SendViewClickType.QUICK_REPLY -> onClickQuickReplyIcon()
                        else -> {}
                    }
                }
            })
        }
        // Quick-reply items pass the same too-soon check as typed text, then send the button text
        // directly without touching the input field.
        mQuickReplyView?.setClickListener(object : QuickReplyView.OnQuickReplyClickListener {
            override fun onItemClick(btnContent: String) {
                if (ChatDiff.checkSendTooSoon(this@ChatActivity)) return
                sendTextMsg(btnContent)
            }
        })
    }

    /**
     * Toggles between the quick-reply panel and the keyboard; the icon switches to a keyboard
     * while the panel is open.
     */
    private fun onClickQuickReplyIcon() {
        if (mQuickReplyView?.isShowing() == true) {
            resetQuickReplyView()
            findViewById<EditText>(R.id.et_text)?.requestFocus()
            showKeyboard()
        } else {
            hideKeyboard()
            findViewById<ImageView>(R.id.iv_quick_reply)?.setImageResource(R.drawable.icon_keyboard)
            // The panel opens 200 ms after the keyboard is hidden, and the list then jumps to the
            // bottom so the newest message stays visible above it.
            mQuickReplyView?.postDelayed({
                mQuickReplyView?.show()
                mIsSmoothScroll = false
                scrollToBottom()
            }, 200L)
            mViewModel?.trackClick("quick_reply")
        }
    }

    private fun resetQuickReplyView() {
        findViewById<ImageView>(R.id.iv_quick_reply)?.setImageResource(R.drawable.icon_quick_reply)
        mQuickReplyView?.hide()
    }

    private fun initViewModel() {
        // If the extra is missing or parses to null, mChatInfo stays null and no view model or
        // binding data is set up.
        val chatInfoStr = intent?.getStringExtra(EXTRA_CHAT_DATA_KEY)
        mChatInfo = chatInfoStr?.let { Gsons.getDefaultGson().safelyFromJsonStringWithType<ChatInfo>(it, ChatInfoTypeToken().type) }
        if (mChatInfo != null) {
            mViewModel = ChatViewModel.getOrCreate(this, mChatInfo!!)
            mViewModel?.let { this.lifecycle.addObserver(it) }
            // The lifecycle owner lets the layout's bound LiveData update while the activity is
            // active.
            mBinding.lifecycleOwner = this
            mBinding.viewModel = mViewModel
        }
    }

    private fun initView() {
        val contentView = findViewById<FrameLayout>(R.id.quick_reply_container)
        // The quick-reply view is built and placed into its container, and later handlers reach it
        // through mQuickReplyView.
        mQuickReplyView = ChatDiff.addQuickReplyView(this, contentView)
        val headerView = findViewById<FrameLayout>(R.id.fl_head_container)
        val chatToolbarView = ChatDiff.addToolbarView(this, headerView)
        mChatInfo?.apply {
            // The toolbar starts from the service type and order id in the parsed chat data;
            // conversation details arrive later through convInfo.
            chatToolbarView.onOrderStatusChanged(serviceType, orderId)
        }
        mChatToolbarView = chatToolbarView
        // Sending stays disabled until the chat state observer sees READY.
        findViewById<ChatSendView>(R.id.ly_chat_send_view).disableSendViews()
        initRecyclerView()
        // The dialog is dismissed on READY, READ_ONLY or in onDestroy.
        showLoading()
        renderChatEndTip()
    }

    private fun initRecyclerView() {
        // Touching the message area dismisses both the keyboard and the quick-reply panel.
        findViewById<ChatFrameLayout>(R.id.fl_content_root)?.touchListener = (object : ChatTouchListener {
            override fun onTouch() {
                hideKeyboard()
                resetQuickReplyView()
            }
        })
        initRecyclerViewListener()
    }

    private fun initRecyclerViewListener() {
        findViewById<ChatRecyclerView>(R.id.rv_content)?.apply {
            // When the item at position 1 is bound, its extra is logged and passed to
            // removeRequest, and the scrolled-away flag is reset.
            clickListener = (object : ItemBinder<ChatMessage2> {
                override fun bind(item: ChatMessage2, position: Int) {
                    if (position == 1) {
                        LogManager.logDebug(TAG) { "chat requestId:${item.extra}" }
                        mIsScrolledAfterSend = false
                        mViewModel?.removeRequest(item.extra)
                    }
                }
            })
            // A click or long click reported at position 0 scrolls to the bottom, but only while
            // the user has not scrolled away.
            changedListener = (object : ItemClickListener {
                override fun onItemClick(position: Int) {
                    if (position == 0 && !mIsScrolledAfterSend) {
                        scrollToBottom()
                    }
                }

                override fun onItemLongClick(position: Int) {
                    if (position == 0 && !mIsScrolledAfterSend) {
                        scrollToBottom()
                    }
                }

            })
            scrollListener = (object : ScrollTypeListener {
                override fun onScrollTypeChanged(st: ScrollType) {
                    // Any scroll type other than SCROLL_TO_BOTTOM marks the user as having
                    // scrolled away.
                    mIsScrolledAfterSend = st != ScrollType.SCROLL_TO_BOTTOM
                    handelScrollEvent(st)
                }
            })
        }
    }

    /**
     * Back first closes a non-default quick-reply panel; only from the default state does it leave
     * the screen.
     */
    override fun onBackPressed() {
        if (mQuickReplyView?.isDefault() == true) {
            super.onBackPressed()
        } else {
            resetQuickReplyView()
        }
    }

    /**
     * Dismisses the loading dialog if no READY or READ_ONLY state arrived before the screen
     * closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mLoadingDialog?.dismiss()
    }

    private fun initObserver() {
        // Each emission hands the whole current list to the recycler view.
        mViewModel?.messageList?.observe(this) {
            notifyDataSetChanged(it)
        }
        // NO_MORE and FINISH_LOAD both hide the top loading spinner; other states leave it as it
        // is.
        mViewModel?.viewStateData?.observe(this) {
            mViewState = it
            LogManager.logDebug(TAG) { "loadMoreState:${it}" }
            when (it) {
                BaseChatViewModel.ViewState.NO_MORE -> {
                    findViewById<ChatRecyclerView>(R.id.rv_content)?.mLoadingView?.updateVisibility(View.GONE)
                }
                BaseChatViewModel.ViewState.FINISH_LOAD -> {
                    findViewById<ChatRecyclerView>(R.id.rv_content)?.mLoadingView?.updateVisibility(View.GONE)
                }
                else -> {}
            }
        }
        // A new message only shows a preview while the list is away from the bottom; at the bottom
        // it is already visible.
        mViewModel?.newMessageData?.observe(this) {
            if (mScrollType != ScrollType.SCROLL_TO_BOTTOM) {
                showUnreadMsg(it)
            }
        }
        // mIsClickToBottomBtn is set last because scrollToBottom runs handelScrollEvent, and that
        // clears the flag through hideToBottomBtn; setting it earlier would be lost.
        mViewModel?.closeEvents?.observe(this) {
            mIsSmoothScroll = true
            hideToBottomBtn()
            scrollToBottom()
            mIsClickToBottomBtn = true
        }
        // READY enables and shows the send bar, ENDED swaps it for the end tip, and DELETED or
        // INIT_FAILED close the screen.
        mViewModel?.chatStateData?.observe(this) {
            when (it) {
                BaseChatViewModel.ChatState.READY -> {
                    hideLoading()
                    findViewById<ChatSendView>(R.id.ly_chat_send_view).enableSendViews()
                    findViewById<ChatSendView>(R.id.ly_chat_send_view).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_chat_end_view_container).visibility = View.GONE
                }
                // READY and READ_ONLY dismiss the loading dialog; only READ_ONLY fetches messages here, as the
                // view model fetched them when it switched to READY.
                BaseChatViewModel.ChatState.READ_ONLY -> {
                    hideLoading()
                    fetchData()
                }
                BaseChatViewModel.ChatState.ENDED -> {
                    findViewById<ChatSendView>(R.id.ly_chat_send_view).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_chat_end_view_container).visibility = View.VISIBLE
                }
                BaseChatViewModel.ChatState.DELETED, BaseChatViewModel.ChatState.INIT_FAILED ->
                    finish()
                else -> {
                    LogManager.logFatal(TAG) { "Unexpected ChatState: $it" }
                }
            }
        }
        // Every error shows the same generic server-error toast and logs the full stack trace.
        mViewModel?.errorData?.observe(this) {
            ToastUtil.showTextResToast(AppContextHolder.getContext(), R.string.server_error, Toast.LENGTH_SHORT)
            LogManager.logFatal(TAG) {
                "receive chatError: ${Log.getStackTraceString(it)}"
            }
        }
        // distinctUntilChanged stops the same text from toasting twice in a row, and null or blank
        // text is skipped.
        mViewModel?.toastMessages?.distinctUntilChanged()?.observe(this, Observer { toastData ->
            if (toastData.isNullOrBlank()) {
                return@Observer
            }
            ToastUtil.showToast(
                AppContextHolder.getContext(),
                toastData,
                Toast.LENGTH_LONG
            )
        })
        mViewModel?.convInfo?.observe(this, Observer { info ->
            mChatToolbarView?.bindConvInfo(info)
        })
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        // A view is tracked on every resume, not only on first display.
        mViewModel?.trackView()
        ActivityLifecycleManager.resumeEnd(this)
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

    /**
     * The clickable span covers the last endTip.length characters, so it relies on the formatted
     * tip ending with the help-center text; with a 40-character tip and an 11-character endTip,
     * characters 29 to 40 become the link.
     */
    private fun renderChatEndTip() {
        val endTip = (getString(R.string.help_center))
        val chatEndTip = getString(R.string.chat_hide_chat_box_read_only_tip, endTip)
        val spannableTip = Spannable.Factory.getInstance().newSpannable(chatEndTip)
        spannableTip.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ChatDiff.endChat(mViewModel?.orderId, mViewModel?.convType)
                }

                override fun updateDrawState(textPaint: TextPaint) {
                    textPaint.apply {
                        // Remove underline
                        isUnderlineText = false
                        // The link colour comes from a resource and no underline is drawn.
                        color = ContextCompat.getColor(this@ChatActivity, R.color.chat_link_text_color)
                    }
                }

            }, chatEndTip.length - endTip.length, chatEndTip.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tv_chat_end_tip).apply {
            text = spannableTip
            // Without a movement method, taps on the ClickableSpan would not reach onClick.
            movementMethod = ClickableLinkMovement()
        }
    }

    private fun notifyDataSetChanged(messages: List<ChatMessage2>) {
        findViewById<ChatRecyclerView>(R.id.rv_content)?.submitMessages(messages)
    }

    private fun hideToBottomBtn() {
        findViewById<TextView>(R.id.tv_unread_msg)?.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_back_bottom).visibility = View.GONE
        mIsClickToBottomBtn = false
    }

    /**
     * Image messages show a fixed hint; other messages show their text, and a type that is not
     * ChatTextMessage sets null, which leaves the preview empty.
     */
    private fun showUnreadMsg(chatMessage: ChatMessage2) {
        if (chatMessage.messageType == ChatMessageType.MSG_TYPE_IMAGE.value) {
            findViewById<TextView>(R.id.tv_unread_msg)?.text = this.getString(R.string.chat_hint_img_msg)
        } else {
            findViewById<TextView>(R.id.tv_unread_msg)?.text = (chatMessage as? ChatTextMessage)?.text
        }
        findViewById<TextView>(R.id.tv_unread_msg)?.visibility = View.VISIBLE
    }

    /**
     * Records the scroll type before acting on it, so the newMessageData observer sees the latest
     * position.
     */
    private fun handelScrollEvent(scrollType: ScrollType) {
        mScrollType = scrollType
        when (scrollType) {
            ScrollType.SCROLL_TO_TOP -> {
                // Controls the loading view display and loads more data
                if (mViewState == BaseChatViewModel.ViewState.FINISH_LOAD) {
                    // The spinner is shown before loadMore; the viewStateData observer hides it
                    // again on FINISH_LOAD or NO_MORE.
                    findViewById<ChatRecyclerView>(R.id.rv_content)?.mLoadingView?.updateVisibility(View.VISIBLE)
                    mViewModel?.loadMore()
                }
            }
            ScrollType.SCROLL_TO_BOTTOM -> {
                hideToBottomBtn()
            }
            else -> {
                // Any other scroll type shows the back-to-bottom button unless a closeEvents
                // scroll just set mIsClickToBottomBtn.
                if (!mIsClickToBottomBtn) {
                    findViewById<ImageView>(R.id.iv_back_bottom).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Position 0 is treated as the bottom, the newest end of the list.
     */
    fun scrollToBottom() {
        if (mIsSmoothScroll) {
            findViewById<ChatRecyclerView>(R.id.rv_content)?.smoothScrollToPosition(0)
        } else {
            findViewById<ChatRecyclerView>(R.id.rv_content)?.scrollToPosition(0)
        }
        // Reports SCROLL_TO_BOTTOM at once, so the button and unread preview hide without waiting
        // for a scroll callback.
        handelScrollEvent(ScrollType.SCROLL_TO_BOTTOM)
        mIsScrolledAfterSend = false
    }

    /**
     * send image message
     */
    private fun sendImageMsg(result: List<LocalMedia>) {
        // Each picked media item becomes a separate image message, sent by its URI string.
        mIsScrolledAfterSend = false
        result.forEach {
            mViewModel?.sendImgMsg(it.getUri().toString())
        }
    }

    private fun sendTextMsg(btnContent: String) {
        mViewModel?.sendMsg(btnContent)
        mIsScrolledAfterSend = false
    }

    /**
     * Typed text is sent only when it passes the too-soon check and is not empty; the field is
     * cleared before the message goes to the view model.
     */
    private fun sendTextMsg() {
        if (ChatDiff.checkSendTooSoon(this)) {
            return
        }
        val text = (findViewById<EditText>(R.id.et_text)?.text?.toString() ?: "")
        if (text.isEmpty()) {
            return
        }
        findViewById<EditText>(R.id.et_text)?.setText(null)
        sendTextMsg(text)
    }

    private fun showLoading() {
        // A new dialog is made on each call; initView is its only caller.
        mLoadingDialog = LoadingDialog(this)
        mLoadingDialog?.show()
    }

    private fun hideLoading() {
        mLoadingDialog?.dismiss()
    }

    private fun showKeyboard() {
        ChatUtils.showSoftInput(findViewById<RobotoEditTextView>(R.id.et_text))
    }

    private fun hideKeyboard() {
        ChatUtils.hideSoftInput(findViewById<EditText>(R.id.et_text)?.windowToken)
    }

    /**
     * A reused activity takes the new chat data only when it parses to a non-null value that is
     * not equal to the current one, and passes it to the existing view model.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.getStringExtra(EXTRA_CHAT_DATA_KEY)?.also {
            val chatInfoType = Gsons.getDefaultGson().safelyFromJsonStringWithType<ChatInfo>(it, ChatInfoTypeTokenNew().type)
            if (chatInfoType != null && chatInfoType != mChatInfo) {
                mChatInfo = chatInfoType
                mViewModel?.setChatInfo(chatInfoType)
            }
        }
    }

    private fun fetchData() {
        mViewModel?.fetchMsg()
    }

    /**
     * Gson type tokens for parsing ChatInfo: the first is used at creation, the second in
     * onNewIntent.
     */
    class ChatInfoTypeToken : TypeToken<ChatInfo>()
    class ChatInfoTypeTokenNew : TypeToken<ChatInfo>()

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val result = when (requestCode) {
            PHOTO_SELECT_REQUEST_CODE -> {
                // Gallery results are read only on RESULT_OK; the camera branch reads its extra
                // whatever the result code is.
                if (resultCode == Activity.RESULT_OK) {
                    IntentMediaReader.getMediaListExtra(data, "media_list_gson")
                } else {
                    null
                }
            }
            CAMERA_REQUEST_CODE -> IntentMediaReader.getMediaListExtra(data, "CameraActivity.Picture.Path")
            else -> null
        }
        /**
         * Nothing is sent when no list came back or the list is empty, including for unknown
         * request codes.
         */
        if (result.isNullOrEmpty()) return
        sendImageMsg(result)
    }
}
