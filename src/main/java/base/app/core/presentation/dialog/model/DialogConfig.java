package base.app.core.presentation.dialog.model;

import android.content.DialogInterface;

/** What a two-button message dialog shows and what its buttons do. */
public final class DialogConfig {

    /** The drawable shown beside the title (0: none). */
    public int icon;
    public String title;
    public CharSequence message;
    public String positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public String negativeText;
    public DialogInterface.OnClickListener negativeListener;
}
