package listing;

/**
 * How many local media rows the album's loaders read per page; the media screen sets it for the
 * whole process when it opens.
 */
public class ListSettings {
    public static int pageSize = 1000;
}
