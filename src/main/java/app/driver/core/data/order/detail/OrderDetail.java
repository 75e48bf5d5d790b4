package app.driver.core.data.order.detail;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.core.shared.data.order.domain.FoodSections;
import app.core.shared.data.order.domain.Order;
import app.delivery.core.data.remote.model.ParkingFeeResponse;
import b.a.a.u.o.b.ServerDish;
import delivery.app.common.data.remote.model.BadWeatherInfo;
import fd.delivery.app.domain.order.model.ContactInfo;
import fd.delivery.app.domain.order.model.FeeLine;
import fd.delivery.app.domain.order.model.LatLng;
import fd.delivery.app.domain.order.model.NoteInfo;

/**
 * A food delivery order as the delivery details show it: the merchant (where the driver picks and
 * pays) and the customer (where the driver delivers and collects), the dishes, the three bills
 * (merchant, customer, driver), the receipts and notes, the alerts on the order and its flags.
 */
public class OrderDetail {

    @SerializedName("order_id")
    public String orderId;
    @SerializedName("status")
    public int status;
    @SerializedName("service_type")
    public String serviceType;
    @SerializedName("merchant_name")
    public String merchantName;
    @SerializedName("merchant_address")
    public String merchantAddress;
    @SerializedName("merchant_location")
    public LatLng merchantLocation;
    @SerializedName("merchant_note")
    public String merchantNote;
    @SerializedName("merchant_rating")
    public Integer merchantRating;
    @SerializedName("customer")
    public ContactInfo customer;
    @SerializedName("customer_address")
    public String customerAddress;
    @SerializedName("pick_time")
    public String pickTime;
    @SerializedName("delivery_time")
    public String deliveryTime;
    @SerializedName("is_asap")
    public boolean asap;
    @SerializedName("remain_time")
    public Integer remainTime;
    @SerializedName("alerts")
    public ArrayList<BadWeatherInfo> alerts;
    @SerializedName("note")
    public NoteInfo note;
    @SerializedName("receipt_requirement")
    public ReceiptRequirement receiptRequirement;
    @SerializedName("fee_detail")
    public FeeDetail feeDetail;
    @SerializedName("fee_summary")
    public FeeSummary feeSummary;
    @SerializedName("payment_info")
    public PaymentInfo paymentInfo;
    @SerializedName("payment_type")
    public PaymentType paymentType;
    @SerializedName("payment_method")
    public int paymentMethod;
    @SerializedName("payment_total")
    public double paymentTotal;
    @SerializedName("estimate_price")
    public int estimatePrice;
    @SerializedName("collect_price")
    public FeeLine.Value collectPrice;
    @SerializedName("delivery_fee")
    public FeeLine.Value deliveryFee;
    @SerializedName("parking_fees")
    public List<ParkingFeeResponse> parkingFees;
    @SerializedName("parking_fee_claimed")
    public boolean claimedParkingFee;
    @SerializedName("draft")
    public List<ServerDish> draftInfo;
    @SerializedName("draft_editable")
    public boolean draftEditable;
    @SerializedName("food")
    public FoodSections foodSections;
    @SerializedName("merchant_confirmed")
    public boolean merchantConfirmed;
    @SerializedName("merchant_tool")
    public boolean merchantTool;
    @SerializedName("prepared")
    public boolean prepared;
    @SerializedName("pick_outside")
    public boolean pickOutside;
    @SerializedName("no_plastic")
    public boolean noPlastic;
    @SerializedName("has_alcohol")
    public boolean alcohol;
    @SerializedName("forbid_gathering")
    public boolean forbidGathering;
    @SerializedName("rate_both")
    public boolean rateBoth;
    @SerializedName("renreren_enabled")
    public boolean renreRenEnabled;
    @SerializedName("pay_merchant_via_renreren")
    public boolean payMerchantViaRenreRen;

