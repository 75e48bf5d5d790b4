package app.driver.core.presentation.screens.orderdetails.group;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import fd.delivery.app.domain.order.model.FeeLine;

/**
 * An order group as its orders' details last loaded it (kept by group code for this run): the
 * order in progress (none when the group is done), how many orders it has and has completed, its
 * total and its deadline (epoch milliseconds).
 */
public class OrderGroup {

    static final Map<String, OrderGroup> KNOWN = new HashMap<>();

    @SerializedName("group_code")
    public String groupCode;
    @SerializedName("processing_order")
    public GroupProcessingOrder processingOrder;
    @SerializedName("total_price")
    public FeeLine.Value totalPrice;
    @SerializedName("order_count")
    public int orderCount;
    @SerializedName("completed_count")
    public int completedCount;
    @SerializedName("deadline")
    public long deadline;

    /** The group as last loaded; an empty one (no order in progress) when none was. */
    public static OrderGroup get(String groupCode) {
        OrderGroup group = KNOWN.get(groupCode);
        return group != null ? group : new OrderGroup();
    }

    public static void put(OrderGroup group) {
        KNOWN.put(group.groupCode, group);
    }

    public int getOrderCount() {
        return orderCount;
    }

    public static class GroupProcessingOrder {

        @SerializedName("order_code")
        public String orderCode;

        public String getOrderCode() {
            return orderCode;
        }
    }
}
