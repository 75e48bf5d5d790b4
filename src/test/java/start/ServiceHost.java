package start;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's part of binding a service: Robolectric answers bindService with no binder, where a
 * phone creates the service the intent names (once) and hands on what its onBind returns. Used by
 * the start command and the start tests through @Config(shadows = ServiceHost.class).
 * It also gives the app its native library folder, which a phone sets at install (SoLoader reads
 * it) and Robolectric leaves empty.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ServiceHost extends ShadowContextImpl {
    private static Application servedApp;
    private static final Set<ComponentName> CREATED = new HashSet<>();
    @RealObject private Object realContext;

    @Implementation
    protected ApplicationInfo getApplicationInfo() {
        ApplicationInfo info = reflector(ContextImplReflector.class, realContext).getApplicationInfo();
        if (info != null && info.nativeLibraryDir == null && info.dataDir != null) {
            info.nativeLibraryDir = new File(info.dataDir, "lib").getPath();
        }
        return info;
    }

    @ForType(className = ShadowContextImpl.CLASS_NAME)
    interface ContextImplReflector {
        @Direct
        ApplicationInfo getApplicationInfo();
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ComponentName component = intent.getComponent();
        Application app = RuntimeEnvironment.getApplication();
        if (app != servedApp) {
            servedApp = app;
            CREATED.clear();
        }
        if (component != null && app != null && CREATED.add(component)) {
            try {
                Service service = Robolectric.buildService(
                        Class.forName(component.getClassName()).asSubclass(Service.class), intent)
                        .create().get();
                shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(intent));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return super.bindService(intent, connection, flags);
    }
}
