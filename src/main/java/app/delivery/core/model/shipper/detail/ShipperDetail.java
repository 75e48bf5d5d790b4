package app.delivery.core.model.shipper.detail;

import java.util.ArrayList;

import app.delivery.core.model.shipper.item.ContractItem;

/** The shipper's profile: id, name, avatars, time worked (seconds) and contract type (1 full time, 3 tester, else part time). */
public class ShipperDetail {

    public long uid;
    public String name;
    public ArrayList<ContractItem> avatars;
    public double workingSeconds;
    public int contractType;

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ContractItem> getAvatars() {
        return avatars;
    }

    public double getWorkingSeconds() {
        return workingSeconds;
    }

    public int getContractType() {
        return contractType;
    }
}
