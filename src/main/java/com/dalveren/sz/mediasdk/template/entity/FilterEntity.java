/*
 * Serializable filter entry that adds an index, a begin time and an ordered list of ActionEntity
 * objects to the duration from BaseEntity. The list is created empty by the constructor.
 */
package com.dalveren.sz.mediasdk.template.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterEntity extends BaseEntity implements Serializable {
    public int index;
    public long begin;
    public List<ActionEntity> actionList;

    public FilterEntity() {
        actionList = new ArrayList<>();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getBegin() {
        return begin;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public List<ActionEntity> getActionList() {
        return actionList;
    }

    /**
     * A null argument is added as is, because this method makes no null check.
     */
    public void addActionEntity(ActionEntity actionEntity) {
        actionList.add(actionEntity);
    }
}
