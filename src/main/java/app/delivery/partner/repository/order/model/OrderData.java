package app.delivery.partner.repository.order.model;

/** An order of the older app as the device keeps it while offline: its code, type and status. */
public class OrderData {

    public String code;
    public int type;
    public int status;

    public String getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
