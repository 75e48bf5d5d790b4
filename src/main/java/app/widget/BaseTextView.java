package app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The editable text view that the media editor's text views build on.
 */
public class BaseTextView extends AppCompatEditText {

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
