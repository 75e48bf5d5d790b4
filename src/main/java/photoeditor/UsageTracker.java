package photoeditor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * The photo editor's background: a plain view filled with the page's background colour.
 */
public class UsageTracker extends View {

    public UsageTracker(Context context) {
        super(context);
    }

    /** A colour string such as "#FF8800"; one Color cannot parse is ignored. */
    public void setBackGroundColor(String color) {
        try {
            setBackgroundColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // keeps the current background
        }
    }
}
