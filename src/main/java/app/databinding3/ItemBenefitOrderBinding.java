/*
 * Abstract binding for the item_benefit_order_common layout that exposes each of its views as a
 * final field and holds one bindable EntityBenefitOrder. The constructor stores the views after
 * the ViewDataBinding setup, and a concrete subclass supplies setBenefitItem. The static inflate
 * methods create the instance through ViewDataBinding.inflateInternal, the shorter one using the
 * default data binding component.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.benefit.EntityBenefitOrder;

import com.pellavio.android.image.service.AsyncImageView;
import com.dalveren.android.base.roboto.widget.RobotoTextView;

import vn.foody.delivery.R;

public abstract class ItemBenefitOrderBinding extends ViewDataBinding {
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final AsyncImageView avatarImage;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final RobotoTextView titleText;
    @NonNull
    public final RobotoTextView subtitleText;
    @NonNull
    public final RobotoTextView valueText;
    @NonNull
    public final RobotoTextView priceText;
    @NonNull
    public final RobotoTextView noteText;
    @NonNull
    public final RobotoTextView actionText;
    @NonNull
    public final View divider;
    @Bindable
    protected EntityBenefitOrder benefitItem;

    public ItemBenefitOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd, @NonNull AsyncImageView avatarImage,
                                      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull Barrier barrier, @NonNull RobotoTextView titleText,
                                      @NonNull RobotoTextView subtitleText, @NonNull RobotoTextView valueText, @NonNull RobotoTextView priceText,
                                      @NonNull RobotoTextView noteText, @NonNull RobotoTextView actionText, @NonNull View divider) {
        // The local field count tells the base class how many observable fields the subclass
        // tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.avatarImage = avatarImage;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.barrier = barrier;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.priceText = priceText;
        this.noteText = noteText;
        this.actionText = actionText;
        this.divider = divider;
    }

    /**
     * Left to a concrete subclass; getBenefitItem returns the benefitItem field, so a setter must
     * store there for the getter to see the value.
     */
    public abstract void setBenefitItem(@Nullable EntityBenefitOrder benefitItem);

    @Nullable
    public EntityBenefitOrder getBenefitItem() {
        return benefitItem;
    }

    @NonNull
    public static ItemBenefitOrderBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil.getDefaultComponent(), which is null when no default
        // component was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemBenefitOrderBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and binds it, returning the instance typed as this
        // class; root and attachToRoot behave as in LayoutInflater.
        return ViewDataBinding.<ItemBenefitOrderBinding>inflateInternal(inflater, R.layout.item_benefit_order_common, root, attachToRoot, component);
    }
}
