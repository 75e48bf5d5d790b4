package start;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzd;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A stand-in of Google Play services' map for the start host: the device has no Google Play
 * services, so the maps library's fragment shows its "missing" text and getMapAsync never answers.
 * Here the fragment shows a plain map area and hands its OnMapReadyCallback, on the main thread, a
 * GoogleMap (over the library's own delegate interfaces) that answers the calls the update-location
 * page makes: my-location, UI settings, zoom, padding, a marker, clear (taken, nothing is drawn)
 * and a camera animation, which ends at once and tells its callback it finished. Used by the start
 * host and the start tests through @Config(shadows = MapHost.class).
 */
@Implements(SupportMapFragment.class)
public class MapHost {
    @Implementation
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View area = new View(inflater.getContext());
        // A map's plain land, undrawn.
        area.setBackgroundColor(0xFFE8E4DA);
        return area;
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        // What the library's initialiser does once Google Play services answer.
        CameraUpdateFactory.zza(answering(ICameraUpdateFactoryDelegate.class));
        GoogleMap map = new GoogleMap(answering(IGoogleMapDelegate.class));
        onMain(() -> callback.onMapReady(map));
    }

    private static void onMain(Runnable call) {
        new Handler(Looper.getMainLooper()).post(call);
    }

    private static <T> T answering(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, MapHost::answer));
    }

    /**
     * A call on the map, its UI settings, a marker or the camera-update factory: a camera update
     * keeps its target and zoom, a setter is taken, a camera animation finishes on the main
     * thread; other calls, which the page does not make, are refused.
     */
    private static Object answer(Object delegate, Method method, Object[] args) {
        switch (method.getName()) {
            case "newLatLngZoom":
                return ObjectWrapper.wrap(CameraPosition.fromLatLngZoom((LatLng) args[0], (Float) args[1]));
            case "getUiSettings":
                return answering(IUiSettingsDelegate.class);
            case "addMarker":
                return answering(method.getReturnType());
            case "animateCameraWithCallback":
                // The library's cancelable callback, whose zzc is the page's onFinish.
                onMain(() -> {
                    try {
                        ((zzd) args[1]).zzc();
                    } catch (RemoteException e) {
                        throw new IllegalStateException(e);
                    }
                });
                return null;
            default:
                if (method.getReturnType() == void.class) {
                    return null;
                }
                throw new UnsupportedOperationException("the map stand-in does not answer " + method.getName());
        }
    }
}
