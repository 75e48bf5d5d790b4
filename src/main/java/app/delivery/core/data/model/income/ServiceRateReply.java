package app.delivery.core.data.model.income;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The service rate of a day: the share of the driver's orders completed, the average distance of
 * the completed ones, the completed and not completed orders, and how many failed for each reason.
 */
public class ServiceRateReply {

    @SerializedName("rate")
    public double rate;

    @SerializedName("avg_distance")
    public double avgDistance;

    /** Each order as its code and a detail: the distance or the reason it was not completed. */
    @SerializedName("completed")
    public List<JsonObject> completed;

    @SerializedName("incompleted")
    public List<JsonObject> incompleted;

    /** Each reason with its count ("title", "value"). */
    @SerializedName("reasons")
    public List<JsonObject> reasons;
}
