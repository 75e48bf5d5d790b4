package report;

/**
 * The words the media picker's tracking events use for an album's media type and for how the
 * picker is integrated in its host page.
 */
public final class ReportTypes {

    private ReportTypes() {
    }

    /** 1 photos, 2 videos, 4 audio; anything else (both) is "all". */
    public static String fromMediaType(int mediaType) {
        switch (mediaType) {
            case 1:
                return "photo";
            case 2:
                return "video";
            case 4:
                return "audio";
            default:
                return "all";
        }
    }

    /** 2 is the picker on its own page; 0 and 1 embed it in the host's page. */
    public static String fromIntegrationType(int integrationType) {
        return integrationType == 2 ? "standalone" : "embedded";
    }
}
