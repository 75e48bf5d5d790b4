/*
 * Quick-reply panel with a Vietnamese tab and an English tab, each showing its own MessageListView
 * built from one list of templates. The constructor inflates the header and content and shows the
 * Vietnamese list; loadTemplates, reached through bindLifecycle, then fills both lists. A tapped
 * template in either list comes back through onItemClick and is passed to the QuickReplyView click
 * listener. Impressions and tab switches are sent to TrackerUtils.
 */
package com.dalveren.foody.driver.vnchat.ui.template

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.tracker.chat.ChatQuickReplyTrackerInfo
import com.dalveren.foody.driver.vnchat.ui.template.FdHeaderTabRecyclerView.OnTabSelectListener
import com.dalveren.foody.driver.vnchat.ui.template.FdHeaderTabRecyclerView.TabItem
import app.debug.AppContextHolder
import app.deeplink.toJsonElementOf
import app.chat.model.MsgTemplate
import app.ui3.QuickReplyView
import vn.foody.delivery.R
import app.list2.MessageListView

class VNChatQuickReplyView :
    QuickReplyView, QuickReplyView.ItemClickListener, OnTabSelectListener {
    private lateinit var viewHeader: FdHeaderTabRecyclerView
    private lateinit var layoutContent: FrameLayout
    private lateinit var vnTemplateView: MessageListView
    private lateinit var enTemplateView: MessageListView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        loadTemplates()
    }

    fun loadTemplates() {
        val vnTemplates = AppContextHolder.requireContext().resources
            ?.getStringArray(R.array.quick_reply_for_vn)?.filterNotNull()

        val vnTemplatesEn = AppContextHolder.requireContext().resources
            ?.getStringArray(R.array.quick_reply_for_vn_en)?.filterNotNull()

        // Templates are paired by index: with three Vietnamese and two English strings, the third
        // template gets an empty English text, and extra English strings are dropped.
        vnTemplates?.mapIndexed { index, s ->
            MsgTemplate(
                s,
                vnTemplatesEn?.getOrElse(index) { "" }
            )
        }?.let {
            setData(it)
        }
    }

    override fun onItemClick(text: String) {
        getClickListener()?.onItemClick(text)
    }

    fun initViews(context: Context) {
        val view = inflate(context, R.layout.fd_view_dialog_msg_template, this)
        viewHeader = view.findViewById(R.id.view_header)
        layoutContent = view.findViewById(R.id.content)

        val tabItems = arrayListOf<TabItem>()
        tabItems.add(TabItem(context.getString(R.string.fd_label_vietnamese), 0))
        tabItems.add(TabItem(context.getString(R.string.fd_label_english), 0))
        // Both tabs are given 0 as their second value; the order they are added in fixes position
        // 0 as Vietnamese and 1 as English for showTemplate and tracking.
        viewHeader.bindItems(tabItems, false, this)

        vnTemplateView = MessageListView(context)
        // Both lists report taps to this view, so onItemClick handles either language.
        vnTemplateView.setCallback(this)
        enTemplateView = MessageListView(context)
        enTemplateView.setCallback(this)
        // The panel opens on the Vietnamese list, which stays empty until templates are loaded.
        showTemplate(0)
    }

    override fun onTabSelected(position: Int) {
        showTemplate(position)
        trackLanguageClick(position)
    }

    override fun onShown() {
        super.onShown()
        trackImpression()
    }

    fun showTemplate(position: Int) {
        viewHeader.setSelectedPosition(position)
        viewHeader.smoothScrollToPosition(position)

        // Only one list is attached at a time; any position other than 0 shows the English list.
        layoutContent.removeAllViews()
        val view = if (position == 0) {
            vnTemplateView
        } else {
            enTemplateView
        }
        layoutContent.addView(view)
    }

    private fun setData(msgTemplates: List<MsgTemplate>) {
        kotlin.run {

            // Both lists get the same templates; only the boolean argument differs between them.
            vnTemplateView.setData(msgTemplates, false)
            vnTemplateView.refreshAdapter()

            enTemplateView.setData(msgTemplates, true)
            enTemplateView.refreshAdapter()
        }
    }

    //region tracking
    fun trackImpression() {
        TrackerUtils.trackUserBehavior(
            pageType = "foody_driver_chat_window",
            operation = "impression",
            targetType = "quick_reply",
        )
    }

    /**
     * Maps position the same way as showTemplate: 0 is "vietnamese", anything else "english".
     */
    fun trackLanguageClick(position: Int) {
        TrackerUtils.trackUserBehavior(
            pageType = "foody_driver_chat_window",
            targetType = "language_type_button",
            operation = "click",
            data = ChatQuickReplyTrackerInfo(
                language_type = if (position == 0) "vietnamese" else "english"
            ).toJsonElementOf()
        )
    }
    //endregion
}
