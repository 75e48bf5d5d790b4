package app.delivery.core.data.remote.model;

import com.google.gson.annotations.SerializedName;

/** A parking fee the order suggests for one leg (type 1 the pick, 2 the drop), with its building and gate. */
public final class ParkingFeeResponse {

    @SerializedName("type")
    private int type;
    @SerializedName("fee")
    private long fee;
    /** The amount claimed for the leg, as shown (none before a claim). */
    @SerializedName("amount")
    private String amount;
    @SerializedName("building")
    private String building;
    @SerializedName("gate")
    private String gate;

    public int getType() {
        return type;
    }

    public long getFee() {
        return fee;
    }

    public String getAmount() {
        return amount;
    }

    public String getBuilding() {
        return building;
    }

    public String getGate() {
        return gate;
    }
}
