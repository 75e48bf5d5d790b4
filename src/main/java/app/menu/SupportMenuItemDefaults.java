/*
 * Provides two static helpers that pass content-description and tooltip text to the given support
 * menu item's own setters and return their result.
 */
package app.menu;

import androidx.core.internal.view.SupportMenuItem;

public final class SupportMenuItemDefaults {
	public static android.view.MenuItem $default$setContentDescription(
			SupportMenuItem _this, CharSequence sequence) {
		return _this.setContentDescription(sequence);
	}
	public static android.view.MenuItem $default$setTooltipText(
			SupportMenuItem _this, CharSequence sequence) {
		return _this.setTooltipText(sequence);
	}
}
