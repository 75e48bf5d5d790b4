package com.pellavio.delivery.model.income.bonus;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The driver's company bonus level: its name and the levels of the bonus program. */
public class BonusInfo {

    @SerializedName("level_name")
    private String levelName;

    @SerializedName("levels")
    private List<BonusLevel> levels;

    public String getLevelName() {
        return levelName;
    }

    public List<BonusLevel> getLevels() {
        return levels;
    }
}