    public String getOrderId() { return orderId; }
    public int getStatus() { return status; }
    public String getServiceType() { return serviceType; }
    public String getMerchantName() { return merchantName; }
    public String getMerchantAddress() { return merchantAddress; }
    public LatLng getMerchantLocation() { return merchantLocation; }
    public String getMerchantNote() { return merchantNote; }
    public Integer getMerchantRating() { return merchantRating; }
    public ContactInfo getCustomer() { return customer; }
    public String getCustomerName() { return customer != null ? customer.getName() : null; }
    public String getCustomerAddress() { return customerAddress; }
    public String getPickTime() { return pickTime; }
    public String getDeliveryTime() { return deliveryTime; }
    public boolean isAsap() { return asap; }
    public Integer getRemainTime() { return remainTime; }
    public ArrayList<BadWeatherInfo> getAlerts() { return alerts; }
    public NoteInfo getNote() { return note; }
    public ReceiptRequirement getReceiptRequirement() { return receiptRequirement; }
    public FeeDetail getFeeDetail() { return feeDetail; }
    public FeeSummary getFeeSummary() { return feeSummary; }
    public PaymentInfo getPaymentInfo() { return paymentInfo; }
    public PaymentType getPaymentType() { return paymentType; }
    public int getPaymentMethod() { return paymentMethod; }
    public double getPaymentTotal() { return paymentTotal; }
    public int getEstimatePrice() { return estimatePrice; }
    public FeeLine.Value getCollectPrice() { return collectPrice; }
    public FeeLine.Value getDeliveryFee() { return deliveryFee; }
    public List<ParkingFeeResponse> getParkingFees() { return parkingFees; }
    public boolean hasClaimedParkingFee() { return claimedParkingFee; }
    public List<ServerDish> getDraftInfo() { return draftInfo; }
    public boolean isDraftEditable() { return draftEditable; }
    public boolean isMerchantConfirmed() { return merchantConfirmed; }
    public boolean isMerchantTool() { return merchantTool; }
    public boolean isPrepared() { return prepared; }
    public boolean isPickOutside() { return pickOutside; }
    public boolean isNoPlastic() { return noPlastic; }
    public boolean hasAlcohol() { return alcohol; }
    public boolean isForbidGathering() { return forbidGathering; }
    public boolean isRateBoth() { return rateBoth; }
    public boolean isRenreRenEnabled() { return renreRenEnabled; }
    public boolean isPayMerchantViaRenreRen() { return payMerchantViaRenreRen; }

    /** The dishes as the food list reads them (the merchant's confirmation shows its warning). */
    public Order getFoodOrder() {
        return new Order(merchantConfirmed, foodSections);
    }

    /** The three bills: each party's rows and the totals the driver pays and collects. */
    public static class FeeSummary {

        @SerializedName("merchant_items")
        public List<FeeLine> merchantItems;
        @SerializedName("customer_items")
        public List<FeeLine> customerItems;
        @SerializedName("driver_items")
        public List<FeeLine> driverItems;
        @SerializedName("pay_total")
        public FeeLine.Value payTotal;
        @SerializedName("collect_total")
        public FeeLine.Value collectTotal;
        @SerializedName("has_tip")
        public boolean tip;

        public List<FeeLine> getMerchantItems() { return merchantItems; }
        public List<FeeLine> getCustomerItems() { return customerItems; }
        public List<FeeLine> getDriverItems() { return driverItems; }
        public FeeLine.Value getPayTotal() { return payTotal; }
        public FeeLine.Value getCollectTotal() { return collectTotal; }
        public boolean hasTip() { return tip; }
    }

    /** Whether the customer wants a receipt, and whether the merchant gives it. */
    public static class ReceiptRequirement {

        @SerializedName("required")
        public boolean required;
        @SerializedName("merchant_provided")
        public boolean merchantProvided;

        public boolean isRequired() { return required; }
        public boolean isMerchantProvided() { return merchantProvided; }
    }

    /** Where the customer is, and how the order is handed over (instruction type 2: to the door). */
    public static class FeeDetail {

        @SerializedName("location")
        public LatLng location;
        @SerializedName("instruction")
        public Instruction instruction;

        public LatLng getLocation() { return location; }
        public Instruction getInstruction() { return instruction; }
    }

    public static class Instruction {

        @SerializedName("type")
        public int type;
        @SerializedName("text")
        public String text;

        public int getType() { return type; }
        public String getText() { return text; }
    }

    /** What the driver pays the merchant, and the merchant's phones. */
    public static class PaymentInfo {

        @SerializedName("price")
        public FeeLine.Value price;
        @SerializedName("merchant")
        public MerchantContact merchant;

        public FeeLine.Value getPrice() { return price; }
        public MerchantContact getMerchant() { return merchant; }
    }

    public static class MerchantContact {

        @SerializedName("name")
        public String name;
        @SerializedName("phones")
        public List<String> phones;

        public String getName() { return name; }
        public List<String> getPhones() { return phones; }
    }

    /** How the order is paid ("cash", ...) and the receipt that cash asks for ("signature", "images"). */
    public static class PaymentType {

        @SerializedName("type")
        public String type;
        @SerializedName("receipt")
        public String receipt;
    }
}
