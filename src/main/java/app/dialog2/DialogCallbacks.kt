package app.dialog2

import android.content.DialogInterface
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

/**
 * The buttons of [MessageDialogFragment]: the positive one asks for the permissions from the
 * dialog's host (its parent fragment, else its activity), the negative one reports them denied.
 */
class DialogCallbacks(
    private val dialogFragment: Fragment,
    private val args: DialogArguments,
    private val callbacks: PermissionChecker.PermissionCallbacks?,
    private val cancelCallbacks: PermissionChecker.PermissionCancelCallbacks?,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val code = args.requestCode
        if (which == DialogInterface.BUTTON_POSITIVE) {
            cancelCallbacks?.onRationaleAccepted(code)
            val parent = dialogFragment.parentFragment
            if (parent != null) {
                @Suppress("DEPRECATION")
                parent.requestPermissions(args.permissions, code)
            } else {
                ActivityCompat.requestPermissions(dialogFragment.requireActivity(), args.permissions, code)
            }
        } else {
            cancelCallbacks?.onRationaleDenied(code)
            callbacks?.onPermissionsDenied(code, args.permissions.toMutableList())
        }
    }
}
