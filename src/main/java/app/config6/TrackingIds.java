/*
 * Annotation type holding two constants: a fixed client id and the device advertising id.
 */
package app.config6;

import com.dalveren.foody.driver.global.init.tasks.network.utils.AdvertisingIdUtils;

public @interface TrackingIds {
    String clientId = String.valueOf(1002);
    String advertisingId = AdvertisingIdUtils.INSTANCE.getAdvertisingId();
}
