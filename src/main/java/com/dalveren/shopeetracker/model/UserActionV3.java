package com.dalveren.shopeetracker.model;

import com.dalveren.shopeetracker.eventhandler.EventType;
import com.dalveren.shopeetracker.utils.GsonUtils;

/** A v3 event as JSON ("type": "v3", "info": {...}), which V3Formatter reads back. */
public class UserActionV3 extends UserAction {
    private final String actionData;

    private UserActionV3(String actionData) {
        super(System.currentTimeMillis());
        this.actionData = actionData;
    }

    public static UserActionV3 create(TrackingEventV3 event) {
        return new UserActionV3(GsonUtils.toJson(event, false));
    }

    public static UserActionV3 create(String json) {
        return new UserActionV3(json);
    }

    @Override
    public String getActionData() {
        return actionData;
    }

    @Override
    public int getType() {
        return EventType.V3;
    }
}
