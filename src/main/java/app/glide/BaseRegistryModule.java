/*
 * Supplies an empty registerComponents, so subclasses override it only when they have components
 * to register.
 */
package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

import com.bumptech.glide.Glide;

public abstract class BaseRegistryModule implements RegistryModule {
    public BaseRegistryModule() {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide loader, @NonNull Registry registry) {
    }
}
