/*
 * Binds one EntityBenefitOrder to a benefit row through the androidx data binding runtime. The
 * constructor collects 14 views into a slot array, passes them to ItemBenefitOrderBinding, clears
 * their tags and calls invalidateAll so that a first pass is scheduled. setBenefitItem stores the
 * item, sets dirty bit 0x1 and requests a rebind. executeBindings later takes and clears
 * mDirtyFlags under the object's lock, reads the item's getters once, and pushes the values into
 * the views through BindingAdapters and TextViewBindingAdapter. noteText is shown only for a phone
 * number that is non-null and non-empty.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import adapters.BindingAdapters;
import vn.foody.delivery.R;

public class BenefitsPhoneBinding extends ItemBenefitOrderBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The IDs registered here fill slots 8 to 13 of the array built by mapBindings. Slots 0 to 7
     * hold the root and the views the constructor reads by index and untags.
     */
    @Nullable
    public static final android.util.SparseIntArray viewIdToIndex = new android.util.SparseIntArray();
    static {
        viewIdToIndex.put(R.id.gl_top_guide_line, 8);
        viewIdToIndex.put(R.id.gl_bottom_guide_line, 9);
        viewIdToIndex.put(R.id.v_cover_foreground, 10);
        viewIdToIndex.put(R.id.title_phone_number_bottom_barrier, 11);
        viewIdToIndex.put(R.id.iv_guarantee_icon, 12);
        viewIdToIndex.put(R.id.tv_payment_amount, 13);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public BenefitsPhoneBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root into an array of 14 slots, indices 0 to 13, which the
        // three-argument constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewIdToIndex));
    }
    public BenefitsPhoneBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange has no cases. The casts follow the superclass parameter order rather than
        // slot order, so slot 9 (the bottom guide line) is passed before slot 8.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (com.pellavio.android.image.service.AsyncImageView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[11]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[7]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[2]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[3]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[13]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[6]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[5]
            , (android.view.View) bindings[10]
            );
        this.avatarImage.setTag(null);
        this.rightIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.noteText.setTag(null);
        this.actionText.setTag(null);
        // setRootTag attaches this binding to the root view so it can be retrieved from that view
        // later.
        setRootTag(root);
        // invalidateAll sets bit 0x2, so the first pass binds every view even if setBenefitItem is
        // never called; every item value is then null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which replaces the all-ones starting value.
                // Because 0x2 lies inside the 0x3 mask, every view update in executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * A binding is pending when any dirty bit is left since the last executeBindings, which zeroes
     * them all. This binding has no child bindings to ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 24 is the same id that notifyPropertyChanged reports for benefitItem. Any other id
        // returns false without touching state, and a non-null object of another type makes the
        // cast throw ClassCastException.
        if (24 == variableId) {
            setBenefitItem((app.benefit.EntityBenefitOrder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBenefitItem(@Nullable app.benefit.EntityBenefitOrder BenefitItem) {
        // The field is written before the lock is taken. A null item is accepted and binds null
        // values to every view.
        this.benefitItem = BenefitItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setter that runs during this
        // pass sets fresh bits, which the next pass picks up instead of losing.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        app.benefit.EntityBenefitOrder benefitItem = this.benefitItem;
        // read benefitItem != null ? benefitItem.phoneNumber : null
        String benefitItemPhoneNumber = null;
        // read benefitItem != null ? benefitItem.carrierIcon : null
        String benefitItemCarrierIcon = null;
        // read benefitItem != null ? benefitItem.createTime : null
        java.lang.Integer benefitItemCreateTime = null;
        // read benefitItem != null ? benefitItem.itemName : null
        String benefitItemItemName = null;
        // read benefitItem.phoneNumber != null
        boolean benefitItemPhoneNumberJavaLangObjectNull = false;
        // phone number label shown in noteText
        String noteTextResourcesGetStringBenefitsPhoneNumberNoteTextResourcesGetStringBenefitsColonWithSpaceBenefitItemPhoneNumber = null;
        // phone number present and not empty
        boolean benefitItemPhoneNumberJavaLangObjectNull1 = false;
        int benefitItemPhoneNumberJavaLangObjectNullViewVISIBLEViewGONE = 0;

        // Mask 0x3 covers an item change (0x1) and a full invalidate (0x2); either one recomputes
        // every value.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item the four locals stay null.
                if (benefitItem != null) {

                        benefitItemPhoneNumber = benefitItem.getPhoneNumber();
                        benefitItemCarrierIcon = benefitItem.getCarrierIcon();
                        benefitItemCreateTime = benefitItem.getCreateTime();
                        benefitItemItemName = benefitItem.getItemName();
                }
                benefitItemPhoneNumberJavaLangObjectNull = (benefitItemPhoneNumber) != (null);
                // Bit 0x20 marks a non-null phone number and gates the length check below. It is
                // set only on this local copy.
                if(benefitItemPhoneNumberJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }

            // read ((noteText.getResources().getString(R.string.benefits_phone_number)) + (noteText.getResources().getString(R.string.benefits_colon_with_space))) + (benefitItem != null ? benefitItem.phoneNumber : null)
            noteTextResourcesGetStringBenefitsPhoneNumberNoteTextResourcesGetStringBenefitsColonWithSpaceBenefitItemPhoneNumber = ((noteText.getResources().getString(R.string.benefits_phone_number)) + (noteText.getResources().getString(R.string.benefits_colon_with_space))) + (benefitItemPhoneNumber);
        }

        // Because this is guarded by 0x20, length() is read only for a non-null phone number; for
        // a null number the flag stays false.
        if ((dirtyFlags & 0x20L) != 0) {

                // read benefitItem.phoneNumber.length() > 0
                benefitItemPhoneNumberJavaLangObjectNull1 = (benefitItemPhoneNumber != null ? benefitItemPhoneNumber.length() : 0) > 0;
        }
        // When the phone number is null, the note text built above still contains the word null,
        // because Java string concatenation turns null into "null". The GONE result chosen here
        // keeps that text hidden.
        if ((dirtyFlags & 0x3L) != 0) {

            // Visibility needs both tests to pass. For example, "" is non-null but has length 0,
            // which gives false and GONE; "12345" gives true and VISIBLE.
            benefitItemPhoneNumberJavaLangObjectNull1 = benefitItemPhoneNumberJavaLangObjectNull && benefitItemPhoneNumberJavaLangObjectNull1;
            if(benefitItemPhoneNumberJavaLangObjectNull1) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
            benefitItemPhoneNumberJavaLangObjectNullViewVISIBLEViewGONE = ((benefitItemPhoneNumberJavaLangObjectNull1) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // rightIcon, subtitleText and valueText receive the whole item, possibly null, rather
            // than single fields.
            BindingAdapters.bindUrl(this.avatarImage, benefitItemCarrierIcon);
            BindingAdapters.bindBenefitOrderCategoryIcon(this.rightIcon, benefitItem);
            // safeUnbox maps a null createTime to 0 before it reaches bindFormattedTime.
            BindingAdapters.bindFormattedTime(this.titleText, androidx.databinding.ViewDataBinding.safeUnbox(benefitItemCreateTime));
            BindingAdapters.bindBenefitOrderCategory(this.subtitleText, benefitItem);
            BindingAdapters.bindBenefitOrderStatus(this.valueText, benefitItem);
            this.noteText.setVisibility(benefitItemPhoneNumberJavaLangObjectNullViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.noteText, noteTextResourcesGetStringBenefitsPhoneNumberNoteTextResourcesGetStringBenefitsColonWithSpaceBenefitItemPhoneNumber);
            TextViewBindingAdapter.setText(this.actionText, benefitItemItemName);
        }
    }
    // dirty flag: 0x1 benefitItem changed, 0x2 invalidate all
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
