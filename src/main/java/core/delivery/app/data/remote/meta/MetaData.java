package core.delivery.app.data.remote.meta;

import java.util.ArrayList;
import java.util.List;

import app.delivery.core.data.meta.model.ReasonItem;
import com.pellavio.delivery.data.model.report.ReportType;

/** The older app's meta data (remote config): the defaults until the start's sync brings the server's. */
public class MetaData {

    public final boolean synced;
    public final PasswordPolicy passwordPolicy = new PasswordPolicy(8);
    /** The reasons the app offers for its requests, of every type; none until a sync brings them. */
    public final List<ReasonItem> reasonItems = new ArrayList<>();
    /** The kinds of issue a driver can report; none until a sync brings them. */
    public ArrayList<ReportType> reportTypes;

    public MetaData(boolean synced) {
        this.synced = synced;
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
}
