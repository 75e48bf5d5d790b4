/*
 * A profile list row that inflates its own layout and holds a title, a subtitle and three icons.
 * initView sets the background, inflates, binds the child views and applies XML attributes from
 * FdInputInfoAttrs.profileRowView by index. The setters then change text, colour and visibility
 * later. Visibility setters use GONE rather than INVISIBLE, so hidden parts take no space.
 */
package com.pellavio.delivery.presentation.ui.home.profile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pellavio.delivery.FdInputInfoAttrs;
import app.delivery.core.util.ResourceUtils;

import vn.foody.delivery.R;
import androidx.core.content.ContextCompat;

public class FdProfileRowView extends ConstraintLayout
{

    public AppCompatImageView arrowIcon;
    public AppCompatImageView iconView;
    public AppCompatImageView notifyIcon;
    public AppCompatImageView redDotIcon;
    public TextView subTitleView;
    public TextView titleView;

    /**
     * Code-created rows get no attributes, so only the defaults in initView apply: no icon, hidden
     * subtitle and visible arrow.
     */
    public FdProfileRowView(Context context)
    {
        super(context);
        initView(context, null);
    }

    public FdProfileRowView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        initView(context, attributeset);
    }

    public final void initView(Context context, AttributeSet attributeset)
    {
        setBackgroundResource(R.drawable.fd_sel_default_white);
        // Inflating with this as root attaches the row's children directly, so the findViewById
        // calls below search them.
        inflate(context, R.layout.fd_view_profile_row, this);
        titleView = (TextView)findViewById(R.id.tv_title);
        subTitleView = (TextView)findViewById(R.id.tv_sub_title);
        iconView = (AppCompatImageView)findViewById(R.id.iv_icon);
        notifyIcon = (AppCompatImageView)findViewById(R.id.iv_notify);
        redDotIcon = (AppCompatImageView)findViewById(R.id.iv_red_dot);
        arrowIcon = (AppCompatImageView)findViewById(R.id.iv_arrow);
        // When attributeset is null, every read below returns its default.
        TypedArray typedarray = context.obtainStyledAttributes(attributeset, FdInputInfoAttrs.profileRowView);
        try
        {
            // Attribute indices used here: 5 title, 6 title colour, 3 subtitle, 4 subtitle colour,
            // 0 icon, 2 subtitle shown, 1 arrow shown.
            String s = typedarray.getString(5);
            boolean flag;
            int i;
            if(!TextUtils.isEmpty(s))
                titleView.setText(s);
            // A colour of 0 is treated as unset, so a fully transparent colour cannot be applied
            // through this attribute.
            i = typedarray.getColor(6, 0);
            if(i != 0)
                titleView.setTextColor(i);
            s = typedarray.getString(3);
            if(!TextUtils.isEmpty(s))
                subTitleView.setText(s);
            i = typedarray.getColor(4, 0);
            if(i != 0)
                subTitleView.setTextColor(i);
            // Without an icon resource the icon is GONE.
            i = typedarray.getResourceId(0, 0);
            if(i == 0)
                iconView.setVisibility(View.GONE);
            else
            {
                iconView.setImageResource(i);
                iconView.setVisibility(View.VISIBLE);
            }
            // The subtitle is hidden unless this flag is true, even when subtitle text was given.
            flag = typedarray.getBoolean(2, false);
            TextView textview = subTitleView;
            if(flag)
                i = View.VISIBLE;
            else
                i = View.GONE;
            textview.setVisibility(i);
            // The arrow defaults to visible.
            flag = typedarray.getBoolean(1, true);
            if(flag)
                i = View.VISIBLE;
            else
                i = View.GONE;
            arrowIcon.setVisibility(i);
        }
        catch(Exception exception)
        {
            // Attributes after the failing read are not applied, but the typed array is still
            // recycled.
            exception.printStackTrace();
        }
        finally
        {
            // Recycled in finally, so it is released on both paths.
            typedarray.recycle();
        }
    }

    public String getTitle()
    {
        return titleView.getText().toString();
    }

    public void setIcon(int i)
    {
        // A resource id of 0 hides the icon instead of setting an image.
        if(i == 0)
        {
            iconView.setVisibility(View.GONE);
            return;
        } else
        {
            iconView.setImageResource(i);
            iconView.setVisibility(View.VISIBLE);
            return;
        }
    }

    public void setIconArrowVisibility(boolean flag)
    {
        AppCompatImageView appcompatimageview = arrowIcon;
        int i;
        if(flag)
            i = View.VISIBLE;
        else
            i = View.GONE;
        appcompatimageview.setVisibility(i);
    }

    public void setIconNotifyVisibility(boolean flag)
    {
        AppCompatImageView appcompatimageview = notifyIcon;
        int i;
        if(flag)
            i = View.VISIBLE;
        else
            i = View.GONE;
        appcompatimageview.setVisibility(i);
    }

    public void setIconRedDotVisibility(boolean flag)
    {
        AppCompatImageView appcompatimageview = redDotIcon;
        int i;
        if(flag)
            i = View.VISIBLE;
        else
            i = View.GONE;
        appcompatimageview.setVisibility(i);
    }

    public void setSubTitle(int i)
    {
        // The resource id is resolved to text through ResourceUtils.getString.
        setSubTitle(ResourceUtils.getString(i));
    }

    public void setSubTitle(String s)
    {
        subTitleView.setText(s);
    }

    public void setSubTitleColor(int i)
    {
        // Takes a colour resource id, not a colour int as the XML attribute does, and resolves it
        // with ContextCompat.
        subTitleView.setTextColor(ContextCompat.getColor(getContext(), i));
    }

    public void setSubTitleVisible(boolean flag)
    {
        TextView textview = subTitleView;
        int i;
        if(flag)
            i = View.VISIBLE;
        else
            i = View.GONE;
        textview.setVisibility(i);
    }

    public void setTitle(int i)
    {
        // The resource id is resolved through ResourceUtils.getString, as for the subtitle.
        setTitle(ResourceUtils.getString(i));
    }

    public void setTitle(String s)
    {
        titleView.setText(s);
    }
}
