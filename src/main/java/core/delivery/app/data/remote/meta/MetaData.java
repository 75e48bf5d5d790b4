package core.delivery.app.data.remote.meta;

import java.util.ArrayList;
import java.util.List;

import app.delivery.core.data.model.rating.MerchantRatingItem;

/** The older app's meta data (remote config): the defaults until the start's sync brings the server's. */
public class MetaData {

    public final boolean synced;
    public final PasswordPolicy passwordPolicy = new PasswordPolicy(8);

    public MetaData(boolean synced) {
        this.synced = synced;
    }

    /** The merchant rating levels; none until the server's sync brings them. */
    public final List<MerchantRatingItem> merchantRatings = new ArrayList<>();

    public List<MerchantRatingItem> getMerchantRatings() {
        return merchantRatings;
    }

    public PasswordPolicy getPasswordPolicy() {
        return passwordPolicy;
    }

    public static MetaData create(boolean synced) {
        return new MetaData(synced);
    }
}
