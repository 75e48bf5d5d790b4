/*
 * Holds typed references to the views of the dialog_assign_order_sidebar_item layout, so callers
 * skip repeated findViewById lookups. Callers either use inflate, which builds the layout and
 * hands it to bind, or call bind on a root they already have. bind looks up five child views in a
 * fixed order and builds the holder only when it finds all of them. The first id it cannot find
 * ends the lookup with an exception. Every field is final and set once, in the constructor.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import vn.foody.delivery.R;
import com.dalveren.android.base.roboto.widget.RobotoTextView;

public final class DialogAssignOrderSidebarItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final View connect1View;
    @NonNull
    public final View connect2View;
    @NonNull
    public final ConstraintLayout distanceLayout;
    @NonNull
    public final RobotoTextView distanceNumText;
    @NonNull
    public final ImageView iconView;

    public DialogAssignOrderSidebarItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull View connect1View, @NonNull View connect2View,
            @NonNull ConstraintLayout distanceLayout, @NonNull RobotoTextView distanceNumText,
            @NonNull ImageView iconView) {
        this.root = rootView;
        this.connect1View = connect1View;
        this.connect2View = connect2View;
        this.distanceLayout = distanceLayout;
        this.distanceNumText = distanceNumText;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogAssignOrderSidebarItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false, and the view is added by hand
        // afterwards. This keeps the returned view equal to the inflated layout. With true,
        // LayoutInflater would return the parent, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.dialog_assign_order_sidebar_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAssignOrderSidebarItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before it searches. So when a break leaves this block, id
        // still holds the view that was not found.
        missingId:
        {
            id = R.id.connect1;
            View connect1View = rootView.findViewById(id);
            if (connect1View == null) {
                break missingId;
            }

            id = R.id.connect2;
            View connect2View = rootView.findViewById(id);
            if (connect2View == null) {
                break missingId;
            }

            id = R.id.distance;
            ConstraintLayout distanceLayout = rootView.findViewById(id);
            if (distanceLayout == null) {
                break missingId;
            }

            id = R.id.distance_num;
            RobotoTextView distanceNumText = rootView.findViewById(id);
            if (distanceNumText == null) {
                break missingId;
            }

            id = butterknife.R.id.icon;
            ImageView iconView = rootView.findViewById(id);
            if (iconView == null) {
                break missingId;
            }

            // The root is cast without a check. A layout whose top view is not a ConstraintLayout
            // fails here with a ClassCastException, not with the missing-view error.
            return new DialogAssignOrderSidebarItemBinding((ConstraintLayout) rootView,
                    connect1View, connect2View, distanceLayout, distanceNumText, iconView);
        }
        // getResourceName turns the numeric id into its full resource name, so the message shows a
        // readable id instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
