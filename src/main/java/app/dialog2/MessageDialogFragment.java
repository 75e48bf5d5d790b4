/*
 * Shows a dialog that cannot be cancelled by the user and sends its button results to permission
 * callbacks. Its settings travel in the fragment arguments, and it is built by a globally
 * registered DialogFactory or, when none is set, by the arguments' default builder. The confirm
 * and cancel listeners are picked up in onAttach from the parent fragment or the host context and
 * cleared in onDetach, so they hold values only between those two calls.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import app.dialog.factory.DialogFactory;
import app.dialog.factory.DialogFactoryHolder;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MessageDialogFragment extends AppCompatDialogFragment {

    public PermissionChecker.PermissionCallbacks confirmListener;
    public PermissionChecker.PermissionCancelCallbacks cancelListener;

    /**
     * Keeping the settings in the arguments Bundle rather than in fields lets the framework
     * restore them when it recreates the fragment.
     */
    public static MessageDialogFragment newInstance(@NonNull String title, @NonNull String message, @NonNull String requestTag,
                                                    @StyleRes int themeId, int flags, @NonNull String[] perm) {

        MessageDialogFragment fragment = new MessageDialogFragment();

        Bundle args = new DialogArguments(message, requestTag, title, themeId, flags, perm).toBundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getParentFragment() != null) {
            if (getParentFragment() instanceof PermissionChecker.PermissionCallbacks) {
                confirmListener = (PermissionChecker.PermissionCallbacks) getParentFragment();
            }

            if (getParentFragment() instanceof PermissionChecker.PermissionCancelCallbacks) {
                cancelListener = (PermissionChecker.PermissionCancelCallbacks) getParentFragment();
            }
        }

        // The host context is checked after the parent fragment, so when both implement an
        // interface the context's listener wins.
        if (context instanceof PermissionChecker.PermissionCallbacks) {
            confirmListener = (PermissionChecker.PermissionCallbacks) context;
        }

        if (context instanceof PermissionChecker.PermissionCancelCallbacks) {
            cancelListener = (PermissionChecker.PermissionCancelCallbacks) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return createDialog();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        confirmListener = null;
        cancelListener = null;
    }

    public final Dialog createDialog() {

        // Turns off dismissal by the back key and by touches outside the dialog.
        setCancelable(false);

        DialogArguments args = new DialogArguments(getArguments());

        // The listeners are read here, so the dialog must be created after onAttach has set them;
        // either one may be null if no host implements its interface.
        DialogCallbacks callbacks = new DialogCallbacks(this, args, confirmListener, cancelListener);

        DialogFactory factory = DialogFactoryHolder.INSTANCE.getFactory();

        if (factory == null) {
            return args.buildDefaultDialog(getActivity(), callbacks);
        }

        return factory.createDialog(getActivity(), args, callbacks);
    }

    public void showIfNotSaved(FragmentManager fragmentManager, String requestTag) {
        // FragmentManager throws when a transaction is committed after state is saved, so in that
        // case the dialog is skipped instead of shown.
        if (fragmentManager.isStateSaved()) {
            return;
        }

        show(fragmentManager, requestTag);
    }
}
