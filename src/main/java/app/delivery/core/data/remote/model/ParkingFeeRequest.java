package app.delivery.core.data.remote.model;

import com.google.gson.annotations.SerializedName;

/** The parking fee the driver claims for one leg (type 1 the pick, 2 the drop), beside the suggested one. */
public final class ParkingFeeRequest {

    @SerializedName("type")
    public final int type;
    @SerializedName("suggested_fee")
    public final long suggestedFee;
    @SerializedName("fee")
    public final long fee;
    @SerializedName("building")
    public final String building;
    @SerializedName("gate")
    public final String gate;

    public ParkingFeeRequest(int type, long suggestedFee, long fee, String building, String gate) {
        this.type = type;
        this.suggestedFee = suggestedFee;
        this.fee = fee;
        this.building = building;
        this.gate = gate;
    }
}
