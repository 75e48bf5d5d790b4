package app.delivery.core.data.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.delivery.core.domain.order.model.OrderGroupItem;
import fd.delivery.core.data.model.entity.BadWeatherInfo;

/**
 * An order group as the server gives it: how many orders it holds, its route of pick-up and
 * drop-off stops, whether the driver may build a group, its time limit in seconds and its money
 * lines (pay, collect, income, an optional bonus and every fee).
 */
public class GroupOrderInfo {

    @SerializedName("total")
    private int total;
    @SerializedName("routes")
    private ArrayList<OrderGroupItem> routes = new ArrayList<>();
    @SerializedName("create_mode_allowed")
    private boolean createModeAllowed;
    @SerializedName("time_limit")
    private int timeLimit;
    @SerializedName("total_pay")
    private BadWeatherInfo totalPay;
    @SerializedName("total_collect")
    private BadWeatherInfo totalCollect;
    @SerializedName("total_income")
    private BadWeatherInfo totalIncome;
    @SerializedName("bonus")
    private BadWeatherInfo bonus;
    @SerializedName("fees")
    private ArrayList<BadWeatherInfo> fees = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public ArrayList<OrderGroupItem> getRoutes() {
        return routes;
    }

    public boolean getCreateModeAllowed() {
        return createModeAllowed;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public BadWeatherInfo getTotalPay() {
        return totalPay;
    }

    public BadWeatherInfo getTotalCollect() {
        return totalCollect;
    }

    public BadWeatherInfo getTotalIncome() {
        return totalIncome;
    }

    public BadWeatherInfo getBonus() {
        return bonus;
    }

    public ArrayList<BadWeatherInfo> getFees() {
        return fees;
    }
}
