package res;

import vn.foody.delivery.R;

/** Styleables and their attribute indexes of the app's resources, under the names this code uses. */
public final class Styleables {

    private Styleables() {
    }

    public static final int[] RenreRenActionBar = R.styleable.RenreRenActionBar;
    public static final int RenreRenActionBar_customStyle = R.styleable.RenreRenActionBar_customStyle;
    public static final int[] APButton = R.styleable.APButton;
    public static final int APButton_typeface = R.styleable.APButton_typeface;
    public static final int[] APEditText = R.styleable.APEditText;
    public static final int APEditText_typeface = R.styleable.APEditText_typeface;
    public static final int[] APTextView = R.styleable.APTextView;
    public static final int APTextView_typeface = R.styleable.APTextView_typeface;
    public static final int[] APImageView = R.styleable.APImageView;
    public static final int APImageView_cornerRadius = R.styleable.APImageView_cornerRadius;
}
