package com.app.core.presentation.ui.orderdetails.note;

import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;

import app.delivery.core.common.helper.DateUtil;
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsNoteItemView;

/** A link in an order note's text: a tap hands the link to the note's callback. */
public final class LinkClickSpan extends ClickableSpan implements DateUtil.LinkTarget {

    private final SpannableString spannable;
    private final String content;
    private final FdOrderDetailsNoteItemView.NoteCallback callback;

    public LinkClickSpan(SpannableString spannable, String content, FdOrderDetailsNoteItemView.NoteCallback callback) {
        this.spannable = spannable;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public void onLinkClicked(String link) {
        if (callback != null) {
            callback.onContentLinkClicked(link);
        }
    }

    /** A tap outside a marked link hands on the whole note. */
    @Override
    public void onClick(View widget) {
        onLinkClicked(content);
    }
}
