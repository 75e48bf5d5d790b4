package fd.delivery.core.data.model.response;

import com.google.gson.annotations.SerializedName;
import com.pellavio.delivery.data.order.model.OrderStep;

import fd.delivery.app.domain.order.ship.ShipOrder;
import java.util.ArrayList;

import fd.delivery.core.data.model.entity.BadWeatherInfo;

/**
 * A multi-order as the server gives it: its state, how many orders it holds, its route of steps,
 * its money lines (pay, collect, ship fee, an optional bonus and every fee), the server's time and
 * the seconds between reloads.
 */
public class MultiOrderInfo {

    @SerializedName("status")
    private int status;
    @SerializedName("total_order")
    private int totalOrder;
    @SerializedName("steps")
    private ArrayList<OrderStep> steps = new ArrayList<>();
    @SerializedName("total_pay")
    private BadWeatherInfo totalPay;
    @SerializedName("total_collect")
    private BadWeatherInfo totalCollect;
    @SerializedName("ship_fee")
    private BadWeatherInfo shipFee;
    @SerializedName("bonus_fee")
    private BadWeatherInfo bonusFee;
    @SerializedName("fees")
    private ArrayList<BadWeatherInfo> fees = new ArrayList<>();
    @SerializedName("server_time")
    private long serverTime;
    @SerializedName("refresh_interval")
    private int refreshInterval;
    /** The order of the step asked for (the step details' load), a ship order. */
    @SerializedName("order")
    private ShipOrder order;
    /** When the route's next pick is expected, in seconds. */
    @SerializedName("estimate_pick_time")
    private long estimatePickTime;
    /** The goods check of the route's picks can't be opened yet. */
    @SerializedName("check_locked")
    private boolean checkLocked;
    /** The goods must be inspected before the pick is finished. */
    @SerializedName("inspection_required")
    private boolean inspectionRequired;

    public int getStatus() {
        return status;
    }

    public int getTotalOrder() {
        return totalOrder;
    }

    public ArrayList<OrderStep> getSteps() {
        return steps;
    }

    public BadWeatherInfo getTotalPay() {
        return totalPay;
    }

    public BadWeatherInfo getTotalCollect() {
        return totalCollect;
    }

    public BadWeatherInfo getShipFee() {
        return shipFee;
    }

    public BadWeatherInfo getBonusFee() {
        return bonusFee;
    }

    public ArrayList<BadWeatherInfo> getFees() {
        return fees;
    }

    public long getServerTime() {
        return serverTime;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public ShipOrder getOrder() {
        return order;
    }

    public long getEstimatePickTime() {
        return estimatePickTime;
    }

    public boolean isCheckLocked() {
        return checkLocked;
    }

    public boolean isInspectionRequired() {
        return inspectionRequired;
    }
}
