/*
 * Registers the scratch view with React Native, supplying no native modules and one view manager.
 */
package app.scratch;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.android.react.impl.view.scratch.RNScratchViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScratchReactPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull final ReactApplicationContext reactContext) {
        // Empty list because this package exposes views only.
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull final ReactApplicationContext reactContext) {
        // A new mutable list and a new manager on each call.
        final List<ViewManager> viewManagers = new ArrayList<>();

        viewManagers.add(new RNScratchViewManager());

        return viewManagers;
    }
}
