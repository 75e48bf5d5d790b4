package app.delivery.core.data.cache;

import app.delivery.core.model.shipper.detail.ShipperDetail;

/** The older app's memory cache: the signed-in shipper's detail, once the profile is loaded. */
public class AppSettings {

    /** The one cache of the process. */
    public static final AppSettings shared = new AppSettings();

    public volatile ShipperDetail shipperDetail;
}
