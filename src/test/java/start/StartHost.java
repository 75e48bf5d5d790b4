package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.popup2.PopupBase;
import com.dalveren.foody.driver.widgets.CommonButton;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * What a phone and its driver do with the app, for the start command (StartApp) and the start
 * tests: it launches the manifest's launcher, lets startup run and follows the activities that
 * start, answering what a phone and its driver answer on the way: the system's permission dialog
 * (allowed for what the manifest declares), the notice over the login screen and the app's pops
 * (their positive button). Each screen that shows is printed and, when screenshots are asked for,
 * saved as a PNG.
 */
class StartHost {

    /** Activity.requestPermissions's intent and its extras (PackageManager's hidden names). */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    private static final File OUT = new File("target/start");
    private final boolean screenshots;
    private int shots;
    /** The activities started, oldest first (the back stack). */
    private final List<Activity> started = new ArrayList<>();
    /** The pops and dialogs already answered. */
    private final List<Object> answered = new ArrayList<>();

    StartHost(boolean screenshots) {
        this.screenshots = screenshots;
    }

    /** Launches the manifest's launcher as a phone does and returns the screen that stays. */
    Activity launch() throws Exception {
        // React Native's UI queue asks for a frame in every frame, as on a phone; this host's
        // choreographer would run such frames without end inside each idle, so they wait for the clock.
        ShadowChoreographer.setPaused(true);
        // A phone has been on for a while when the driver opens the app (the app's click
        // throttles count from boot).
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return run(launch);
    }

    /**
     * What a driver does on the login screen: reads the notice over it, taps log in; returns the
     * screen that then stays (the sign-in page), or null when the screen has no log-in button.
     */
    Activity openSignIn(Activity screen) throws Exception {
        screen = readNotice(screen);
        int loginButton = screen.getResources().getIdentifier("login_button", "id", screen.getPackageName());
        View button = loginButton == 0 ? null : screen.findViewById(loginButton);
        if (button == null) {
            System.out.println("no log-in button on this screen");
            return null;
        }
        button.performClick();
        return settle(screen);
    }

    /** Types the phone and password into the sign-in page, submits, and returns the screen that stays. */
    Activity signIn(Activity page, String phone, String password) throws Exception {
        List<View> views = new ArrayList<>();
        collect(page.getWindow().getDecorView(), views);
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
        return settle(page);
    }

    /** Starts the activity from the intent, then follows the activities it starts until none is. */
    private Activity run(Intent intent) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        // As a phone does, an activity that finishes in onCreate is neither started nor resumed.
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
            started.add(controller.get());
        }
        return settle(controller.get());
    }

    /**
     * Lets the app's work run (main looper and its threads), following each activity started and,
     * when the activity finishes, going back to the one under it.
     */
    private Activity settle(Activity current) throws Exception {
        long quietSince = System.currentTimeMillis();
        boolean wasBusy = false;
        long deadline = quietSince + Long.getLong("start.seconds", 40) * 1000;
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 4000) {
            // The clock moves as the time does, so the views get their frames (layout, drawing).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            answerPop(current);
            Intent next = shadowOf(current.getApplication()).getNextStartedActivity();
            if (next != null && REQUEST_PERMISSIONS.equals(next.getAction())) {
                answerPermissions(current, next);
            } else if (next != null && next.getComponent() != null) {
                show(current);
                return run(next);
            } else if (current.isFinishing() && under(current) != null) {
                show(current);
                return settle(under(current));
            }
            Thread.sleep(50);
            // Work keeps the main looper busy from one look to the next; a lone message between
            // two looks (APM's watchdog pings it every two seconds) is not work.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            if (busy && wasBusy) {
                quietSince = System.currentTimeMillis();
            }
            wasBusy = busy;
        }
        show(current);
        return current;
    }

    /** The activity under this one that is still there, if any. */
    private Activity under(Activity activity) {
        for (int i = started.indexOf(activity) - 1; i >= 0; i--) {
            if (!started.get(i).isFinishing()) {
                return started.get(i);
            }
        }
        return null;
    }

    /**
     * The system's permission dialog, answered as a driver who works with the app does: each
     * permission the manifest declares is allowed, any other is refused (as Android refuses it).
     */
    private void answerPermissions(Activity activity, Intent request) throws Exception {
        Application app = activity.getApplication();
        String[] declared = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        List<String> allowed = declared == null ? new ArrayList<>() : Arrays.asList(declared);
        String[] asked = request.getStringArrayExtra(PERMISSION_NAMES);
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            if (allowed.contains(asked[i])) {
                shadowOf(app).grantPermissions(asked[i]);
                results[i] = PackageManager.PERMISSION_GRANTED;
            } else {
                results[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        System.out.println("permissions asked: " + Arrays.toString(asked) + " -> " + Arrays.toString(results));
        Intent answer = new Intent().putExtra(PERMISSION_NAMES, asked).putExtra(PERMISSION_RESULTS, results);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /**
     * A notice shown over the screen (a fragment with a button, as the location notice over the
     * login screen): the driver reads it and taps its button.
     */
    Activity readNotice(Activity screen) throws Exception {
        if (!(screen instanceof FragmentActivity)) {
            return screen;
        }
        for (Fragment notice : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (notice.isVisible()) {
                List<View> views = new ArrayList<>();
                collect(notice.getView(), views);
                for (View view : views) {
                    if (view instanceof CommonButton) {
                        System.out.println("notice " + notice.getClass().getSimpleName() + ":");
                        printTexts(notice.getView());
                        System.out.println("  tap: its button");
                        view.performClick();
                        return settle(screen);
                    }
                }
            }
        }
        return screen;
    }

    /**
     * A pop over the screen (a dialog, or a pop page): it is printed, and the driver taps its
     * positive button.
     */
    private void answerPop(Activity current) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Object pop = dialog != null && dialog.isShowing() ? dialog : current instanceof PopupBase ? current : null;
        if (pop == null || answered.contains(pop)) {
            return;
        }
        View root = pop == dialog ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
        int positive = current.getResources().getIdentifier("positive", "id", current.getPackageName());
        View button = positive == 0 ? null : root.findViewById(positive);
        if (button == null) {
            button = root.findViewById(android.R.id.button1);
        }
        if (button == null || !button.isShown()) {
            return;
        }
        answered.add(pop);
        System.out.println("pop:");
        printTexts(root);
        System.out.println("  tap: " + (button instanceof TextView ? ((TextView) button).getText() : "positive"));
        button.performClick();
    }

    /** Prints the activity and its visible texts, and saves a PNG of its window if asked. */
    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        printTexts(root);
        if (!screenshots) {
            return;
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

    private static void printTexts(View root) {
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
