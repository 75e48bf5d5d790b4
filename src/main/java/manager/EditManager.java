package manager;

import android.content.Context;

/**
 * The media editor's manager, made when an edit view is built: it keeps the application context
 * that the editor's work runs under.
 */
public class EditManager {

    public static Context appContext;

    public EditManager(Context context) {
        appContext = context.getApplicationContext();
    }
}
