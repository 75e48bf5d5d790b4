/*
 * Renders one text chat message with a sender-dependent text colour, clickable URL spans and
 * long-press copy to the clipboard. The owner calls inflateItem first, which builds the layout and
 * records the side, and then onValue for each message. A map caches child view lookups and is
 * reset on every inflation. Tapping a link either shows a confirmation popup before the system
 * browser opens, or opens a hybrid page directly.
 */
package app.ui3

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import app.ui2.ValueListener
import driver.chat.message.ChatTextMessage
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.foody.driver.im.utils.ChatUtils
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.widgets.ToastUtil
import dialog.ConfirmDialogInfo
import zr.DialogPopWrapper
import ids.ViewIds
import com.google.gson.JsonObject
import app.popup3.PopRequest
import app.popup.PopupController
import vn.foody.delivery.R

internal class ChatTextItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : LinearLayout(context, attrs, defStyleAttr),
    ValueListener<ChatTextMessage> {
    /**
     * Caches findViewById results by id; only found views are stored, so a missing id is looked up
     * again next time.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Set by inflateItem and read by onValue: true gives white text, false the remote text colour.
     */
    private var isSelf: Boolean = false
    override fun onValue(data: ChatTextMessage) {
        val textColor = if (isSelf) context.resources.getColor(R.color.white) else context.resources.getColor(R.color.chat_remote_text_color)
        findCachedView(ViewIds.tv_text)?.let {
            (it as RobotoTextView).setTextColor(textColor)
        }
        findCachedView(ViewIds.tv_text)?.let {
            (it as RobotoTextView).text = data.displayText
        }
        // Runs after the text is set because linkUrlInText is handed the text view, not the
        // message text.
        linkifyText(data)
        // Long-press copies whatever the view currently shows; returning true consumes the event.
        findCachedView(ViewIds.tv_text)?.let {
            (it as RobotoTextView).setOnLongClickListener {
                copyText()
                true
            }
        }
    }

    private fun copyText() {
        val id = "chatTextMsg"
        // The as? cast yields null when the service is absent or of another type, and then nothing
        // is copied.
        context?.getSystemService(Context.CLIPBOARD_SERVICE)
            .let { it as? ClipboardManager }
            ?.setPrimaryClip(
                ClipData.newPlainText(
                    id,
                    (findCachedView(ViewIds.tv_text) as RobotoTextView?)?.text
                )
            )
        ToastUtil.showToast(context, context.getString(R.string.chat_copy_text_toast), Toast.LENGTH_SHORT)
    }

    fun inflateItem(isSelf: Boolean): View {
        this.isSelf = isSelf
        // With a null root the layout's root layout_ params are not applied; the caller gets this
        // container back, not the inflated view.
        val view = inflate(context, R.layout.chat_text_item_view, null)

        // Clearing is required because the cached views belong to the layout being removed.
        removeAllViews()
        viewCache.clear()
        addView(view)
        return this
    }

    private fun linkifyText(message: ChatTextMessage) {
        val originalText = ChatUtils.linkUrlInText(findCachedView(ViewIds.tv_text) as RobotoTextView, LinkSpan(message))
        // An empty result keeps any earlier originalText; the span reads originalText only when
        // clicked.
        if (originalText.isNotEmpty()) {
            message.originalText = originalText
        }
    }

    private fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    private inner class LinkSpan(private val message: ChatTextMessage) : ClickableSpan() {
        override fun onClick(widget: View) {
            // Whitelist-censored links need confirmation first; only result code -1 opens the
            // system browser, and other codes do nothing.
            if (message.isCensoredByWhitelist) {
                ConfirmDialogInfo(
                    Utils.getResString(R.string.chat_title_confirm_navigation),
                    1,
                    Utils.getResString(R.string.chat_link_alert_message),
                    Utils.getResString(R.string.chat_navigation_ok),
                    Utils.getResString(R.string.chat_navigation_cancel),
                    2,
                ).run {
                    PopRequest(
                        "ChatUrlNavigationDialog",
                        this,
                        firstHandler = object : PopupController.OnResultListener {
                            override fun onResult(controller: PopupController?, code: Int, data: JsonObject?) {
                                if (code == -1) {
                                    ChatUtils.gotoSystemBrowser(this@LinkSpan.message.originalText)
                                }
                            }
                        },
                        activity = context as Activity
                    ).run {
                        DialogPopWrapper().showPop(this)
                    }
                }
            } else {
                ChatUtils.gotoHybridPage(message.originalText)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Read messages draw links in white and unread ones in the link colour; super runs
            // first so this colour overrides its default.
            if (message.read) {
                ds.color = resources.getColor(R.color.white)
            } else {
                ds.color = resources.getColor(R.color.chat_link_text_color)
            }
            ds.isUnderlineText = true
        }
    }
}
