package app.delivery.core.presentation.ui.assign.base;

import java.util.List;

/**
 * The offered order, as the offer hands it to its screen in JSON ({@code orderInfoJson}): a single
 * order's pick-up and drop-off, or a group's addresses and totals.
 */
public class AssignOrderInfo {

    private int status;
    private int orderType;
    private long fee;
    private int pointValue;
    private boolean congratulation;
    private String distance;
    private boolean asap;
    private String pickTime;
    private String deliveryTime;
    private int waitMinutes;
    private String pickAddress;
    private int pickAmount;
    private int deliverAmount;
    private String note;
    private String senderName;
    private String senderAddress = "";
    private String receiverName;
    private String receiverAddress = "";
    private String totalDistance;
    private int totalPay;
    private int totalCollect;
    private int orderCount;
    private List<Address> addressList;

    public int getStatus() {
        return status;
    }

    public int getOrderType() {
        return orderType;
    }

    public long getFee() {
        return fee;
    }

    public int getPointValue() {
        return pointValue;
    }

    public boolean isCongratulation() {
        return congratulation;
    }

    public String getDistance() {
        return distance;
    }

    public boolean isAsap() {
        return asap;
    }

    public String getPickTime() {
        return pickTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public int getWaitMinutes() {
        return waitMinutes;
    }

    public String getPickAddress() {
        return pickAddress;
    }

    public int getPickAmount() {
        return pickAmount;
    }

    public int getDeliverAmount() {
        return deliverAmount;
    }

    public String getNote() {
        return note;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public int getTotalPay() {
        return totalPay;
    }

    public int getTotalCollect() {
        return totalCollect;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public List<Address> getAddressList() {
        return addressList;
    }

    public static class Address {
        private boolean isPickup;
        private String address = "";

        public boolean isPickup() {
            return isPickup;
        }

        public String getAddress() {
            return address;
        }
    }
}
