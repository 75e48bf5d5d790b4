/*
 * Holds one tracking event's ids, timestamp and JSON payload string, as read by Gson.
 */
package com.dalveren.sz.ssztracking.rn;

import app.json.JsonModel;

public class EventEntity extends JsonModel {

    public int eventId;

    public long timestamp;

    public int sceneId;

    public String jsonString;
}
