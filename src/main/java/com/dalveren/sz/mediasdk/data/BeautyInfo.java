package com.dalveren.sz.mediasdk.data;

/**
 * One recorded segment's beauty setting as the take page reports it: the beauty type and its
 * level in percent.
 */
public class BeautyInfo {
    public final String beautyType;
    public final int beautyPct;

    public BeautyInfo(String beautyType, int beautyPct) {
        this.beautyType = beautyType;
        this.beautyPct = beautyPct;
    }
}
