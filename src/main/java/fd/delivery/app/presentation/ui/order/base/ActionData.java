package fd.delivery.app.presentation.ui.order.base;

/** What the driver adds to a step: a note (signature, parcel photos, action sheet) or the receiver's OTP. */
public class ActionData {

    public String note;
    public String otp;
}
