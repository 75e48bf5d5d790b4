package delivery.app.common.data.remote.model;

/**
 * One bad-weather entry of the hub performance data: a code and the description shown beside it.
 */
public class BadWeatherInfo {

    public int code;
    public String description;
    /** On an order's alert: whether it lets the driver cancel with proof, or as out of stock. */
    public boolean cancelWithProof;
    public boolean cancelOutOfStock;

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public boolean canCancelWithProof() {
        return cancelWithProof;
    }

    public boolean canCancelOutOfStock() {
        return cancelOutOfStock;
    }
}
