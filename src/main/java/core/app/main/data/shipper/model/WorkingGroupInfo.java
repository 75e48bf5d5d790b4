package core.app.main.data.shipper.model;

/** The shift a driver works in. */
public class WorkingGroupInfo {

    public String name;

    public String getName() {
        return name;
    }
}
