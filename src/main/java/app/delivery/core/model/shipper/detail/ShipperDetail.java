package app.delivery.core.model.shipper.detail;

import java.util.ArrayList;

import app.delivery.core.model.shipper.item.ContractItem;
import core.app.main.data.shipper.model.WorkingGroupInfo;

/**
 * The shipper's profile: id, name, phone, city, avatars, time worked (seconds), contract type (1 full
 * time, 3 tester, else part time), shift, service type, and the quit-work state (0 or 1: a request
 * stands, or the driver is fired as of firedDate; 2: approved; none: no request).
 */
public class ShipperDetail {

    public long uid;
    public String name;
    public ArrayList<ContractItem> avatars;
    public double workingSeconds;
    public int contractType;
    public String phone;
    public long cityId;
    public WorkingGroupInfo shift;
    public int serviceType;
    public Integer quitWorkStatus;
    public boolean fired;
    public String firedDate;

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

    public String getPhone() {
        return phone;
    }

    public long getCityId() {
        return cityId;
    }

    public WorkingGroupInfo getShift() {
        return shift;
    }

    public int getServiceType() {
        return serviceType;
    }

    public Integer getQuitWorkStatus() {
        return quitWorkStatus;
    }

    public boolean isFired() {
        return fired;
    }

    public String getFiredDate() {
        return firedDate;
    }
}
