/*
 * Holds the views of a multi-assign order layout and one bindable view model. A subclass passes in
 * the eleven views once at construction, and they never change after that. It also implements the
 * abstract setter, while getViewModel returns the value that setter stored.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.order.assiged.MultiAssignOrderViewModel;
import com.dalveren.foody.driver.widgets.CommonButton;

public abstract class MultiAssignOrderBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FlexboxLayout tagsLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final RobotoTextView titleText;

    @NonNull
    public final RobotoTextView subtitleText;

    @NonNull
    public final CommonButton actionButton;

    @NonNull
    public final RobotoTextView statusText;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final FlexboxLayout secondaryTagsLayout;

    @NonNull
    public final RobotoTextView footerText;

    /**
     * Public and assigned by the subclass setter; getViewModel returns null until that happens.
     */
    @Bindable
    public MultiAssignOrderViewModel mViewModel;

    /**
     * Arguments are matched by position; the two FlexboxLayouts and the four RobotoTextViews share
     * types, so swapping them in a call would still compile but bind the wrong views.
     */
    public MultiAssignOrderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, FlexboxLayout tagsLayout, View divider, RobotoTextView
        titleText, RobotoTextView subtitleText, CommonButton actionButton, RobotoTextView statusText
        , FrameLayout contentLayout, ImageView iconView, FlexboxLayout secondaryTagsLayout,
        RobotoTextView footerText) {
        // The local field count sizes the base class's table of observed fields used by the
        // subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.tagsLayout = tagsLayout;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.statusText = statusText;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.secondaryTagsLayout = secondaryTagsLayout;
        this.footerText = footerText;
    }

    /**
     * The getter reads mViewModel, so an implementation must store the value there for the getter
     * to see it.
     */
    public abstract void setViewModel(@Nullable MultiAssignOrderViewModel viewModel);

    @Nullable
    public MultiAssignOrderViewModel getViewModel() {
        return mViewModel;
    }

}
