/*
 * Renders one note in the order details: an avatar, a title, dash-prefixed content whose links can
 * be tapped, and an optional list of icon-and-text rows. NoteItemModel holds the values, and
 * setData maps each one onto its child view, choosing GONE or INVISIBLE when a value is missing.
 * Tapped links go to NoteCallback through a LinkClickSpan built inside setData from the callback
 * current at that moment, so setCallback has to come first for links to report anything. Children
 * are resolved through findCachedViewById and kept in viewCache.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.delivery.core.common.helper.DateUtil;
import com.app.core.presentation.ui.orderdetails.note.LinkClickSpan;
import app.delivery.core.util.ResourceUtils;
import com.pellavio.delivery.presentation.view.imageview.FdRoundedImageView;

import java.util.HashMap;
import java.util.List;

import vn.foody.delivery.R;

import kotlin.text.StringsKt;
import kotlin.Pair;
import androidx.core.content.ContextCompat;

public final class FdOrderDetailsNoteItemView extends ConstraintLayout {
    
    public interface NoteCallback {
        void onContentLinkClicked(String link);
    }
    
    /**
     * Fixed after construction. In each extras pair, the first value is a drawable resource id and
     * the second is the row's text.
     */
    public static final class NoteItemModel {
        public final int placeholderRes;
        
        public final String imageUrl;
        
        public final String title;
        
        public final String content;
        
        public final List<Pair<Integer, String>> extras;
        
        public NoteItemModel(int placeholderRes, String imageUrl, String title, String content, List<Pair<Integer, String>> extras) {
            this.placeholderRes = placeholderRes;
            this.imageUrl = imageUrl;
            this.title = title;
            this.content = content;
            this.extras = extras;
        }

        /**
         * Returns null for null or blank content; otherwise it puts a dash and a space before the
         * text, so "Ring twice" becomes "- Ring twice".
         */
        public final String getFormattedContent() {
            String content = this.content;
            if (content == null || StringsKt.isBlank(content)) {
                return null;
            }
            return String.format("- %s", this.content);
        }

        /** A note without extra info rows. */
        public NoteItemModel(int placeholderRes, String imageUrl, String title, String content) {
            this(placeholderRes, imageUrl, title, content, null);
        }

        // Default-argument form: the extras always fall back to null
        public NoteItemModel(int placeholderRes, String imageUrl, String title, String content, List extras, int mask) {
            int extrasDefault = mask & 0x10;
            this.placeholderRes = placeholderRes;
            this.imageUrl = imageUrl;
            this.title = title;
            this.content = content;
            this.extras = null;
        }
    }
    
    /**
     * Filled lazily by findCachedViewById with id-to-view entries.
     */
    public HashMap viewCache;
    
    /**
     * Read only when setData builds the content span, not when a link is tapped.
     */
    public NoteCallback callback;

    public FdOrderDetailsNoteItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public final NoteCallback getCallback() {
        return this.callback;
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        TextView tvContent = (TextView) findCachedViewById(R.id.tvContent);
        // Without LinkMovementMethod, the clickable spans added in setData would not receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void setCallback(NoteCallback callback) {
        this.callback = callback;
    }
    public final void setData(NoteItemModel model) {
        //region Image
        
        if (model.imageUrl == null) {
            FdRoundedImageView ivAvatar = (FdRoundedImageView)findCachedViewById(R.id.ivAvatar);
            // With no URL, the placeholder resource is the final image and Picasso is not used.
            ivAvatar.setImageResource(model.placeholderRes);
        }
        else {
            RequestCreator imageRequestBuilder = Picasso.with(getContext()).load(model.imageUrl);
            // The placeholder shows until Picasso delivers the picture; no separate error image is
            // set.
            imageRequestBuilder.placeholder(model.placeholderRes);
    
            FdRoundedImageView ivAvatar = (FdRoundedImageView)findCachedViewById(R.id.ivAvatar);
            imageRequestBuilder.into(ivAvatar, null);
        }
        //endregion
    
        //region Title
    
        if (model.title == null) {
            TextView tvTitle = (TextView)findCachedViewById(R.id.tvTitle);
            // INVISIBLE keeps the title's space in the layout. An empty string is not null, so it
            // is shown as an empty title.
            tvTitle.setVisibility(INVISIBLE);
        }
        else {
            TextView tvTitle = (TextView)findCachedViewById(R.id.tvTitle);
            tvTitle.setText(model.title);
            tvTitle.setVisibility(VISIBLE);
        }
        
        //endregion
    
        //region Content
    
        if (model.getFormattedContent() == null) {
            TextView tvContent = (TextView)findCachedViewById(R.id.tvContent);
            tvContent.setVisibility(GONE);
        }
        else {
            TextView tvContent = (TextView)findCachedViewById(R.id.tvContent);
            String content = model.getFormattedContent();
            NoteCallback callback = this.callback;
            SpannableString spannable = new SpannableString(content);
            // addLinks receives both the plain text and the spannable. The span gets the callback
            // object as it is now, not a link to the field, so a later setCallback does not reach
            // it.
            DateUtil.addLinks(content, spannable, new LinkClickSpan(spannable, content, callback));
            // BufferType.SPANNABLE keeps the spans attached to the text that the TextView stores.
            tvContent.setText(spannable, TextView.BufferType.SPANNABLE);
            tvContent.setVisibility(VISIBLE);
        }
        
        //endregion
        
        //region Extra Info
        
        List<Pair<Integer, String>> extras = model.extras;
        if (extras != null && !extras.isEmpty()) {
            LinearLayout layoutExtraInfo = (LinearLayout)findCachedViewById(R.id.layoutExtraInfo);
            // Clearing first keeps repeated setData calls from stacking rows; each pair then adds
            // exactly one TextView.
            layoutExtraInfo.removeAllViews();
            
            for (Pair<Integer, String> info : model.extras) {
                TextView tvInfo = new TextView(getContext());
                tvInfo.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                Drawable drawableStart = ResourceUtils.getDrawable(getContext(), info.getFirst());
                int imageSize = ResourceUtils.getDimensionPixelSize(getContext(), R.dimen.fd_note_extra_info_image_size);
                // setCompoundDrawables uses the drawable's own bounds, so they are set to the
                // dimen size first, or the icon would not be sized.
                drawableStart.setBounds(0, 0, imageSize, imageSize);
                tvInfo.setCompoundDrawables(drawableStart, null, null, null);
                tvInfo.setCompoundDrawablePadding(ResourceUtils.getDimensionPixelSize(getContext(), R.dimen.fd_margin_common));
                tvInfo.setText(info.getSecond());
                tvInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.fd_text_dark));
                // The size is given in pixels, read from the theme attribute, with the dimen
                // resource passed as the fallback.
                tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getThemeDimensionPixelSize(getContext(), R.attr.FdThemeConfig_textSize_normal, R.dimen.fd_text_size_dp_normal));
                tvInfo.setGravity(Gravity.CENTER_VERTICAL);
                layoutExtraInfo.addView(tvInfo);
            }
            
            layoutExtraInfo.setVisibility(VISIBLE);
        }
        else {
            LinearLayout layoutExtraInfo = (LinearLayout)findCachedViewById(R.id.layoutExtraInfo);
            // Null or empty extras only hide the container; rows added by an earlier call stay as
            // its children.
            layoutExtraInfo.setVisibility(GONE);
        }

        //endregion
    }
    
    /**
     * Searches the hierarchy for an id only while the cache holds no view for it.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
}
