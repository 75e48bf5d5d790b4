/*
 * Holds direct references to the views of a form layout: six text inputs, two image views, eight
 * card containers, plain separator views, a progress container, a button, eighteen text labels and
 * a nested title-bar binding. The constructor receives each of these by position and stores it in
 * a public final field, so callers reach the views directly instead of looking them up by id. A
 * bindable click listener lives in mClickHandler. Writing it is left to a subclass through
 * setClickHandler, while getClickHandler reads the field back.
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

import com.dalveren.android.base.roboto.widget.RobotoButton;
import com.dalveren.android.base.roboto.widget.RobotoEditTextView;
import com.dalveren.android.base.roboto.widget.RobotoTextView;

public abstract class ProfileEditBinding extends ViewDataBinding {

    @Bindable
    public View.OnClickListener mClickHandler;

    @NonNull
    public final RobotoButton submitButton;

    @NonNull
    public final View divider;

    @NonNull
    public final FrameLayout progressContainer;

    @NonNull
    public final View firstSeparator;

    @NonNull
    public final RobotoEditTextView nameInput;

    @NonNull
    public final RobotoEditTextView phoneInput;

    @NonNull
    public final RobotoEditTextView emailInput;

    @NonNull
    public final RobotoEditTextView addressInput;

    @NonNull
    public final RobotoEditTextView cityInput;

    @NonNull
    public final RobotoEditTextView zipInput;

    @NonNull
    public final View secondSeparator;

    @NonNull
    public final View thirdSeparator;

    @NonNull
    public final ImageView frontPhotoView;

    @NonNull
    public final ImageView backPhotoView;

    @NonNull
    public final View fourthSeparator;

    @NonNull
    public final ConstraintLayout contactCard;

    @NonNull
    public final ConstraintLayout licenseFormCard;

    @NonNull
    public final ConstraintLayout vehicleFormCard;

    @NonNull
    public final ConstraintLayout bankFormCard;

    @NonNull
    public final ConstraintLayout selfieCard;

    @NonNull
    public final ConstraintLayout frontPhotoCard;

    @NonNull
    public final ConstraintLayout backPhotoCard;

    @NonNull
    public final ConstraintLayout nationCard;

    @NonNull
    public final View fifthSeparator;

    @NonNull
    public final View sixthSeparator;

    /**
     * This is the binding of an included title bar, not a view. The constructor registers it as a
     * contained binding of this one.
     */
    @NonNull
    public final BaseTitleBarBinding headerBinding;

    @NonNull
    public final RobotoTextView headerText;

    @NonNull
    public final RobotoTextView hintText;

    @NonNull
    public final RobotoTextView noteText;

    @NonNull
    public final RobotoTextView nation1;

    @NonNull
    public final RobotoTextView nation2;

    @NonNull
    public final RobotoTextView nation3;

    @NonNull
    public final RobotoTextView dropDownCity;

    @NonNull
    public final RobotoTextView dropDownDistrict;

    @NonNull
    public final RobotoTextView dropDownWard;

    @NonNull
    public final RobotoTextView dropDownDis;

    @NonNull
    public final RobotoTextView dropDownDis2;

    @NonNull
    public final RobotoTextView fromLicenseDropDow;

    @NonNull
    public final RobotoTextView fromLicenseDropDo2;

    @NonNull
    public final RobotoTextView errorText1;

    @NonNull
    public final RobotoTextView errorText2;

    @NonNull
    public final RobotoTextView errorText3;

    @NonNull
    public final RobotoTextView errorText4;

    @NonNull
    public final RobotoTextView difineCardBack;

    /**
     * Forwards the first three arguments to ViewDataBinding and stores the other 44 values (43
     * views and one nested binding) in the fields of the same names. Arguments are matched by
     * position only. With eighteen RobotoTextView and six RobotoEditTextView parameters in a row,
     * two swapped arguments of the same type still compile and wire a field to the wrong view, so
     * the caller's order must follow this list exactly.
     */
    public ProfileEditBinding(
        Object bindingComponent,
        View root,
        int localFieldCount,
        RobotoButton submitButton,
        View divider,
        FrameLayout progressContainer,
        View firstSeparator,
        RobotoEditTextView nameInput,
        RobotoEditTextView phoneInput,
        RobotoEditTextView emailInput,
        RobotoEditTextView addressInput,
        RobotoEditTextView cityInput,
        RobotoEditTextView zipInput,
        View secondSeparator,
        View thirdSeparator,
        ImageView frontPhotoView,
        ImageView backPhotoView,
        View fourthSeparator,
        ConstraintLayout contactCard,
        ConstraintLayout licenseFormCard,
        ConstraintLayout vehicleFormCard,
        ConstraintLayout bankFormCard,
        ConstraintLayout selfieCard,
        ConstraintLayout frontPhotoCard,
        ConstraintLayout backPhotoCard,
        ConstraintLayout nationCard,
        View fifthSeparator,
        View sixthSeparator,
        BaseTitleBarBinding headerBinding,
        RobotoTextView headerText,
        RobotoTextView hintText,
        RobotoTextView noteText,
        RobotoTextView nation1,
        RobotoTextView nation2,
        RobotoTextView nation3,
        RobotoTextView dropDownCity,
        RobotoTextView dropDownDistrict,
        RobotoTextView dropDownWard,
        RobotoTextView dropDownDis,
        RobotoTextView dropDownDis2,
        RobotoTextView fromLicenseDropDow,
        RobotoTextView fromLicenseDropDo2,
        RobotoTextView errorText1,
        RobotoTextView errorText2,
        RobotoTextView errorText3,
        RobotoTextView errorText4,
        RobotoTextView difineCardBack
    ) {
        // ViewDataBinding keeps the root view and sizes its observer slots from localFieldCount.
        // Java requires this call before any field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.divider = divider;
        this.progressContainer = progressContainer;
        this.firstSeparator = firstSeparator;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.emailInput = emailInput;
        this.addressInput = addressInput;
        this.cityInput = cityInput;
        this.zipInput = zipInput;
        this.secondSeparator = secondSeparator;
        this.thirdSeparator = thirdSeparator;
        this.frontPhotoView = frontPhotoView;
        this.backPhotoView = backPhotoView;
        this.fourthSeparator = fourthSeparator;
        this.contactCard = contactCard;
        this.licenseFormCard = licenseFormCard;
        this.vehicleFormCard = vehicleFormCard;
        this.bankFormCard = bankFormCard;
        this.selfieCard = selfieCard;
        this.frontPhotoCard = frontPhotoCard;
        this.backPhotoCard = backPhotoCard;
        this.nationCard = nationCard;
        this.fifthSeparator = fifthSeparator;
        this.sixthSeparator = sixthSeparator;
        this.headerBinding = headerBinding;
        // Makes this binding the container of headerBinding, so a rebind requested by the header
        // is routed through this binding rather than scheduled on its own. It runs before the
        // constructor returns, so the header is linked from the start.
        setContainedBinding(headerBinding);
        this.headerText = headerText;
        this.hintText = hintText;
        this.noteText = noteText;
        this.nation1 = nation1;
        this.nation2 = nation2;
        this.nation3 = nation3;
        this.dropDownCity = dropDownCity;
        this.dropDownDistrict = dropDownDistrict;
        this.dropDownWard = dropDownWard;
        this.dropDownDis = dropDownDis;
        this.dropDownDis2 = dropDownDis2;
        this.fromLicenseDropDow = fromLicenseDropDow;
        this.fromLicenseDropDo2 = fromLicenseDropDo2;
        this.errorText1 = errorText1;
        this.errorText2 = errorText2;
        this.errorText3 = errorText3;
        this.errorText4 = errorText4;
        this.difineCardBack = difineCardBack;
    }

    /**
     * Subclasses decide how the listener is stored. getClickHandler only ever returns
     * mClickHandler, so an implementation that writes elsewhere leaves the getter returning null.
     */
    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  /**
   * Returns the field as it stands: null until a listener has been stored, with no default
   * substituted.
   */
  @Nullable
  public View.OnClickListener getClickHandler() {
    return mClickHandler;
  }
}
