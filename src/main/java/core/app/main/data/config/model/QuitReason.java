package core.app.main.data.config.model;

/** A reason a driver can give for quitting work; some ask for the driver's own words. */
public class QuitReason {

    public Integer id;
    public String name;
    public boolean inputRequired;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isInputRequired() {
        return inputRequired;
    }
}
