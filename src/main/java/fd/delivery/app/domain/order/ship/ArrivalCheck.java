package fd.delivery.app.domain.order.ship;

import com.google.gson.annotations.SerializedName;

/** The server's check of the driver's place before an arrival step: far from the address or not. */
public class ArrivalCheck {

    @SerializedName("far_from_address")
    public boolean farFromAddress;

    public boolean isFarFromAddress() {
        return farFromAddress;
    }
}
