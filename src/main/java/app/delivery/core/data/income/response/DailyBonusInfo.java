package app.delivery.core.data.income.response;

import java.util.List;

import app.delivery.core.data.income.model.DailyBonusLevel;

/** The driver's daily bonus standing: the day key of the current level, the points and all levels. */
public class DailyBonusInfo {
    private String date;
    private float points;
    private List<DailyBonusLevel> levels;

    public String getDate() {
        return date;
    }

    public float getPoints() {
        return points;
    }

    public List<DailyBonusLevel> getLevels() {
        return levels;
    }
}
