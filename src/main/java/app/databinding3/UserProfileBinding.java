/*
 * Abstract data binding base for a user profile layout. It stores references to an avatar image, a
 * status icon, text labels for personal, address, vehicle and bank details, the cards that group
 * them, a divider and a loading container, plus a bindable user view model. The constructor takes
 * every view by position and keeps each in a public final field. Subclasses provide
 * setUserViewModel, and getUserViewModel returns the stored model.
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

import com.pellavio.android.image.service.AsyncImageView;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.user.UserViewModel;

public abstract class UserProfileBinding extends ViewDataBinding {

    @Bindable
    public UserViewModel mUserViewModel;

    @NonNull
    public final AsyncImageView avatarImage;

    @NonNull
    public final RobotoTextView bankText;

    @NonNull
    public final ConstraintLayout bankCard;

    @NonNull
    public final RobotoTextView birthText;

    @NonNull
    public final RobotoTextView brandText;

    @NonNull
    public final ConstraintLayout addressCard;

    @NonNull
    public final ConstraintLayout footerCard;

    @NonNull
    public final ConstraintLayout infoCard;

    @NonNull
    public final ConstraintLayout licenseCard;

    @NonNull
    public final ConstraintLayout phoneCard;

    @NonNull
    public final ConstraintLayout vehicleCard;

    @NonNull
    public final View divider;

    @NonNull
    public final RobotoTextView cityText;

    @NonNull
    public final RobotoTextView colorText;

    @NonNull
    public final RobotoTextView districtText;

    @NonNull
    public final RobotoTextView emailText;

    @NonNull
    public final FrameLayout loadingContainer;

    @NonNull
    public final RobotoTextView licenseText;

    @NonNull
    public final RobotoTextView nameText;

    @NonNull
    public final RobotoTextView plateText;

    @NonNull
    public final RobotoTextView streetText;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final RobotoTextView vehicleText;

    @NonNull
    public final RobotoTextView wardText;

    /**
     * The views are passed by position, in an order that differs from the field order.
     */
    public UserProfileBinding(
        Object bindingComponent,
        View root,
        int localFieldCount,
        FrameLayout loadingContainer,
        ConstraintLayout bankCard,
        RobotoTextView nameText,
        ConstraintLayout addressCard,
        View divider,
        ConstraintLayout footerCard,
        RobotoTextView emailText,
        ConstraintLayout vehicleCard,
        RobotoTextView licenseText,
        ImageView statusIcon,
        AsyncImageView avatarImage,
        ConstraintLayout licenseCard,
        RobotoTextView birthText,
        RobotoTextView cityText,
        RobotoTextView wardText,
        RobotoTextView districtText,
        RobotoTextView streetText,
        RobotoTextView vehicleText,
        RobotoTextView plateText,
        RobotoTextView brandText,
        RobotoTextView colorText,
        ConstraintLayout phoneCard,
        RobotoTextView bankText,
        ConstraintLayout infoCard
    ) {
        // ViewDataBinding keeps the root and prepares localFieldCount observer slots before any
        // view is stored.
        super(bindingComponent, root, localFieldCount);
        // The assignments follow neither the parameter list nor the field list, but each field
        // still gets the parameter of its own name. Reordering these lines changes nothing.
        // Reordering the parameters changes which view lands in which field for every caller.
        this.loadingContainer = loadingContainer;
        this.bankCard = bankCard;
        this.nameText = nameText;
        this.addressCard = addressCard;
        this.divider = divider;
        this.footerCard = footerCard;
        this.emailText = emailText;
        // infoCard is the last parameter but is stored here. vehicleCard, the eighth parameter, is
        // stored last.
        this.infoCard = infoCard;
        this.licenseText = licenseText;
        this.statusIcon = statusIcon;
        this.avatarImage = avatarImage;
        this.licenseCard = licenseCard;
        this.birthText = birthText;
        this.cityText = cityText;
        this.districtText = districtText;
        this.wardText = wardText;
        this.streetText = streetText;
        this.vehicleText = vehicleText;
        this.plateText = plateText;
        this.brandText = brandText;
        this.colorText = colorText;
        this.phoneCard = phoneCard;
        this.bankText = bankText;
        this.vehicleCard = vehicleCard;
    }

    /**
     * How the model is stored is up to the subclass, while getUserViewModel reads only
     * mUserViewModel.
     */
    public abstract void setUserViewModel(@Nullable UserViewModel userViewModel);

  /**
   * Returns the field as it stands, so null until a model has been stored there.
   */
  @Nullable
  public UserViewModel getUserViewModel() {
    return mUserViewModel;
  }
}
