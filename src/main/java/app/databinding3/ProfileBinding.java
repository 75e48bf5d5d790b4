/*
 * Binds a driver profile screen that embeds a base_title_bar layout. A UserViewModel supplies a
 * LiveData<UserProfile>, which the binding observes. Its fleet type is pushed into districtText,
 * and a full rebind hides the vehicle card and divider. Changes mark dirtyFlags under the lock:
 * 0x1 when the LiveData value changes, 0x2 when a new view model is set, and 0x4 on a full rebind.
 * executeBindings consumes those bits and then binds the included title bar in the same pass.
 * Invalidation, pending checks and the lifecycle owner are all forwarded to that child binding.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.pellavio.android.image.service.AsyncImageView;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.user.UserViewModel;
import com.dalveren.foody.driver.user.model.UserProfile;

import adapters.BindingAdapters;
import vn.foody.delivery.R;

public class ProfileBinding extends UserProfileBinding {
    /**
     * Twenty-seven binding slots are used. Slot 0, the root, includes base_title_bar, and that
     * include's binding lands in slot 4.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(27);
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        includes.setIncludes(0
            , new String[] {"base_title_bar"}
            , new int[] {4}
            , new int[] {R.layout.base_title_bar});
        // These views carry no binding expressions. Mapping their ids to slots 5 through 26 lets
        // mapBindings collect them for the super constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.avatar_item, 5);
        viewsWithIds.put(R.id.iv_avatar, 6);
        viewsWithIds.put(R.id.name_item, 7);
        viewsWithIds.put(R.id.tv_name_item_title, 8);
        viewsWithIds.put(R.id.tv_name, 9);
        viewsWithIds.put(R.id.working_area_item, 10);
        viewsWithIds.put(R.id.tv_working_area_title, 11);
        viewsWithIds.put(R.id.tv_working_area, 12);
        viewsWithIds.put(R.id.emergency_contact_item, 13);
        viewsWithIds.put(R.id.emergency_contact_item_title, 14);
        viewsWithIds.put(R.id.tv_emergency_contact, 15);
        viewsWithIds.put(R.id.vehicle_number_item, 16);
        viewsWithIds.put(R.id.vehicle_number_item_title, 17);
        viewsWithIds.put(R.id.tv_vehicle_number, 18);
        viewsWithIds.put(R.id.bank_account_item, 19);
        viewsWithIds.put(R.id.bank_account_item_title, 20);
        viewsWithIds.put(R.id.tv_bank_account, 21);
        viewsWithIds.put(R.id.fleet_type_item_title, 22);
        viewsWithIds.put(R.id.bar_code_item, 23);
        viewsWithIds.put(R.id.img_bar_code, 24);
        viewsWithIds.put(R.id.dash_line, 25);
        viewsWithIds.put(R.id.tv_driver_id, 26);
    }
    @NonNull
    public final View divider2;
    @NonNull
    public final LinearLayout rootLayout;
    @Nullable
    public final BaseTitleBarBinding titleBar;
    // 0x1: user profile live data, 0x2: userViewModel, 0x4: full rebind
    public long dirtyFlags = -1;
    @Override
    public void setUserViewModel(@Nullable UserViewModel UserViewModel) {
        this.mUserViewModel = UserViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }


    public ProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, includes, viewsWithIds));
    }
    public ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves the single observed slot, index 0, which is used for the
        // profile LiveData.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (RobotoTextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (View) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (RobotoTextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (RobotoTextView) bindings[22]
            , (ImageView) bindings[24]
            , (AsyncImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (RobotoTextView) bindings[21]
            , (RobotoTextView) bindings[26]
            , (RobotoTextView) bindings[15]
            , (RobotoTextView) bindings[3]
            , (RobotoTextView) bindings[9]
            , (RobotoTextView) bindings[8]
            , (RobotoTextView) bindings[18]
            , (RobotoTextView) bindings[12]
            , (RobotoTextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (RobotoTextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            );
        this.vehicleCard.setTag(null);
        this.titleBar = (BaseTitleBarBinding) bindings[4];
        // Registering the include as a contained binding ties it to this parent binding.
        setContainedBinding(this.titleBar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider2 = (View) bindings[1];
        this.divider2.setTag(null);
        this.districtText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full rebind also reruns the title bar's own bindings.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending title bar makes the whole binding report pending work, even when this
        // binding's own flags are zero.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            if (33 == variableId) {
                setUserViewModel((UserViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded so that any LiveData the title bar observes follows the same
        // lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field. Any other slot is ignored and returns false.
                return onChangeUserViewModelUserProfile((LiveData<UserProfile>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeUserViewModelUserProfile(LiveData<UserProfile> UserViewModelUserProfile, int fieldId) {
        // Only fieldId 0 marks the profile dirty. Returning true lets the base class schedule a
        // rebind for this change.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UserViewModel userViewModel = this.mUserViewModel;
        if ((dirtyFlags & 0x4L) != 0) {
            dirtyFlags |= 0x8L;
        }
	    int userViewModelUserProfileFleetType = 0;
        LiveData<UserProfile> userViewModelUserProfile = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // Registration runs on every pass. Swapping or clearing the view model therefore moves
            // observation to the new LiveData, or drops it when the value is null.
            userViewModelUserProfile = userViewModel != null ? userViewModel.getUserProfile() : null;
            updateLiveDataRegistration(0, userViewModelUserProfile);


            UserProfile userViewModelUserProfileValue = userViewModelUserProfile != null ? userViewModelUserProfile.getValue() : null;
            // safeUnbox turns a missing profile or a null fleet type into 0. So with no profile
            // loaded, bindFleetType receives 0.
            userViewModelUserProfileFleetType = ViewDataBinding.safeUnbox(userViewModelUserProfileValue != null ? userViewModelUserProfileValue.getFleetType() : null);
        }
        // Only a full rebind hides the card. Profile updates, bits 0x1 and 0x2, leave its
        // visibility untouched.
        if ((dirtyFlags & 0x4L) != 0) {

            this.vehicleCard.setVisibility(android.view.View.GONE);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.divider2.setVisibility(android.view.View.GONE);
        }
        // Any of the three triggers re-applies the fleet type.
        if ((dirtyFlags & 0x7L) != 0) {

            BindingAdapters.bindFleetType(this.districtText, userViewModelUserProfileFleetType);
        }
        // The child binding runs after the parent's own views, within the same executeBindings
        // call.
        ViewDataBinding.executeBindingsOn(titleBar);
    }
}
