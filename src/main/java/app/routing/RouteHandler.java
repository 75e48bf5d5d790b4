/*
 * Base class for one routable destination. Subclasses supply the path pattern and the target
 * Activity. The default getLaunchIntent chooses the transparent Activity when one is asked for and
 * provided, lets getLaunchData adjust the data, and builds the Intent through a DialogInfo
 * builder. By default the hijacked-navigation hooks do nothing and isHijacked is false. The
 * overloads that take a ChatSession ignore it and forward to the versions without a session.
 */
package app.routing;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import app.navigation2.DialogInfo;
import app.parcel.ChatSession;
import routes.RoutePath;

public abstract class RouteHandler {
    public abstract RoutePath getPath();
    public abstract Class<? extends Activity> getActivity();

    /**
     * By default the original data is passed through unchanged; subclasses override this to add or
     * rewrite launch data.
     */
    public JsonObject getLaunchData(Activity context, DeepLink link, JsonObject orgData) {
        return orgData;
    }

    @Nullable
    public Class<? extends Activity> getTransparentActivity() {
        return null;
    }

    public Intent getLaunchIntent(Activity context, DeepLink link, JsonObject orgData, boolean transparent) {
        // A transparent launch falls back to the normal Activity when no transparent one is
        // defined.
        Class<? extends Activity> activityClass = transparent && getTransparentActivity() != null ? getTransparentActivity() : getActivity();

        JsonObject data = getLaunchData(context, link, orgData);
        DialogInfo.Builder builder = new DialogInfo.Builder(context, activityClass);
        builder.setData(data);
        return builder.build().toIntent();
    }

    public Intent getLaunchIntent(Activity context, DeepLink link, JsonObject orgData, boolean transparent, ChatSession session) {
        return getLaunchIntent(context, link, orgData, transparent);
    }

    public void doHijackedNavigation(Activity context, DeepLink link, JsonObject orgData, boolean transparent, boolean finish) {

    }


    public boolean isHijacked() {
        return false;
    }

    public void doHijackedNavigation(Activity context, DeepLink link, JsonObject orgData, boolean transparent, boolean finish, ChatSession session) {
        doHijackedNavigation(context, link, orgData, transparent, finish);

    }

}
