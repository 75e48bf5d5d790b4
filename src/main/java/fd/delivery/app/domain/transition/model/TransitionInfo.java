package fd.delivery.app.domain.transition.model;

import com.google.gson.annotations.SerializedName;

/**
 * A step an order can take from its state (its code is the state it leads to), with the text the
 * driver sees. Its kind puts it on the slide (main), the decline button (accept), the return
 * list (return) or the choices that give up a return (cancel_return); a step shown before it is
 * allowed is not enabled; its detail says how it is confirmed (1: a confirmation, 2: the action sheet).
 */
public class TransitionInfo {

    public static final String KIND_MAIN = "main";
    public static final String KIND_ACCEPT = "accept";
    public static final String KIND_RETURN = "return";
    public static final String KIND_CANCEL_RETURN = "cancel_return";

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("kind")
    public String kind;
    @SerializedName("require_signature")
    public boolean requireSignature;
    @SerializedName("require_parcel_images")
    public boolean requireParcelImages;
    @SerializedName("detail")
    public Detail detail;
    @SerializedName("enabled")
    public boolean enabled = true;

    public static class Detail {

        @SerializedName("type")
        public Integer type;
        @SerializedName("title")
        public String title;
        @SerializedName("message")
        public String message;
    }
}
