package com.dalveren.shopeetracker.model;

import com.dalveren.shopeetracker.bimodel.TrackingEvent;
import com.dalveren.shopeetracker.eventhandler.EventType;
import com.dalveren.shopeetracker.utils.GsonUtils;

/** A v2 event as JSON, sent with the user-behaviour (UBT) events. */
public class UserActionV2 extends UserAction {
    private final String actionData;

    private UserActionV2(String actionData) {
        super(System.currentTimeMillis());
        this.actionData = actionData;
    }

    public static UserActionV2 create(TrackingEvent event) {
        return new UserActionV2(GsonUtils.toJson(event, false));
    }

    public static UserActionV2 create(String json) {
        return new UserActionV2(json);
    }

    @Override
    public String getActionData() {
        return actionData;
    }

    @Override
    public int getType() {
        return EventType.UBT;
    }
}
