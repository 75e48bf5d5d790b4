/*
 * Holds the views of a contract signing screen: a title bar binding, a divider, a gesture signing
 * pad and three text views under a linear layout root. inflate builds the view tree and passes its
 * root to bind, which looks each required view up by id and either returns a filled binding or
 * throws naming the first id it could not find.
 */
package app.databinding3;

import android.gesture.GestureOverlayView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

import vn.foody.delivery.R;

public final class FdActivitySignContractBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final BaseTitleBarBinding contractSignTitleBinding;

    @NonNull
    public final View divider;

    @NonNull
    public final GestureOverlayView signPad;

    @NonNull
    public final RobotoTextView confirmText;

    @NonNull
    public final RobotoTextView descriptionText;

    @NonNull
    public final RobotoTextView resignText;

    public FdActivitySignContractBinding(@NonNull LinearLayout rootView,
            @NonNull BaseTitleBarBinding contractSignTitleBinding, @NonNull View divider,
            @NonNull GestureOverlayView signPad, @NonNull RobotoTextView confirmText,
            @NonNull RobotoTextView descriptionText, @NonNull RobotoTextView resignText) {
        this.rootView = rootView;
        this.contractSignTitleBinding = contractSignTitleBinding;
        this.divider = divider;
        this.signPad = signPad;
        this.confirmText = confirmText;
        this.descriptionText = descriptionText;
        this.resignText = resignText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FdActivitySignContractBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the returned root is detached and gets no layout
        // parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FdActivitySignContractBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to inflate only to build the root's layout parameters; attaching is
        // done separately by addView so that bind still receives the layout's own root, and parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fd_activity_sign_contract, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FdActivitySignContractBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failing one can be reported
        int id;
        // Any failed lookup breaks out of this block with id still holding the missing view's id;
        // only a complete set of views reaches the return inside it.
        missingId: {
            id = R.id.contract_sign_base_title;
            View contractSignBaseTitle = rootView.findViewById(id);
            if (contractSignBaseTitle == null) {
                break missingId;
            }
            // The title area is an included layout, so its own binding is built from the found
            // view rather than storing the view itself.
            BaseTitleBarBinding contractSignTitleBinding = BaseTitleBarBinding.bind(contractSignBaseTitle);

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.signPad;
            GestureOverlayView signPad = (GestureOverlayView) rootView.findViewById(id);
            if (signPad == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            RobotoTextView confirmText = (RobotoTextView) rootView.findViewById(id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            RobotoTextView descriptionText = (RobotoTextView) rootView.findViewById(id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.tv_resign;
            RobotoTextView resignText = (RobotoTextView) rootView.findViewById(id);
            if (resignText == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout, so bind expects the layout's root to be that type.
            return new FdActivitySignContractBinding((LinearLayout) rootView, contractSignTitleBinding,
                divider, signPad, confirmText, descriptionText, resignText);
        }
        // getResourceName turns the numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
