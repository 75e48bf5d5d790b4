/*
 * Reads strings, formatted strings, dimensions and drawables from the application's resources
 * after forcing the configured language onto them. setApplication and setLanguage fill the static
 * state. Each getter then applies the locale, mapped through toLocale, before it reads. An empty
 * language leaves the resources' current configuration as it is.
 */
package app.chatbot;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import java.util.Locale;

public class LocaleResources {

   /**
    * Empty means no override; any other value is mapped by toLocale.
    */
   public static String language = "";
   /**
    * Must be set before any getter runs, since each getter dereferences it directly.
    */
   public static Application application;

    public static void applyLocale(Resources resources) {
        if (!"".equals(language)) {
            // The locale is written into the shared Resources configuration on every lookup. Below
            // API 17 the override is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                config.setLocale(toLocale(language));
                resources.updateConfiguration(config, dm);
            }
        }
    }

    public static int getPixelOffset(int id) {
        Resources resources = application.getResources();
        applyLocale(resources);
        return resources.getDimensionPixelOffset(id);
    }

    public static Drawable getDrawable(int id) {
        Resources resources = application.getResources();
        applyLocale(resources);
        return resources.getDrawable(id);
    }

    public static void setApplication(Application application) {
        LocaleResources.application = application;
    }

    public static void setLanguage(String language) {
        LocaleResources.language = language;
    }

    public static String getString(int id) {
        Resources resources = application.getResources();
        applyLocale(resources);
        return resources.getString(id);
    }

    public static String getFormattedString(int id, Object... formatArgs) {
        Resources resources = application.getResources();
        applyLocale(resources);
        return resources.getString(id, formatArgs);
    }

    // Unknown language codes fall back to English (Singapore)
    public static Locale toLocale(@Nullable String localeStr) {
        // Codes are matched exactly and case-sensitively, so zh_HK and zh-Hant are distinct keys,
        // and something like en-SG falls through to the default.
        if ("sg".equals(localeStr)) {
            return new Locale("en", "SG");
        }
        if ("en".equals(localeStr)) {
            return new Locale("en", "SG");
        }
        if ("zh-Hant".equals(localeStr)) {
            return Locale.TRADITIONAL_CHINESE;
        }
        if ("th".equals(localeStr)) {
            return new Locale("th");
        }
        if ("vi".equals(localeStr)) {
            return new Locale("vi");
        }
        // Java's Locale uses the legacy code in for Indonesian, so id is mapped to it explicitly.
        if ("id".equals(localeStr)) {
            return new Locale("in");
        }
        // Plain ms maps to English for Malaysia, while ms-my maps to Malay for Malaysia.
        if ("ms".equals(localeStr)) {
            return new Locale("en", "MY");
        }
        if ("zh_HK".equals(localeStr)) {
            return new Locale("zh", "HK");
        }
        if ("ms-my".equals(localeStr)) {
            return new Locale("ms", "MY");
        }
        if ("zh-Hans".equals(localeStr)) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        if ("pt-BR".equals(localeStr)) {
            return new Locale("pt", "BR");
        }
        if ("es-MX".equals(localeStr)) {
            return new Locale("es", "MX");
        }
        // The fallback recurses once with en, which hits the second branch, so null and unknown
        // codes yield en_SG.
        return toLocale("en");
    }
}
