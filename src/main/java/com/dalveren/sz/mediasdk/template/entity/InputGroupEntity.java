/*
 * Groups several InputEntity records under one duration inherited from BaseEntity, together with
 * an order, an optional SpliceEntity and an optional TransitionEntity. The input list starts empty
 * and grows through addInputEntity, which skips null. The splice and transition references stay
 * null until their setters are called.
 */
package com.dalveren.sz.mediasdk.template.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InputGroupEntity extends BaseEntity implements Serializable {
    public SpliceEntity spliceEntity;
    public List<InputEntity> inputEntityList;
    public int order;

    public InputGroupEntity() {
        inputEntityList = new ArrayList<>();
    }

    /**
     * @return 素材信息记录
     */
    public List<InputEntity> getInputEntityList() {
        return inputEntityList;
    }

    /**
     * @return 拼接动作列表
     */
    public SpliceEntity getSpliceEntity() {
        return spliceEntity;
    }

    public void setSpliceEntity(SpliceEntity spliceEntity) {
        this.spliceEntity = spliceEntity;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void addInputEntity(InputEntity inputEntity) {
        if (inputEntity == null) {
            return;
        }
        inputEntityList.add(inputEntity);
    }

    public TransitionEntity getTransitionEntity() {
        return transitionEntity;
    }

    public void setTransitionEntity(TransitionEntity transitionEntity) {
        this.transitionEntity = transitionEntity;
    }

    /**
     * Declared after its accessors, but like the other reference fields it starts as null until
     * setTransitionEntity assigns it.
     */
    public TransitionEntity transitionEntity;
}
