package app.client.delivery.core.prefs;

import com.dalveren.android.base.roboto.RobotoFontConfig;

/**
 * The other version's app preferences. Its font size codes (1 normal, 2 = 120%, 3 = 110%,
 * 4 = 90%, 5 = 80%) are the app's one font scale setting, kept by RobotoFontConfig.
 */
public final class AppPreferences {

    private static final AppPreferences INSTANCE = new AppPreferences();

    private static final RobotoFontConfig.Scale[] SCALES = {
        RobotoFontConfig.Scale.NORMAL,
        RobotoFontConfig.Scale.VERY_LARGE,
        RobotoFontConfig.Scale.LARGE,
        RobotoFontConfig.Scale.SMALL,
        RobotoFontConfig.Scale.VERY_SMALL,
    };

    public static AppPreferences getInstance() {
        return INSTANCE;
    }

    public int getFontSize() {
        RobotoFontConfig.Scale scale = RobotoFontConfig.INSTANCE.getFontScale();
        for (int i = 0; i < SCALES.length; i++) {
            if (SCALES[i] == scale) {
                return i + 1;
            }
        }
        return 1;
    }

    public void setFontSize(int fontSize) {
        RobotoFontConfig.INSTANCE.setFontScale(SCALES[fontSize - 1]);
    }
}
