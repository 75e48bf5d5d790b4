package fd.delivery.app.domain.order.ship;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import fd.delivery.app.domain.order.model.BadWeatherInfo;
import fd.delivery.app.domain.order.model.ContactInfo;
import fd.delivery.app.domain.order.model.FeeLine;
import fd.delivery.app.domain.order.model.LocationInfo;
import fd.delivery.app.domain.order.model.NoteInfo;

/**
 * A ship order (a parcel from a sender to a receiver) as its details screen shows it: its parties,
 * times, notes, photos, bills, return and payment. The weather infos are the money the receiver
 * (weatherInfo) and the sender (senderWeatherInfo) settle with the driver.
 */
public class ShipOrder {

    @SerializedName("order_id")
    public String orderId;
    @SerializedName("order_code")
    public String orderNumber;
    @SerializedName("state")
    public int orderStateId;
    @SerializedName("status")
    public String status;
    @SerializedName("sender")
    public ContactInfo sender;
    @SerializedName("receiver")
    public ContactInfo receiver;
    @SerializedName("location")
    public LocationInfo location;
    @SerializedName("remain_seconds")
    public Integer remainSeconds;
    @SerializedName("note")
    public NoteInfo note;
    @SerializedName("images")
    public List<Image> images;
    @SerializedName("fees")
    public FeeSummary feeSummary;
    @SerializedName("sender_charge")
    public FeeLine.Value senderCharge;
    @SerializedName("receiver_charge")
    public FeeLine.Value receiverCharge;
    @SerializedName("return_info")
    public Return returnInfo;
    /** The receipt the payment needs when money is collected: "signature", "images" or none. */
    @SerializedName("payment_info")
    public String paymentInfo;
    @SerializedName("payment_type")
    public String paymentType;
    @SerializedName("payment_type_code")
    public int paymentTypeCode;
    @SerializedName("payment_amount")
    public Double paymentAmount;
    @SerializedName("locked")
    public boolean locked;
    @SerializedName("pick_time")
    public String pickTime;
    @SerializedName("delivery_time")
    public String deliveryTime;
    @SerializedName("delivery_time_info")
    public TimeInfo deliveryTimeInfo;
    @SerializedName("awaiting_action")
    public boolean awaitingAction;
    @SerializedName("receiver_money")
    public BadWeatherInfo weatherInfo;
    @SerializedName("sender_money")
    public BadWeatherInfo senderWeatherInfo;
    @SerializedName("collect_otp")
    public boolean collectOtp;
    /** Where returned goods go (the hub), and when they went back, in seconds. */
    @SerializedName("return_address")
    public String returnAddress;
    @SerializedName("return_time")
    public Long returnTime;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getOrderStateId() {
        return orderStateId;
    }

    public String getStatus() {
        return status;
    }

    public ContactInfo getSender() {
        return sender;
    }

    public ContactInfo getReceiver() {
        return receiver;
    }

    public LocationInfo getLocation() {
        return location;
    }

    public Integer getRemainSeconds() {
        return remainSeconds;
    }

    public NoteInfo getNote() {
        return note;
    }

    public List<Image> getImages() {
        return images;
    }

    public FeeSummary getFeeSummary() {
        return feeSummary;
    }

    public FeeLine.Value getSenderCharge() {
        return senderCharge;
    }

    public FeeLine.Value getReceiverCharge() {
        return receiverCharge;
    }

    public Return getReturnInfo() {
        return returnInfo;
    }

    public String getPaymentInfo() {
        return paymentInfo;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public int getPaymentTypeCode() {
        return paymentTypeCode;
    }

    public Double getPaymentAmount() {
        return paymentAmount;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getPickTime() {
        return pickTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public TimeInfo getDeliveryTimeInfo() {
        return deliveryTimeInfo;
    }

    public boolean isAwaitingAction() {
        return awaitingAction;
    }

    public BadWeatherInfo getWeatherInfo() {
        return weatherInfo;
    }

    public BadWeatherInfo getSenderWeatherInfo() {
        return senderWeatherInfo;
    }

    public boolean canCollectOtp() {
        return collectOtp;
    }

    public String getReturnAddress() {
        return returnAddress;
    }

    public Long getReturnTime() {
        return returnTime;
    }

    /** A photo of the parcel: its thumbnail, its full size, and whether the sender took it. */
    public static class Image {

        @SerializedName("thumb_url")
        public String thumbUrl;
        @SerializedName("full_url")
        public String fullUrl;
        @SerializedName("from_sender")
        public Boolean fromSender;

        public String getThumbUrl() {
            return thumbUrl;
        }

        public String getFullUrl() {
            return fullUrl;
        }

        public Boolean isFromSender() {
            return fromSender;
        }
    }

    /** The order's bills: the booking's fees, each party's, the driver's bonus. */
    public static class FeeSummary {

        @SerializedName("order_fees")
        public List<FeeLine> orderFees;
        @SerializedName("sender_fees")
        public List<FeeLine> senderFees;
        @SerializedName("sender_extra")
        public FeeLine senderExtra;
        @SerializedName("receiver_fees")
        public List<FeeLine> receiverFees;
        @SerializedName("receiver_extra")
        public FeeLine receiverExtra;
        @SerializedName("bonus_fees")
        public List<FeeLine> bonusFees;

        public List<FeeLine> getOrderFees() {
            return orderFees;
        }

        public List<FeeLine> getSenderFees() {
            return senderFees;
        }

        public FeeLine getSenderExtra() {
            return senderExtra;
        }

        public List<FeeLine> getReceiverFees() {
            return receiverFees;
        }

        public FeeLine getReceiverExtra() {
            return receiverExtra;
        }

        public List<FeeLine> getBonusFees() {
            return bonusFees;
        }
    }

    /** The return of the goods to the sender: its fee row and what the driver is told. */
    public static class Return {

        @SerializedName("title")
        public String title;
        @SerializedName("value")
        public String value;
        @SerializedName("description")
        public String description;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public String getDescription() {
            return description;
        }
    }

    /** The time left to deliver, in minutes. */
    public static class TimeInfo {

        @SerializedName("minutes")
        public long minutes;

        public long getMinutes() {
            return minutes;
        }
    }
}
