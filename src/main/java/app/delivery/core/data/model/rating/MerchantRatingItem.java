package app.delivery.core.data.model.rating;

import java.util.ArrayList;
import java.util.List;

/** A merchant rating level of the remote config: its star score, name and the reasons it offers. */
public class MerchantRatingItem {

    public int id;
    public int score;
    public String name;
    public List<ReasonItem> reasons = new ArrayList<>();

    public int getId() {
        return id;
    }

    public int getScore() {
        return score;
    }

    public String getName() {
        return name;
    }

    public List<ReasonItem> getReasons() {
        return reasons;
    }
}
