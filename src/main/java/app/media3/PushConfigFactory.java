/*
 * Builds a publisher with fixed recording settings: buildRecordParams fills a RecordConfig with
 * constant video values, and buildPushConfig creates a MediaPublisher, gives it a log path under
 * the job's cache directory, then attaches those settings.
 */
package app.media3;

import android.content.Context;

import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;

import app.media4.ResourcePathUtils;
import focus.MediaPublisher;
import media.config.RecordConfig;

public class PushConfigFactory {

  public static RecordConfig buildRecordParams(SSZMediaCameraConfig config) {
    RecordConfig options = new RecordConfig();
    options.setProfile(1);
    // A null config gives false, so audio recording is on only when the config reports camera
    // facing 1.
    options.setRecordAudio(config != null && config.getCameraFacing() == 1);
    options.setVideoEnabled(true);
    options.setAudioEnabled(true);
    options.setVideoBitRateKbps(2000);
    options.setFrameRate(25);
    options.setKeyFrameInterval(25);
    options.setQualityLevel(2);
    return options;
  }

  public static MediaPublisher buildPushConfig(
      final Context context, String jobId, SSZMediaCameraConfig config) {
    MediaPublisher device = new MediaPublisher(context);
    device.onMessage(ResourcePathUtils.getCachePath(context, jobId) + "/SSZVideoPush/log");
    device.setStreamConfig(buildRecordParams(config));
    return device;
  }
}
