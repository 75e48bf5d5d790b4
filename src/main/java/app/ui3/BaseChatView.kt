package app.ui3

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui2.ItemHolder2
import app.ui2.ValueListener
import chat.ItemBinder
import driver.chat.message.ChatMessage2

/**
 * One row of the chat list: a frame (built by getView) holding the message's content view, which
 * receives the bound message when it listens for one.
 */
internal open class BaseChatView(context: Context) : LinearLayout(context), ItemHolder2<ChatMessage2> {

    /** Where the content goes; the row itself until a frame sets its own. */
    protected var mContainer: ViewGroup? = null

    private var contentView: View? = null

    private var item: ChatMessage2? = null

    /** Builds the row's frame. */
    fun initView() {
        getView()
    }

    /** The plain row: the content sits directly in it. */
    override fun getView(): View {
        prepareContainer()
        mContainer = this
        return this
    }

    /** Drops an earlier frame before a new one is built. */
    protected fun prepareContainer() {
        mContainer?.removeAllViews()
        mContainer = null
    }

    fun setContentView(view: View) {
        contentView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        contentView = view
        (mContainer ?: this).addView(view)
    }

    override fun bindItem(item: ChatMessage2) {
        this.item = item
        onDataBind(item)
    }

    override fun bindItemAt(binder: ItemBinder<ChatMessage2>?, position: Int) {
        item?.let { binder?.bind(it, position) }
    }

    /** Hands the message to the content view; a builder pairs each content view with its type. */
    @Suppress("UNCHECKED_CAST")
    open fun onDataBind(data: ChatMessage2) {
        (contentView as? ValueListener<ChatMessage2>)?.onValue(data)
    }
}
