/*
 * Gives subclasses empty applyOptions and registerComponents hooks and an isManifestParsingEnabled
 * that returns true, so they override only what they need.
 */
package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

public abstract class BaseGlideModule extends BaseRegistryModule implements LegacyOptionsModule {
    public BaseGlideModule() {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    public boolean isManifestParsingEnabled() {
        return true;
    }
}
