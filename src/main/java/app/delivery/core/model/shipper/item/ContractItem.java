package app.delivery.core.model.shipper.item;

/** An image of the shipper's profile (an avatar), by its address. */
public class ContractItem {

    public String url;

    public String getUrl() {
        return url;
    }
}
