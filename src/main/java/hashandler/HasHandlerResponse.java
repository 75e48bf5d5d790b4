package hashandler;

import com.google.gson.annotations.SerializedName;

/**
 * 1 when the hosting page has the asked module, 0 otherwise.
 */
public class HasHandlerResponse {

    @SerializedName("status")
    public int status;

    public void setStatus(int status) {
        this.status = status;
    }
}
