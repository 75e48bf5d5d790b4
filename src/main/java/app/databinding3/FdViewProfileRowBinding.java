/*
 * View binding for a profile row holding four icons and two texts. inflate inflates the layout
 * straight into the parent and binds that parent, so the parent serves as the row root. bind looks
 * up each of the six required views under the root in a fixed order and throws as soon as one is
 * missing.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

import vn.foody.delivery.R;

public final class FdViewProfileRowBinding implements ViewBinding {
    /**
     * Holds the view passed to bind; after inflate this is the parent, not a view taken from the
     * layout.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final AppCompatImageView arrowIcon;

    @NonNull
    public final AppCompatImageView leftIcon;

    @NonNull
    public final AppCompatImageView notifyIcon;

    @NonNull
    public final AppCompatImageView redDotIcon;

    @NonNull
    public final RobotoTextView subtitleText;

    @NonNull
    public final RobotoTextView titleText;

    public FdViewProfileRowBinding(@NonNull View rootView, @NonNull AppCompatImageView arrowIcon
            , @NonNull AppCompatImageView leftIcon
            , @NonNull AppCompatImageView notifyIcon
            , @NonNull AppCompatImageView redDotIcon
            , @NonNull RobotoTextView subtitleText
            , @NonNull RobotoTextView titleText
    ) {
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.leftIcon = leftIcon;
        this.notifyIcon = notifyIcon;
        this.redDotIcon = redDotIcon;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FdViewProfileRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.fd_view_profile_row, parent);
        return bind(parent);
    }

    @NonNull
    public static FdViewProfileRowBinding bind(@NonNull View rootView) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.iv_arrow;
        AppCompatImageView arrowIcon = rootView.findViewById(R.id.iv_arrow);
        if (arrowIcon != null) {
            id = R.id.iv_icon;
            AppCompatImageView leftIcon = rootView.findViewById(R.id.iv_icon);
            if (leftIcon != null) {
                id = R.id.iv_notify;
                AppCompatImageView notifyIcon = rootView.findViewById(R.id.iv_notify);
                if (notifyIcon != null) {
                    id = R.id.iv_red_dot;
                    AppCompatImageView redDotIcon = rootView.findViewById(R.id.iv_red_dot);
                    if (redDotIcon != null) {
                        id = R.id.tv_sub_title;
                        RobotoTextView subtitleText = rootView.findViewById(R.id.tv_sub_title);
                        if (subtitleText != null) {
                            id = R.id.tv_title;
                            RobotoTextView titleText = rootView.findViewById(R.id.tv_title);
                            if (titleText != null) {
                                return new FdViewProfileRowBinding(rootView, arrowIcon
                                        , leftIcon
                                        , notifyIcon
                                        , redDotIcon
                                        , subtitleText
                                        , titleText
                                );
                            }
                        }
                    }
                }
            }
        }
        // Example: if iv_icon is missing, id was set to R.id.iv_icon just before that lookup, so
        // the message names that resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
