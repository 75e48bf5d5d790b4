/*
 * Declares the view handles for an order-assignment layout and one bindable
 * AbsAssignOrderViewModel slot. It leaves the work of binding to a concrete subclass. The
 * constructor takes the root view and the views already found in it, and stores each view once in
 * a public final field. Callers then use those fields directly. The view model can be read back
 * through getViewModel, but this class never writes it, so any rebind logic and any storing of the
 * model depend on the subclass's setViewModel.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.order.assiged.AbsAssignOrderViewModel;
import com.dalveren.foody.driver.widgets.CommonButton;
import com.dalveren.foody.driver.widgets.orderdialog.DeliveryDialogItemView;
import com.dalveren.foody.driver.widgets.orderdialog.DeliveryDialogSideBarItemView;

public abstract class AssignOrderBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final FlexboxLayout incentiveLayout;
    @NonNull
    public final View vLine;
    @NonNull
    public final RobotoTextView countDownText;
    @NonNull
    public final RobotoTextView dropoffTip;
    @NonNull
    public final CommonButton acceptButton;
    @NonNull
    public final RobotoTextView noteText;
    @NonNull
    public final DeliveryDialogItemView dropoffItemView;
    @NonNull
    public final RobotoTextView pickupTip;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final LinearLayoutCompat dropOffGroup;
    @NonNull
    public final LinearLayoutCompat rightLayout;
    @NonNull
    public final FlexboxLayout tagLayout;
    @NonNull
    public final DeliveryDialogItemView pickupItemView;
    @NonNull
    public final DeliveryDialogSideBarItemView dropoffTitleBar;
    @NonNull
    public final DeliveryDialogSideBarItemView pickupTitleBar;
    /**
     * This field is public and bindable, and getViewModel returns it unchanged. It stays null
     * until the subclass or another caller assigns it.
     */
    @Bindable
    public AbsAssignOrderViewModel viewModel;

    /**
     * Left abstract. Nothing in this class stores the argument or schedules a rebind, so
     * getViewModel only reflects what the implementing subclass writes into viewModel.
     */
    public abstract void setViewModel(@Nullable AbsAssignOrderViewModel viewModel);

    public AssignOrderBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout contentLayout
        , FlexboxLayout incentiveLayout
        , View vLine
        , RobotoTextView countDownText
        , RobotoTextView dropoffTip
        , CommonButton acceptButton
        , RobotoTextView noteText
        , DeliveryDialogItemView dropoffItemView
        , RobotoTextView pickupTip
        , ImageView iconImage
        , LinearLayoutCompat dropOffGroup
        , LinearLayoutCompat rightLayout
        , FlexboxLayout tagLayout
        , DeliveryDialogItemView pickupItemView
        , DeliveryDialogSideBarItemView dropoffTitleBar
        , DeliveryDialogSideBarItemView pickupTitleBar
    ) {
        // Java requires the ViewDataBinding setup to run before any field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.incentiveLayout = incentiveLayout;
        this.vLine = vLine;
        this.countDownText = countDownText;
        this.dropoffTip = dropoffTip;
        this.acceptButton = acceptButton;
        this.noteText = noteText;
        this.dropoffItemView = dropoffItemView;
        this.pickupTip = pickupTip;
        this.iconImage = iconImage;
        this.dropOffGroup = dropOffGroup;
        this.rightLayout = rightLayout;
        this.tagLayout = tagLayout;
        this.pickupItemView = pickupItemView;
        this.dropoffTitleBar = dropoffTitleBar;
        this.pickupTitleBar = pickupTitleBar;
    }

    @Nullable
    public AbsAssignOrderViewModel getViewModel() {
        return viewModel;
    }
}
