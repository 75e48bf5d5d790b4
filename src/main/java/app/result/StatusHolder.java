/*
 * Carries one integer status, serialized by Gson under the key status.
 */
package app.result;
import com.google.gson.annotations.SerializedName;

public class StatusHolder {

    public StatusHolder(int status) {
        this.status = status;
    }

    @SerializedName("status")
    public int status;
}
