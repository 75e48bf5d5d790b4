package app.delivery.core.data.model;

/** The signed-in driver's profile, as far as the screens read it: the driver's id. */
public class ProfileInfo {

    public final long id;

    public ProfileInfo(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
