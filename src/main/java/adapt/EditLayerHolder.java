package adapt;

/**
 * A media screen that lays itself out for the window's top region; SystemUiHelper tells it the
 * region when it binds and again each time the window regains focus.
 */
public interface EditLayerHolder {
    void onRegionChanged(RegionInfo info);
}
