/*
 * Serializable transition description with a timestamp, a duration, an order, a repeat count and
 * an ordered list of ActionEntity objects. The list starts empty and grows through
 * addActionEntity, which ignores null. An InputGroupEntity holds at most one of these.
 */
package com.dalveren.sz.mediasdk.template.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TransitionEntity implements Serializable {
    /**
     * This class does not extend BaseEntity, so the duration below is its own field.
     */
    public long timestamp;
    public long duration;
    public int order;
    public int repeat;
    public List<ActionEntity> actionList;

    public TransitionEntity() {
        actionList = new ArrayList<>();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public List<ActionEntity> getActionList() {
        return actionList;
    }

    public void addActionEntity(ActionEntity actionEntity) {
        if (actionEntity == null) {
            return;
        }
        actionList.add(actionEntity);
    }
}
