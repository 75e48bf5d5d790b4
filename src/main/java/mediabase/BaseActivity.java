package mediabase;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;

import com.dalveren.sdk.modules.ui.navigator.NavigationUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.keyed.Keyed;
import event.FinishMsg;

/**
 * Base of the media SDK's screens: a back press goes to handleBackPress first, the page's
 * parameters are the JSON the SDK navigator put in the intent, and the screen may be laid out
 * full screen under the status bar (SystemUiHelper then gives it the top region to keep clear).
 */
public class BaseActivity extends base.BaseActivity {
    /** This screen, for its listeners' toasts and dialogs. */
    public Context context;

    /** The items the screen's editor adds to it, each under its key. */
    public List<Keyed> extraItems = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** SSZMediaManager.closePageAfterJobFinished: the finished job's pages close. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMediaActivityFinishMsg(FinishMsg msg) {
        if (msg != null && !TextUtils.isEmpty(msg.jobId) && msg.jobId.equals(getJobId())) {
            finish();
        }
    }

    /** True when the back press was handled; false lets the activity close. */
    public boolean handleBackPress() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!handleBackPress()) {
            super.onBackPressed();
        }
    }

    public void setExtraItems(List<Keyed> items) {
        extraItems = items == null ? new ArrayList<>() : items;
    }

    public String getActivityParams() {
        return getIntent().getStringExtra(NavigationUtil.KEY_PARAMS);
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    public boolean isStatusBarHidden() {
        return false;
    }

    public String getJobId() {
        return "";
    }

    /** Before content is set: no title, content drawn under the status bar. */
    public void applyWindowSettings() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Called before onCreate when mediautils.EndPointGetter.check finds a translucent screen on
     * Android 8.0: the screen's declared orientation is cleared so onCreate does not throw.
     */
    public void relaunchIfNeeded() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(this);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
