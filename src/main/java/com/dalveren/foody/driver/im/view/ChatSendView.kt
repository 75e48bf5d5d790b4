/*
 * Chat input bar built by inflating chat_send_view into this LinearLayout, with a text field, send
 * button, and photo, camera and quick-reply controls. On construction it inflates the layout,
 * hides the send button, then routes every control's clicks to onClick, which forwards a
 * SendViewClickType to clickListener. A text watcher swaps the send button with the photo and
 * camera icons as the field becomes empty or non-empty. enableImage decides whether those icons
 * take part in the swap. Every view lookup goes through getCachedView, which stores findViewById
 * results in viewCache.
 */
package com.dalveren.foody.driver.im.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import app.config4.ConfigManagerHolder
import app.ui3.SendViewClickListener
import com.dalveren.android.base.roboto.widget.RobotoEditTextView
import com.dalveren.foody.driver.im.ChatActivity
import widget2.TextChangeListener
import widget2.TextChangeWatcher
import vn.foody.delivery.R

class ChatSendView(
        context: Context,
        attrs: AttributeSet?, defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Delegates to the main constructor with defStyleAttr -1.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    /**
     * Maps a view id to the view found for it. Only non-null lookups are stored, so an id missing
     * from the layout is searched again on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    var clickListener: SendViewClickListener? = null

    /**
     * Setting this shows or hides the photo and camera icons immediately. The casts are non-null,
     * so both views must exist in the inflated layout.
     */
    var enableImage: Boolean = true
        set(value) {
            (getCachedView(R.id.iv_photo) as ImageView).visibility = if (value) View.VISIBLE else View.GONE
            (getCachedView(R.id.iv_camera) as ImageView).visibility = if (value) View.VISIBLE else View.GONE
            field = value
        }

    lateinit var activity: ChatActivity

    init {
        inflateLayout()
    }

    fun inflateLayout() {
        inflate(context, R.layout.chat_send_view, this)
        // Send starts hidden and disabled because the field is empty until the watcher sees text.
        hideSendButton()
        bindListeners()
    }

    fun bindListeners() {
        getCachedView(R.id.iv_photo)?.setOnClickListener(this)
        getCachedView(R.id.iv_camera)?.setOnClickListener(this)
        getCachedView(R.id.ib_send)?.setOnClickListener(this)
        getCachedView(R.id.iv_quick_reply)?.setOnClickListener(this)

        getCachedView(R.id.et_text)?.let { editText ->
            editText as RobotoEditTextView
            editText.addTextChangedListener(
                    TextChangeWatcher(object : TextChangeListener {
                        override fun onChanged() {
                            // A missing field or null text counts as non-empty, so the send button
                            // is then shown and enabled.
                            val isEmptyText = (getCachedView(R.id.et_text) as? RobotoEditTextView)?.text?.isEmpty()
                                    ?: false
                            getCachedView(R.id.ib_send)?.isEnabled = !isEmptyText

                            // Empty text hides send and brings back the media icons, and any text
                            // does the reverse. The icons are changed only while enableImage is
                            // true, so a false setting keeps them gone.
                            if (isEmptyText) {
                                getCachedView(R.id.ib_send)?.visibility = View.GONE
                                if (enableImage) {
                                    getCachedView(R.id.iv_photo)?.visibility = View.VISIBLE
                                    getCachedView(R.id.iv_camera)?.visibility = View.VISIBLE
                                }
                            } else {
                                getCachedView(R.id.ib_send)?.visibility = View.VISIBLE
                                if (enableImage) {
                                    getCachedView(R.id.iv_photo)?.visibility = View.GONE
                                    getCachedView(R.id.iv_camera)?.visibility = View.GONE
                                }
                            }

                        }
                    })
            )
        }

        (getCachedView(R.id.et_text) as? RobotoEditTextView)?.filters = arrayOf<InputFilter>(
                ChatMsgInputFilter(ConfigManagerHolder.instance.appConfigManager.getAppGlobalConfig().chatTextMaxLength.toInt())
        )

        (getCachedView(R.id.et_text) as? RobotoEditTextView)?.setOnClickListener(this)
    }

    /**
     * This enables the send button even when the text is empty, and the watcher resets it on the
     * next text change. The camera icon is not changed here or in disableSendViews.
     */
    fun enableSendViews() {
        (getCachedView(R.id.iv_quick_reply) as ImageView).isEnabled = true
        (getCachedView(R.id.et_text) as RobotoEditTextView).isEnabled = true
        (getCachedView(R.id.iv_photo) as ImageView).isEnabled = true
        (getCachedView(R.id.ib_send) as ImageButton).isEnabled = true
    }

    fun disableSendViews() {
        (getCachedView(R.id.iv_quick_reply) as ImageView).isEnabled = false
        (getCachedView(R.id.et_text) as RobotoEditTextView).isEnabled = false
        (getCachedView(R.id.iv_photo) as ImageView).isEnabled = false
        (getCachedView(R.id.ib_send) as ImageButton).isEnabled = false
    }


    fun hideSendButton() {
        (getCachedView(R.id.ib_send) as? ImageButton)?.isEnabled = false
        (getCachedView(R.id.ib_send) as? ImageButton)?.visibility = View.GONE
    }

    /**
     * Returns the cached view, or finds it with findViewById and caches the hit. It returns null
     * when the id is not in this layout.
     */
    fun getCachedView(resId: Int): View? {
        return viewCache[resId] ?: findViewById<View>(resId)?.also {
            viewCache[resId] = it
        }
    }

    override fun onClick(view: View?) {
        // A null view or any id other than the five controls is ignored. Nothing is reported while
        // clickListener is null.
        when (view?.id) {
            R.id.iv_photo -> clickListener?.onSendViewClick(SendViewClickType.CHOOSE_PHOTO)
            R.id.iv_camera -> clickListener?.onSendViewClick(SendViewClickType.TAKE_PHOTO)
            R.id.ib_send -> clickListener?.onSendViewClick(SendViewClickType.SEND)
            R.id.iv_quick_reply -> clickListener?.onSendViewClick(SendViewClickType.QUICK_REPLY)
            R.id.et_text -> clickListener?.onSendViewClick(SendViewClickType.EDIT_TEXT)
        }
    }

}
