/*
 * Serializable holder for one domain's basic network probe: a ping delay, a list of route strings,
 * a list of route times, and a flag saying whether detection should run. @Keep stops code
 * shrinking from removing or renaming its members.
 */
package com.dalveren.sz.networkmonitor.data;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class NetBasicModel implements Serializable {

    public String basicDomian;
    public long pingDelay;
    public ArrayList<String> routeList;
    public ArrayList<Long> routeTimeList;
    public boolean shouldDetect = false;

    /**
     * Starts with detection off and pingDelay at -1, so an unmeasured delay can be told apart from
     * a real one of 0. Both route lists stay null until they are set.
     */
    public NetBasicModel() {
        this.shouldDetect = false;
        this.pingDelay = -1;
    }

    public String getBasicDomian() {
        return basicDomian;
    }

    public long getPingDelay() {
        return pingDelay;
    }

    public ArrayList<String> getRouteList() {
        return routeList;
    }

    public ArrayList<Long> getRouteTimeList() {
        return routeTimeList;
    }

    public boolean isShouldDetect() {
        return shouldDetect;
    }

    public void setBasicDomian(String domian) {
        this.basicDomian = domian;
    }

    public void setPingDelay(long pingDelay) {
        this.pingDelay = pingDelay;
    }

    public void setRouteList(ArrayList<String> routeList) {
        this.routeList = routeList;
    }

    public void setRouteTimeList(ArrayList<Long> routeTimeList) {
        this.routeTimeList = routeTimeList;
    }

    public void setShouldDetect(boolean shouldDetect) {
        this.shouldDetect = shouldDetect;
    }
}
