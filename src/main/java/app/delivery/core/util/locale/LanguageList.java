package app.delivery.core.util.locale;

/** The languages the other version's language setting offers: English first, then Vietnamese. */
public final class LanguageList {

    public static final String[] CODES = {"en", "vi"};

    private LanguageList() {
    }
}
