/*
 * Holds one cookie as Gson-mapped fields and renders it as a header string. The string always
 * starts with name=value and adds the domain, path and expires attributes only when each is
 * non-empty.
 */
package cookie;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Cookie2 {
    @SerializedName("name")
    public String cookieName;
    @SerializedName("value")
    public String value;
    @SerializedName("domain")
    public String domain;
    @SerializedName("path")
    public String path;
    @SerializedName("expires")
    public String expires;

    /**
     * Every pair ends with a semicolon, the last one included, so name "a", value "b" and path "/"
     * give "a=b;path=/;". A null name or value is appended as the text "null".
     */
    public String toHeaderString() {
        StringBuilder ret = new StringBuilder();
        ret.append(cookieName).append("=").append(value).append(";");
        if (!TextUtils.isEmpty(domain)) {
            ret.append("domain=").append(domain).append(";");
        }
        if (!TextUtils.isEmpty(path)) {
            ret.append("path=").append(path).append(";");
        }
        if (!TextUtils.isEmpty(expires)) {
            ret.append("expires=").append(expires).append(";");
        }

        return ret.toString();
    }
}
