package fd.delivery.app.domain.order.ship;

import com.google.gson.annotations.SerializedName;

/** The server's check of the driver's place before an arrival step: far from the address or not. */
public class ArrivalCheck {

    @SerializedName("far_from_address")
    public boolean farFromAddress;
    /** The extra cash to collect at the place (none: nothing more). */
    @SerializedName("collect_amount")
    public String collectAmount;
    /** Whether the merchant may be reported closed at this step. */
    @SerializedName("can_report_merchant_closed")
    public boolean reportMerchantClosed;

    public boolean isFarFromAddress() {
        return farFromAddress;
    }

    public String getCollectAmount() {
        return collectAmount;
    }

    public boolean canReportMerchantClosed() {
        return reportMerchantClosed;
    }
}
