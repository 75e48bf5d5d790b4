/*
 * Stacks order notes. setData replaces every child with one FdOrderDetailsNoteItemView per
 * NoteItemModel and adds a top margin to every item but the first. The view registers itself as
 * each item's NoteCallback and forwards phone-number link taps to its own NoteCallback. In the
 * layout editor, two sample notes are shown.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import app.delivery.core.util.ResourceUtils

import vn.foody.delivery.R

class FdOrderDetailsNoteView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs)
        , FdOrderDetailsNoteItemView.NoteCallback {
    /**
     * Phone taps are dropped while this is null.
     */
    var callback: NoteCallback? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) {
            // sample data for the layout preview
            run {
                val list = arrayListOf<FdOrderDetailsNoteItemView.NoteItemModel>()
                list.add(FdOrderDetailsNoteItemView.NoteItemModel(2131165893, null, "Customer", "Lorem 0900000001 ipsum dolor sit amet, 0900000002"))
                val labels = arrayListOf(
                        Pair(2131165815, context.getString(R.string.fd_label_pick_outside))
                        , Pair(2131165822, context.getString(R.string.fd_label_is_prepared)))
                list.add(FdOrderDetailsNoteItemView.NoteItemModel(2131165872, null, "Customer", "Lorem ipsum dolor sit amet, consectetur adipiscing elit, 0900000003 sed do eiusmod tempor", labels))
                this.setData(list)
            }
        }
    }

    fun setData(data: List<FdOrderDetailsNoteItemView.NoteItemModel>) {
        // Removing all children first means a second call replaces the notes instead of adding to
        // them.
        this.removeAllViews()
        var v: FdOrderDetailsNoteItemView
        for (item in data) {
            // Inflating with this as parent gives the item LinearLayout params, which the cast
            // below relies on; the item is attached later by addView.
            v = LayoutInflater.from(context).inflate(R.layout.fd_view_order_details_note_item, this, false) as FdOrderDetailsNoteItemView

            // childCount counts only items added in this loop, since the children were cleared
            // above, so the first note has no top margin.
            if (childCount > 0) {
                val lp = v.layoutParams as LayoutParams
                lp.setMargins(0, ResourceUtils.getDimensionPixelSize(context, R.dimen.fd_margin_common), 0, 0)
            }

            // The callback is set before the data so the item is wired before its content is
            // bound.
            v.setCallback(this)
            v.setData(item)
            this.addView(v)
        }
    }

    /**
     * Forwards a tapped phone number from any note item.
     */
    override fun onContentLinkClicked(phoneNumber: String) {
        callback?.onCallPhone(phoneNumber)
    }

    interface NoteCallback {
        fun onCallPhone(phoneNumber: String)
    }
}
