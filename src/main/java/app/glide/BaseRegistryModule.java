package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

import loading.Loader;

/**
 * No-op registration, so subclasses that register nothing need not override it.
 */
public abstract class BaseRegistryModule implements RegistryModule {
    public BaseRegistryModule() {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Loader loader, @NonNull Registry registry) {
    }
}
