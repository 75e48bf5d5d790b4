/*
 * Holds four static methods that each take a bundle loader listener and return at once, giving
 * empty bodies for its first-load, begin-loading, end-loading and UI-error callbacks.
 */
package app.bundle;

import com.dalveren.react.sdk.multi.MultiBundleLoader;

public final class BundleLoaderListenerDefaults {
	public static void $default$onFirstLoad(MultiBundleLoader.BundleLoaderListener _this) { }
	public static void $default$onBeginLoading(MultiBundleLoader.BundleLoaderListener _this) { }
	public static void $default$onEndLoading(MultiBundleLoader.BundleLoaderListener _this) { }
	public static void $default$onUIError(MultiBundleLoader.BundleLoaderListener _this) { }
}
