/*
 * Describes one animation between two ParamEntity snapshots, with begin and end times and a
 * transform type. The getPercent accessors interpolate one parameter slot, numbered one to eight,
 * linearly between the begin and end snapshots at a given progress value.
 */
package com.dalveren.sz.mediasdk.template.entity;

import java.io.Serializable;

public class AnimationEntity implements Serializable {
    public long begin;
    public long end;
    public String transformType;
    /**
     * Read by every slot accessor together with endParamEntity. Both must be set before any
     * accessor is called, or the call throws NullPointerException.
     */
    public ParamEntity beginParamEntity;
    public ParamEntity endParamEntity;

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

    public String getTransformType() {
        return transformType;
    }

    public void setTransformType(String transformType) {
        this.transformType = transformType;
    }

    public ParamEntity getBeginParamEntity() {
        return beginParamEntity;
    }

    public void setBeginParamEntity(ParamEntity beginParamEntity) {
        this.beginParamEntity = beginParamEntity;
    }

    public ParamEntity getEndParamEntity() {
        return endParamEntity;
    }

    public void setEndParamEntity(ParamEntity endParamEntity) {
        this.endParamEntity = endParamEntity;
    }

    /**
     * Maps to param1. The Y, Z and W variants below use param2 to param4, and P5 to P8 use the
     * parameter with the matching number.
     */
    public float getPercentX(float percent) {
        return getPercent(percent, beginParamEntity.getParam1(), endParamEntity.getParam1());
    }

    public float getPercentY(float percent) {
        return getPercent(percent, beginParamEntity.getParam2(), endParamEntity.getParam2());
    }

    public float getPercentZ(float percent) {
        return getPercent(percent, beginParamEntity.getParam3(), endParamEntity.getParam3());
    }

    public float getPercentW(float percent) {
        return getPercent(percent, beginParamEntity.getParam4(), endParamEntity.getParam4());
    }

    public float getPercentP5(float percent) {
        return getPercent(percent, beginParamEntity.getParam5(), endParamEntity.getParam5());
    }

    public float getPercentP6(float percent) {
        return getPercent(percent, beginParamEntity.getParam6(), endParamEntity.getParam6());
    }

    public float getPercentP7(float percent) {
        return getPercent(percent, beginParamEntity.getParam7(), endParamEntity.getParam7());
    }

    public float getPercentP8(float percent) {
        return getPercent(percent, beginParamEntity.getParam8(), endParamEntity.getParam8());
    }

    /**
     * Equal endpoints return the value directly. Percent is not clamped, so values outside 0 to 1
     * extrapolate: begin 2, end 10 and percent 1.5 give 14.
     */
    public float getPercent(float percent, float beginParam, float endParam) {
        if (beginParam == endParam) {
            return endParam;
        } else {
            // Percent 0 yields beginParam and percent 1 yields endParam. For example, begin 2, end
            // 10 and percent 0.25 give 2 + (10 - 2) * 0.25 = 4.
            return beginParam + (endParam - beginParam) * percent;
        }
    }
}
