package hashandler;

import com.google.gson.annotations.SerializedName;

/**
 * The page asks whether the hosting page has a bridge module of this name.
 */
public class HasHandlerRequest {

    @SerializedName("moduleName")
    public String moduleName;

    public String getModuleName() {
        return moduleName;
    }
}
