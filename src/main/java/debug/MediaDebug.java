package debug;

/**
 * The media SDK's debug switch: with it on, fetched sticker configs are cached for seconds instead
 * of hours, so config changes show at once.
 */
public class MediaDebug {
    public static boolean debugMode;
}
