/*
 * Finds and holds the child views of an input row, such as the title, editable content, arrow and
 * error message. inflate adds the layout straight into the given parent and then calls bind on
 * that parent, so the parent becomes rootView. bind looks up eight views by id in a fixed order
 * and builds the holder only if all are found. Otherwise it throws with the resource name of the
 * first id that was missing.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dalveren.android.base.roboto.widget.RobotoEditTextView;
import com.dalveren.android.base.roboto.widget.RobotoTextView;

import vn.foody.delivery.R;

public final class InputInfoBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    /**
     * Filled from the view with id layoutClick, not from an id matching the field name.
     */
    @NonNull
    public final View clickLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final RobotoEditTextView etContent;

    @NonNull
    public final AppCompatImageView ivArrow;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final View layoutMinHeight;

    @NonNull
    public final RobotoTextView tvErrMsg;

    @NonNull
    public final RobotoTextView tvTitle;

    /**
     * The parameter order differs from the field order; bind passes the arguments positionally, so
     * reordering either side means changing both.
     */
    public InputInfoBinding(@NonNull View rootView, @NonNull View divider,
        @NonNull RobotoEditTextView etContent, @NonNull AppCompatImageView ivArrow,
        @NonNull View clickLayout, @NonNull LinearLayout layoutContent,
        @NonNull View layoutMinHeight, @NonNull RobotoTextView tvErrMsg,
        @NonNull RobotoTextView tvTitle) {
        this.rootView = rootView;
        this.clickLayout = clickLayout;
        this.divider = divider;
        this.etContent = etContent;
        this.ivArrow = ivArrow;
        this.layoutContent = layoutContent;
        this.layoutMinHeight = layoutMinHeight;
        this.tvErrMsg = tvErrMsg;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InputInfoBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        // The explicit check is there because @NonNull is not enforced at run time; without a
        // parent there is nothing to inflate into or search.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // A non-null root makes the inflater attach the layout's views to parent; the return value
        // is not needed because bind searches parent itself.
        inflater.inflate(R.layout.fd_view_input_info, parent);
        // Because parent is passed here, getRoot returns the caller's own parent view and not a
        // new one.
        return bind(parent);
    }

    @NonNull
    public static InputInfoBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so when the chain stops early it names
        // the view that was missing.
        int id = R.id.divider;
        View divider = rootView.findViewById(id);
        if (divider != null) {
            id = R.id.etContent;
            // Each lookup runs only if the one before succeeded, so the first missing view decides
            // which id is reported.
            RobotoEditTextView etContent = rootView.findViewById(id);
            if (etContent != null) {
                id = R.id.ivArrow;
                AppCompatImageView ivArrow = rootView.findViewById(id);
                if (ivArrow != null) {
                    id = R.id.layoutClick;
                    View layoutClick = rootView.findViewById(id);
                    if (layoutClick != null) {
                        id = R.id.layoutContent;
                        LinearLayout layoutContent = rootView.findViewById(id);
                        if (layoutContent != null) {
                            id = R.id.layoutMinHeight;
                            View layoutMinHeight = rootView.findViewById(id);
                            if (layoutMinHeight != null) {
                                id = R.id.tvErrMsg;
                                RobotoTextView tvErrMsg = rootView.findViewById(id);
                                if (tvErrMsg != null) {
                                    id = R.id.tvTitle;
                                    RobotoTextView tvTitle = rootView.findViewById(id);
                                    if (tvTitle != null) {
                                        // Reached only when all eight lookups returned non-null
                                        // views.
                                        return new InputInfoBinding(rootView, divider,
                                                etContent, ivArrow, layoutClick, layoutContent,
                                                layoutMinHeight, tvErrMsg, tvTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if ivArrow is absent, id still holds R.id.ivArrow when control falls through,
        // so the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
