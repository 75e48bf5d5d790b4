package statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;

import java.util.WeakHashMap;

import adapt.EditLayerHolder;
import adapt.RegionInfo;
import mediabase.BaseActivity;

/**
 * Measures the top region of a media screen's window (status bar, cutout, full screen) and hands
 * it to the screen's EditLayerHolder: once the window is laid out after bind, and again on refresh.
 */
public class SystemUiHelper {
    public static final SystemUiHelper INSTANCE = new SystemUiHelper();

    public final WeakHashMap<Activity, EditLayerHolder> bound = new WeakHashMap<>();

    public static SystemUiHelper getInstance() {
        return INSTANCE;
    }

    public void bind(Activity activity, EditLayerHolder holder) {
        bound.put(activity, holder);
        if (activity instanceof BaseActivity && ((BaseActivity) activity).isStatusBarHidden()) {
            setStatusBarHidden(activity);
        }
        activity.getWindow().getDecorView().post(() -> refresh(activity, holder));
    }

    /** Measures again and tells the holder, if the activity is still bound. */
    public void refresh(Activity activity, EditLayerHolder holder) {
        if (holder != null && bound.get(activity) == holder) {
            holder.onRegionChanged(measure(activity));
        }
    }

    public void unbind(Activity activity) {
        bound.remove(activity);
    }

    public static RegionInfo measure(Activity activity) {
        int topInset = 0;
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        if (insets != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout cutout = insets.getDisplayCutout();
            if (cutout != null) {
                topInset = cutout.getSafeInsetTop();
            }
        }
        boolean fullScreen = (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0
                || (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
        return new RegionInfo(ScreenUtils.getStatusBarHeight(activity), topInset, fullScreen);
    }

    public static void setStatusBarHidden(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
