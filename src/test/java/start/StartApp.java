package start;

import android.app.Activity;
import com.dalveren.foody.driver.global.DriverApplication;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command's host (README "Start"), not a test: it starts the backend stand-in, launches
 * the app from its manifest's launcher as a phone does, lets startup run, prints the screen that
 * shows and saves a PNG of it. Given start.phone and start.password it then does what a driver
 * does on the login screen (read the location notice, tap log in, type the number and password,
 * submit) and shows the next screen. On the way it answers what a phone and its driver answer:
 * the system's permission dialog (allowed for what the manifest declares) and the app's pops
 * (their positive button). Run by ./start through Maven (-Dtest=StartApp); the default test run
 * leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DriverApplication.class,
        shadows = {ServiceHost.class, NativeLibraryHost.class, NativeLibraryHost.YogaHandles.class, MapHost.class})
public class StartApp {

    @BeforeClass
    public static void startBackend() {
        StartBackends.INSTANCE.start(StartBackends.DRIVER);
        System.out.println("backend stand-in: " + StartBackends.INSTANCE.getBackend().url() + " (driver " + StartBackends.DRIVER + ")");
    }

    @AfterClass
    public static void stopBackend() {
        StartBackends.INSTANCE.stop();
    }

    @Test
    public void start() throws Exception {
        StartHost phone = new StartHost(true);
        Activity screen = phone.launch();
        String number = System.getProperty("start.phone");
        String password = System.getProperty("start.password");
        if (number == null || password == null) {
            return;
        }
        Activity page = phone.openSignIn(screen);
        if (page != null) {
            phone.signIn(page, number, password);
        }
    }
}
