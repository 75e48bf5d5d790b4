package app.result;

/**
 * Single-field payload that serializes as {"status": n}.
 */
public class StatusHolder {

    public StatusHolder(int status) {
        this.status = status;
    }

    @o9.c("status")
    public int status;
}
