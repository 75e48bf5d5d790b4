package fd.delivery.app.domain.order.model;

import com.google.gson.annotations.SerializedName;

/** The chat of an order group: its code and the order of the group being worked on. */
public class GroupChatInfo {

    @SerializedName("group_code")
    public String groupCode;
    @SerializedName("processing_order_code")
    public String processingOrderCode;

    public String getProcessingOrderCode() {
        return processingOrderCode;
    }
}
