/*
 * Wraps a Context, passing it to the BaseContextComponent parent and also keeping it in a field
 * that getContext returns.
 */
package app.videoconfig;

import android.content.Context;

import app.base3.BaseContextComponent;

/**
 * App context.
 */

public class SzAppContext extends BaseContextComponent {

    public final Context context;

    public SzAppContext(Context context) {
        super(context);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
