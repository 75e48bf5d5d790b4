/*
 * Declares the callback that is handed a Context, the Glide instance and a Registry for adding
 * components.
 */
package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

import com.bumptech.glide.Glide;

@Deprecated
public interface RegistryModule {
    void registerComponents(@NonNull Context context, @NonNull Glide loader, @NonNull Registry registry);
}
