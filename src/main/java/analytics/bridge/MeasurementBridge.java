package analytics.bridge;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import analytics.api.Analytics;

public final class MeasurementBridge
{
  public final AppMeasurementSdk sdk;
  public final MeasurementEventListener listener;
  public final Analytics.AnalyticsSink sink;

  public MeasurementBridge(AppMeasurementSdk sdk, Analytics.AnalyticsSink sink)
  {
    this.sink = sink;
    this.sdk = sdk;
    // Each instance registers its own listener, so every constructed bridge forwards events to its
    // sink.
    listener = new MeasurementEventListener(this);
    this.sdk.registerOnMeasurementEventListener(listener);
  }

  public static Analytics.AnalyticsSink getSink(MeasurementBridge bridge)
  {
    return bridge.sink;
  }
}
