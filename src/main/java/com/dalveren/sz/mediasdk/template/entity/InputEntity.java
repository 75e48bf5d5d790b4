/*
 * Serializable record of one input with an index, an asset order and an ordered list of
 * ActionEntity objects. The list is created empty by the constructor, and addActionEntity skips
 * null.
 */
package com.dalveren.sz.mediasdk.template.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InputEntity implements Serializable {
    public int index;
    public int assetOrder;
    public List<ActionEntity> actionList;

    public InputEntity() {
        actionList = new ArrayList<>();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getAssetOrder() {
        return assetOrder;
    }

    public void setAssetOrder(int assetOrder) {
        this.assetOrder = assetOrder;
    }

    /**
     * Returns the live list, so edits the caller makes change this entity.
     */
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
