/*
 * Serializable record of one template action: its node type, name, order, shader string, repeat
 * count, begin and end times, fill and transform settings, and an ordered list of AnimationEntity
 * steps. FilterEntity, InputEntity, SpliceEntity and TransitionEntity each hold lists of these
 * actions.
 */
package com.dalveren.sz.mediasdk.template.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActionEntity implements Serializable {
    public String nodeType;
    public String name;
    public int order;
    public String fShader;
    public int repeat;
    public long begin;
    public long end;
    public String fillRule;
    public String transformType;
    public String attenment;
    /**
     * Created empty by the constructor. There is no setter, but the field is public and can still
     * be reassigned directly.
     */
    public List<AnimationEntity> animationList;


    public ActionEntity() {
        animationList = new ArrayList<>();
    }

    public String getAttenment() {
        return attenment;
    }

    public void setAttenment(String attenment) {
        this.attenment = attenment;
    }

    public long getBegin() {
        return begin;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public String getFillRule() {
        return fillRule;
    }

    public void setFillRule(String fillRule) {
        this.fillRule = fillRule;
    }

    public String getTransformType() {
        return transformType;
    }

    public void setTransformType(String transformType) {
        this.transformType = transformType;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getfShader() {
        return fShader;
    }

    public void setfShader(String fShader) {
        this.fShader = fShader;
    }

    /**
     * Null is skipped, so this method never puts a null entry into the animation list.
     */
    public void addAnimationEntity(AnimationEntity animationEntity) {
        if (animationEntity == null) {
            return;
        }
        animationList.add(animationEntity);
    }

    /**
     * Returns the live list, so changes the caller makes show up in this action.
     */
    public List<AnimationEntity> getAnimationList() {
        return animationList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
