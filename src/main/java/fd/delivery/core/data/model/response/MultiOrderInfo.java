package fd.delivery.core.data.model.response;

import com.google.gson.annotations.SerializedName;
import com.pellavio.delivery.data.order.model.OrderStep;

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
}
