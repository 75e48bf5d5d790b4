package app.core.lib.data.cache;

import app.core.lib.network.shipper.model.ShipperDetail;

/** The older app's memory cache: the driver's profile once the profile screen has loaded it. */
public class AppSettings {

    public static final AppSettings memCache = new AppSettings();

    public ShipperDetail shipperDetail;
}
