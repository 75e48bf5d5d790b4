/*
 * Serializable set of eight numeric slots, used as the begin or end snapshot of an
 * AnimationEntity. AnimationEntity interpolates each slot separately, mapping param1 to param4 to
 * its X, Y, Z and W values and param5 to param8 to P5 through P8.
 */
package com.dalveren.sz.mediasdk.template.entity;

import java.io.Serializable;

public class ParamEntity implements Serializable {
    public float param1;
    public float param2;
    public float param3;
    public float param4;
    public float param5;
    public float param6;
    public float param7;
    public float param8;

    /**
     * Sets each slot to 0 explicitly, which matches Java's default for float fields. A snapshot
     * left at these values interpolates from or toward 0.
     */
    public ParamEntity() {
        param1 = 0;
        param2 = 0;
        param3 = 0;
        param4 = 0;
        param5 = 0;
        param6 = 0;
        param7 = 0;
        param8 = 0;
    }

    public float getParam1() {
        return param1;
    }

    public void setParam1(float param1) {
        this.param1 = param1;
    }

    public float getParam2() {
        return param2;
    }

    public void setParam2(float param2) {
        this.param2 = param2;
    }

    public float getParam3() {
        return param3;
    }

    public void setParam3(float param3) {
        this.param3 = param3;
    }

    public float getParam4() {
        return param4;
    }

    public void setParam4(float param4) {
        this.param4 = param4;
    }

    public float getParam5() {
        return param5;
    }

    public void setParam5(float param5) {
        this.param5 = param5;
    }

    public float getParam6() {
        return param6;
    }

    public void setParam6(float param6) {
        this.param6 = param6;
    }

    public float getParam7() {
        return param7;
    }

    public void setParam7(float param7) {
        this.param7 = param7;
    }

    public float getParam8() {
        return param8;
    }

    public void setParam8(float param8) {
        this.param8 = param8;
    }
}
