package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import backend.DriverBackend;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import com.dalveren.foody.driver.global.DriverApplication;
import com.dalveren.app.network.CoreServer;
import backend.CoreServerBackend;

/**
 * The start command's host (README "Start"), not a test: it starts the backend stand-in, launches
 * the app from its manifest's launcher as a phone does, lets startup run, prints the screen that
 * shows and saves a PNG of it. Given start.phone and start.password it then does what a driver
 * does on the login screen (tap log in, type the number and password, submit) and shows the next
 * screen. Run by ./start through Maven (-Dtest=StartApp); the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DriverApplication.class,
        shadows = {ServiceHost.class, NativeLibraryHost.class, NativeLibraryHost.YogaHandles.class})
public class StartApp {

    /** The driver account the backend stand-in knows when the start command runs. */
    static final String DRIVER = "0901234567:driver-pass";

    private static DriverBackend backend;
    private static CoreServerBackend core;
    private static final File OUT = new File("target/start");
    private int shots;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = DriverBackend.start(DRIVER);
        System.setProperty(DriverBackend.URL_PROPERTY, backend.url());
        // The core server's long connection (CoreServerInitTask) goes to its stand-in too.
        core = CoreServerBackend.start();
        core.useAccounts(backend);
        System.setProperty(CoreServer.ADDRESS_PROPERTY, core.address());
        System.out.println("backend stand-in: " + backend.url() + " (driver " + DRIVER + ")");
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        core.stop();
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        // React Native's UI queue asks for a frame in every frame, as on a phone; this host's
        // choreographer would run such frames without end inside each idle, so they wait for the clock.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        Activity screen = run(launch);
        String phone = System.getProperty("start.phone");
        String password = System.getProperty("start.password");
        if (phone == null || password == null) {
            return;
        }
        int loginButton = app.getResources().getIdentifier("login_button", "id", app.getPackageName());
        View button = loginButton == 0 ? null : screen.findViewById(loginButton);
        if (button == null) {
            System.out.println("no log-in button on this screen");
            return;
        }
        button.performClick();
        screen = settle(screen);
        List<View> views = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), views);
        for (View view : views) {
            if (view instanceof EditText) {
                int type = ((EditText) view).getInputType();
                boolean secret = (type & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD;
                ((EditText) view).setText(secret ? password : phone);
            }
        }
        for (View view : views) {
            if (view instanceof Button && view.isEnabled()) {
                view.performClick();
                break;
            }
        }
        settle(screen);
    }

    /** Starts the activity from the intent, then follows the activities it starts until none is. */
    private Activity run(Intent intent) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        // As a phone does, an activity that finishes in onCreate is neither started nor resumed.
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        return settle(controller.get());
    }

    /** Lets the app's work run (main looper and its threads), following each activity started. */
    private Activity settle(Activity current) throws Exception {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + Long.getLong("start.seconds", 40) * 1000;
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 4000) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                show(current);
                return run(next);
            }
            Thread.sleep(50);
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = System.currentTimeMillis();
            }
        }
        show(current);
        return current;
    }

    /** Prints the activity and its visible texts, and saves a PNG of its window. */
    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View view : views) {
            if (view instanceof TextView && view.isShown()) {
                CharSequence text = ((TextView) view).getText();
                CharSequence hint = ((TextView) view).getHint();
                if (text != null && text.length() > 0) {
                    System.out.println("  " + text);
                } else if (hint != null && hint.length() > 0) {
                    System.out.println("  [" + hint + "]");
                }
            }
        }
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        OUT.mkdirs();
        File png = new File(OUT, "screen-" + (++shots) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + png.getPath());
    }

    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), into);
            }
        }
    }
}
