package app.delivery.core.data.model.rating;

/**
 * A reason a rating level offers. {@code selected} marks the reason whose pick sends the driver's
 * comment with the rating.
 */
public class ReasonItem {

    public int id;
    public String name;
    public boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
