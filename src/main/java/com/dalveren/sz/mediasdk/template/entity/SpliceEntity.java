/*
 * Serializable wrapper around an ordered list of ActionEntity objects, created empty by the
 * constructor. addActionEntity skips null arguments, and getActionList returns the live list.
 */
package com.dalveren.sz.mediasdk.template.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpliceEntity implements Serializable {
    public List<ActionEntity> actionList;

    public SpliceEntity() {
        actionList = new ArrayList<>();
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
