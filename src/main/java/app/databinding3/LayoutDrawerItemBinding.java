/*
 * Abstract data-binding base for a drawer item layout, holding its badge, two icons, label and two
 * containers. The static inflate methods inflate the layout through
 * ViewDataBinding.inflateInternal with a binding component and cast the result to this type. A
 * concrete subclass supplies the binding logic.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.widgets.BadgeView;

import vn.foody.delivery.R;

public abstract class LayoutDrawerItemBinding extends ViewDataBinding {

    @NonNull
    public final BadgeView badge;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final RobotoTextView label;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final FrameLayout actionContainer;

    /**
     * Passes _localFieldCount to the base class, which uses it to size its tracking of observed
     * fields; the six views are stored exactly as given.
     */
    public LayoutDrawerItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , BadgeView badge
            , ImageView icon
            , FrameLayout container
            , RobotoTextView label
            , ImageView actionIcon
            , FrameLayout actionContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badge = badge;
        this.icon = icon;
        this.container = container;
        this.label = label;
        this.actionIcon = actionIcon;
        this.actionContainer = actionContainer;
    }

    @NonNull
    public static LayoutDrawerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutDrawerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on the layout resolving to a binding of this type. root and attachToRoot
        // follow LayoutInflater rules.
        return ((LayoutDrawerItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_drawer_item, root, attachToRoot, bindingComponent));
    }
}
