package core.delivery.app.data.remote.meta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.base.data.model.reason.LateReason;
import app.delivery.core.data.remote.config.LoginLockInfo;
import app.delivery.core.data.meta.model.ReasonItem;
import app.delivery.core.data.model.rating.MerchantRatingItem;
import com.pellavio.delivery.data.model.report.ReportType;
import core.app.main.data.config.model.CityInfo;
import core.app.main.data.config.model.QuitReason;

/** The older app's meta data (remote config): the defaults until the start's sync brings the server's. */
public class MetaData {

    public final boolean synced;
    public final PasswordPolicy passwordPolicy = new PasswordPolicy(8);
    /** The reasons the app offers for its requests, of every type; none until a sync brings them. */
    public final List<ReasonItem> reasonItems = new ArrayList<>();
    /** The kinds of issue a driver can report; none until a sync brings them. */
    public ArrayList<ReportType> reportTypes;
    /** The bike models the driver picks from; none until a sync brings them. */
    public driver.app.core.model.metadata.response.VehicleMetaData vehicleMetaData;

    public MetaData(boolean synced) {
        this.synced = synced;
    }

    /** The merchant rating levels; none until the server's sync brings them. */
    public final List<MerchantRatingItem> merchantRatings = new ArrayList<>();

    public List<MerchantRatingItem> getMerchantRatings() {
        return merchantRatings;
    }

    /** The reasons of each kind (1: late), by kind; none until the server's sync brings them. */
    public final Map<Integer, List<LateReason>> reasons = new HashMap<>();

    /** A fresh list of the reasons of a kind, for an order. */
    public List<LateReason> getReasons(int type, int orderId) {
        List<LateReason> ofType = reasons.get(type);
        return ofType == null ? new ArrayList<>() : new ArrayList<>(ofType);
    }

    /** The auto-accept options; none until the start's sync brings them. */
    public com.pellavio.delivery.domain.model.config.AutoAcceptConfig autoAcceptConfig;

    public com.pellavio.delivery.domain.model.config.AutoAcceptConfig getAutoAcceptConfig() {
        return autoAcceptConfig;
    }

    /** The end of the manual login; none until the start's sync brings it. */
    public LoginLockInfo lockInfo;

    public LoginLockInfo getLockInfo() {
        return lockInfo;
    }

    /** The support hotlines' numbers; none until the start's sync brings them. */
    public final ArrayList<String> hotlines = new ArrayList<>();

    public ArrayList<String> getHotlines() {
        return hotlines;
    }

    /** The cities, the reasons for quitting work and what an approved driver is told; none until the start's sync brings them. */
    public final ArrayList<CityInfo> cities = new ArrayList<>();
    public final ArrayList<QuitReason> quitReasons = new ArrayList<>();
    public String quitWorkApprovedInfo = "";

    public ArrayList<CityInfo> getCities() {
        return cities;
    }

    public CityInfo findCity(long id) {
        for (CityInfo city : cities) {
            if (city.getId() == id) {
                return city;
            }
        }
        return null;
    }

    public ArrayList<QuitReason> getQuitReasons() {
        return quitReasons;
    }

    public String getQuitWorkApprovedInfo() {
        return quitWorkApprovedInfo;
    }

    public PasswordPolicy getPasswordPolicy() {
        return passwordPolicy;
    }

    public static MetaData create(boolean synced) {
        return new MetaData(synced);
    }

    /** The reasons of a type (3: leaving the hub), and of a sub type when one is given. */
    public ArrayList<ReasonItem> getReasonItems(int type, Integer subType) {
        ArrayList<ReasonItem> items = new ArrayList<>();
        for (ReasonItem item : reasonItems) {
            if (item.getType() == type && (subType == null || subType.equals(item.getSubType()))) {
                items.add(item);
            }
        }
        return items;
    }

    /** The payment methods by id (type 1: paid online, not cash on delivery). */
    public final Map<Integer, PaymentMethodConfig> paymentMethods = new HashMap<>();

    public PaymentMethodConfig getPaymentMethod(int id) {
        return paymentMethods.get(id);
    }

    /** Whether the merchant's side of an order stays shut until its step is reached. */
    public MerchantLockInfo merchantLock;

    public MerchantLockInfo getMerchantLock() {
        return merchantLock;
    }

    /** What a step of an order type asks the driver to sign, by order type and then step. */
    public final Map<Integer, Map<Integer, SignatureInfo>> signatures = new HashMap<>();

    public SignatureInfo getSignatureInfo(int orderType, int transitionId) {
        Map<Integer, SignatureInfo> byStep = signatures.get(orderType);
        return byStep != null ? byStep.get(transitionId) : null;
    }

    public static class PaymentMethodConfig {

        public long type;

        public long getType() {
            return type;
        }
    }

    public static class MerchantLockInfo {

        public boolean locked;

        public boolean isLocked() {
            return locked;
        }
    }

    public static class SignatureInfo {

        public String message;

        public String getMessage() {
            return message;
        }
    }
}
