package media;

import java.util.ArrayList;
import java.util.List;

/**
 * One album folder of local media: its name, its type (0 marks the single "all media" folder the
 * picker shows when folders are not split) and its items, newest first as the loader reads them.
 */
public class MediaFolder {

    public String name;
    public int type;
    public ArrayList<MediaItem> items = new ArrayList<>();

    public MediaFolder(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<MediaItem> getItems() {
        return items;
    }
}
