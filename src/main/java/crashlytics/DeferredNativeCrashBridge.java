/*
 * Stands in for a native crash component that may arrive later through a Source2. The constructor
 * subscribes once and stores the component in nativeComponent when it is supplied. Until then
 * getSessionFiles returns EMPTY_FILES, and isAvailable and hasSession return false. openSession
 * does not read that field but subscribes again, so the open runs with the component inside the
 * subscriber callback.
 */
package crashlytics;

import androidx.annotation.NonNull;

import session.SessionCallback;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import app.callback5.Source2;

public final class DeferredNativeCrashBridge implements NativeCrashBridge2 {
   /**
    * This is one shared instance whose directory getters all return null, so callers must handle
    * null File values while no native component is stored.
    */
   public static final NativeFiles EMPTY_FILES = new NoOpNativeFiles();
   /**
    * It is written from the subscriber callback and read by the query methods, possibly on other
    * threads; the atomic reference gives them a consistent view.
    */
   public final AtomicReference<NativeCrashBridge2> nativeComponent = new AtomicReference<>(null);
   public final Source2<NativeCrashBridge2> deferredComponent;

   public DeferredNativeCrashBridge(final Source2<NativeCrashBridge2> deferredComponent) {
      this.deferredComponent = deferredComponent;
      deferredComponent.subscribe(provider -> {
         CrashlyticsLogger.getInstance().debug("Crashlytics native component now available.");
         nativeComponent.set(provider.get());
      });
   }

   @Override
   @NonNull
   public NativeFiles getSessionFiles(@NonNull String sessionId) {
      NativeCrashBridge2 nativeBridge = this.nativeComponent.get();
      return nativeBridge == null ? EMPTY_FILES : nativeBridge.getSessionFiles(sessionId);
   }

   @Override
   public boolean isAvailable() {
      NativeCrashBridge2 nativeBridge = this.nativeComponent.get();
      return nativeBridge != null && nativeBridge.isAvailable();
   }

   @Override
   public void openSession(@NonNull final String sessionId, @NonNull final String appSessionId,
                           final long startedAtSeconds, @NonNull final SessionCallback callback) {
      CrashlyticsLogger.getInstance().verbose("Deferring native open session: " + sessionId);
      // Each call adds a new subscriber, so an open request is not lost while nativeComponent is
      // still null.
      this.deferredComponent
              .subscribe(provider -> {
         NativeCrashBridge2 nativeBridge = provider.get();
         nativeBridge.openSession(sessionId, appSessionId, startedAtSeconds, callback);
      });
   }

   @Override
   public boolean hasSession(@NonNull String sessionId) {
      NativeCrashBridge2 nativeBridge = this.nativeComponent.get();
      return nativeBridge != null && nativeBridge.hasSession(sessionId);
   }

   public static final class NoOpNativeFiles implements NativeFiles {
      public NoOpNativeFiles() {
      }

      @Override
      public File getRootDir() {
         return null;
      }

      @Override
      public File getSessionsDir() {
         return null;
      }

      @Override
      public File getMetadataDir() {
         return null;
      }

      @Override
      public File getLogsDir() {
         return null;
      }

      @Override
      public File getAppFilesDir() {
         return null;
      }

      @Override
      public File getMinidumpDir() {
         return null;
      }
   }
}
