package analytics.bridge;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class MeasurementEventListener
  implements AppMeasurementSdk.OnEventListener
{
  @Override
  public final void onEvent(String origin, String name, Bundle params, long timestampMillis)
  {
    // Events are dropped silently when origin is null, when origin is "crash", or when EventFilter
    // rejects the name.
    if (origin != null)
    {
      if (!origin.equals("crash") && EventFilter.isAllowedEvent(name))
      {
        // Forwards the name, the timestamp and the untouched params bundle as message 3.
        Bundle payload = new Bundle();
        payload.putString("name", name);
        payload.putLong("timestampInMillis", timestampMillis);
        payload.putBundle("params", params);
        MeasurementBridge.getSink(bridge).onMessage(3, payload);
        return;
      }
    }
  }

  public MeasurementEventListener(MeasurementBridge measurementbridge)
  {
    bridge = measurementbridge;
  }

  public final MeasurementBridge bridge;
}
