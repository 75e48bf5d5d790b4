/*
 * Chat message list that, at construction, sets up its own reversed LinearLayoutManager, a
 * ChatAdapter with a hidden loading footer, and a scroll-direction detector. Binds, clicks, long
 * clicks and scroll type changes are forwarded to the public listener fields. These fields are
 * read at event time, so they can be assigned after construction. Data enters only through
 * submitMessages.
 */
package com.dalveren.foody.driver.im.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dalveren.foody.driver.im.helper.ScrollType
import app.ui2.ViewContainer
import chat.ChatAdapter
import chat.ItemBinder
import chat.ItemClickListener
import driver.chat.message.ChatMessage2
import recycler.ChatDiffCallback
import widget2.ScrollDirectionDetector
import widget2.ScrollTypeListener
import app.ui3.LoadingView2

/**
 * <pre>
 * 聊天消息列表Recyclerview
 * 额外增加了“加载中”footerview
 * adapter、layoutManager等均为内置配置
 * </pre>
 */
internal class ChatRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Assigned by getFooterView during construction, so it is set once the view exists; its
     * visibility decides whether the loading footer shows.
     */
    lateinit var mLoadingView: LoadingView2

    var clickListener: ItemBinder<ChatMessage2>? = null
    var changedListener: ItemClickListener? = null
    var scrollListener: ScrollTypeListener? = null

    private lateinit var mAdapter: ChatAdapter<ChatMessage2>

    init {
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // With reverseLayout, adapter position 0 is drawn at the bottom; stackFromEnd keeps a
        // short list anchored there.
        layoutManager = LinearLayoutManager(context).also {
            it.reverseLayout = true
            it.stackFromEnd = true
        }
        // Must come before the assignment below, since mAdapter is lateinit and only set inside
        // setupAdapter.
        setupAdapter()
        adapter = mAdapter
        addOnScrollListener(
            ScrollDirectionDetector(object : ScrollTypeListener {
                override fun onScrollTypeChanged(scrollType: ScrollType) {
                    scrollListener?.onScrollTypeChanged(scrollType)
                }
            })
        )
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    /**
     * Replaces the shown messages; ChatAdapter compares old and new items with ChatDiffCallback.
     */
    fun submitMessages(messages: List<ChatMessage2>) {
        //将List提交给adapter
        mAdapter.submitList(messages)
    }

    private fun setupAdapter() {
        val newAdapter = ChatAdapter<ChatMessage2>(
            viewFactory = ChatViewFactory(),
            diffCallback = ChatDiffCallback()
        )
        newAdapter.footerView = getFooterView()
        // These wrappers look up clickListener and changedListener on every call, so later
        // reassignment takes effect without rebuilding the adapter.
        newAdapter.itemBinder = object : ItemBinder<ChatMessage2> {
            override fun bind(item: ChatMessage2, pos: Int) {
                clickListener?.bind(item, pos)
            }
        }
        newAdapter.listener = object : ItemClickListener {
            override fun onItemClick(pos: Int) {
                changedListener?.onItemClick(pos)
            }

            override fun onItemLongClick(pos: Int) {
                changedListener?.onItemLongClick(pos)
            }
        }
        mAdapter = newAdapter
    }

    //只有初始化被调用一次
    private fun getFooterView(): ViewContainer {
        // Also initializes the mLoadingView field as a side effect, which is the only place it
        // gets set.
        mLoadingView = LoadingView2().apply {
            createView(this@ChatRecyclerView.context)
            setVisibility(View.GONE)
        }
        return mLoadingView
    }
}
