/*
 * Shows one warning as an icon plus text. setWarning fills both in a single call, using a fixed
 * fallback drawable when no icon is given and an empty string when no content is given, so a null
 * argument replaces what the previous call showed instead of keeping it.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pellavio.delivery.presentation.view.imageview.FdRoundedImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import vn.foody.delivery.R;

public final class FdDeliveryDetailsWarningView extends ConstraintLayout {
    public HashMap viewCache;

    public FdDeliveryDetailsWarningView(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both children are resolved through findCachedView, so the inflated layout must contain
     * ivIcon and tvContent.
     */
    public final void setWarning(@DrawableRes @Nullable Integer iconRes, @Nullable CharSequence content) {
        ((FdRoundedImageView)this.findCachedView(R.id.ivIcon)).setImageResource(iconRes != null ? iconRes : 2131165772);

        TextView contentView = (TextView)this.findCachedView(R.id.tvContent);
        contentView.setText(content != null ? content : (CharSequence)"");
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
