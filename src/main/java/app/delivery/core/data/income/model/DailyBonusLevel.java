package app.delivery.core.data.income.model;

/** A daily bonus level: its day key (its medal), title and the points that keep a driver in it. */
public class DailyBonusLevel {
    private String day;
    private String title;
    private float minPoints;
    private float maxPoints;

    public String getDay() {
        return day;
    }

    public String getTitle() {
        return title;
    }

    public float getMinPoints() {
        return minPoints;
    }

    public float getMaxPoints() {
        return maxPoints;
    }
}
