/*
 * Combines the registry and options callbacks into one deprecated module type.
 */
package app.glide;

@Deprecated
public interface LegacyGlideModule extends RegistryModule, LegacyOptionsModule {
}
