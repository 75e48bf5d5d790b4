package core.app.main.data.config.model;

/** A city of the remote config, by its id. */
public class CityInfo {

    public long id;
    public String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
