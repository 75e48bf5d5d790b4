package fd.delivery.app.domain.order.model;

import com.google.gson.annotations.SerializedName;

/** The money a party of an order settles with the driver: negative when the driver pays it. */
public class BadWeatherInfo {

    @SerializedName("delivery_cost")
    public Double deliveryCost;

    public Double getDeliveryCost() {
        return deliveryCost;
    }
}
