/*
 * Single-method callback that receives the MaterialDialog an action happened on.
 */
package app.dialog.color;

import com.dalveren.materialdialogs.MaterialDialog;

public interface DialogCallback {

  void onDialogAction(MaterialDialog dialog);
}
