package analytics.bridge;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;
import java.util.Set;

import analytics.api.Analytics;

/**
 * Registers a listener with the SDK as soon as it is constructed.
 */
public final class MeasurementTracker
{
  public final AppMeasurementSdk sdk;
  public final TrackerEventListener listener;
  public final Set seenEvents;
  public final Analytics.AnalyticsSink sink;

  public MeasurementTracker(AppMeasurementSdk sdk, Analytics.AnalyticsSink sink)
  {
    this.sink = sink;
    this.sdk = sdk;
    listener = new TrackerEventListener(this);
    // The listener is registered before seenEvents is assigned.
    this.sdk.registerOnMeasurementEventListener(listener);
    seenEvents = new HashSet();
  }

  /**
   * Static accessor for the sink.
   */
  public static Analytics.AnalyticsSink getSink(MeasurementTracker tracker)
  {
    return tracker.sink;
  }
}
