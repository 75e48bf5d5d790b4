package com.dalveren.sz.endpoint.endpointservice.report.creator;

import com.dalveren.sz.endpoint.endpointservice.report.SSZVideoUploadReportMap;
import com.dalveren.sz.endpoint.endpointservice.report.proto.MMSImgGetStrategyEvent;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.dalveren.video.feedvideolibrary.report.proto.VideoUpoladrSceneID;
import com.squareup.wire.Message;

import okio.ByteString;

/**
 * Builds the tracking event of one strategy fetch from the report map: the header from the
 * shared keys SSZVideoUploadReport fills (0-8, 25), the body from the fetch's own (26-28, 43-46).
 */
public class MMSImgGetStrategyEventCreator {

  /**
   * Event id of the strategy fetch, next to the MMS upload events (30001-30005). The code gives
   * no number for it; this one is this project's own.
   */
  public static final int EVENT_ID = 30006;

  public final SSZVideoUploadReportMap dataSource;

  public MMSImgGetStrategyEventCreator(SSZVideoUploadReportMap dataSource) {
    this.dataSource = dataSource;
  }

  /** The argument is unused, as in the other event creators. */
  public Message buildEvent(int i) {
    long now = System.currentTimeMillis();
    Header header = new Header.Builder()
        .id(EVENT_ID)
        .scene_id(VideoUpoladrSceneID.VideoUpoladScene.getValue())
        .uid(dataSource.getLong(0))
        .device_id(dataSource.getString(0))
        .device_model(dataSource.getString(1))
        .os(dataSource.getInteger(1))
        .os_version(dataSource.getString(2))
        .client_version(dataSource.getString(3))
        .client_ip(dataSource.getString(4))
        .network(dataSource.getInteger(2))
        .country(dataSource.getString(5))
        .ua(dataSource.getString(6))
        .sdk_version(dataSource.getString(7))
        .ab_test(dataSource.getString(8))
        .biz(dataSource.getInteger(25))
        .timestamp(now)
        .adjust_timestamp(now)
        .build();
    MMSImgGetStrategyEvent body = new MMSImgGetStrategyEvent.Builder()
        .code(dataSource.getLong(26))
        .strategy_ver(dataSource.getLong(27))
        .cost(dataSource.getLong(28))
        .retry_count(dataSource.getInteger(43))
        .from_type(dataSource.getInteger(46))
        .latitude(dataSource.getDouble(44))
        .longitude(dataSource.getDouble(45))
        .build();
    return new Event(header, ByteString.of(body.toByteArray()));
  }
}
