/*
 * Holds one behavior-tracking record as a Realm object, with each field read and written through a
 * pair of short-named methods that implement x0. Every field has exactly one getter and one
 * setter, and each method only reads or assigns its own field. The constructor is the only place
 * that sets a value on creation: it stores "1" as the type. Every other field starts at its Java
 * default until a caller sets it.
 */
package com.pellavio.delivery.data.database.model;

import io.realm.RealmObject;

import u.b.x0;

public class FdBehaviorTrackingModel extends RealmObject implements x0 {

    public String trackingId;
    /**
     * eventIndex, timestamp and sampleCount are primitives, so they read as 0 when never set; the
     * boxed fields below read as null instead.
     */
    public int eventIndex;
    public String type;
    public long timestamp;
    public int sampleCount;
    public String accessToken;
    public String deviceId;
    public String token;
    public String label;
    public String source;
    /**
     * Boxed numeric and Boolean fields can be null, so a caller that unboxes a getter such as O or
     * B1 into a primitive gets a NullPointerException when the value was never set.
     */
    public Integer code;
    public Long startTime;
    public Long endTime;
    public Long duration;
    public Integer attempts;
    public Integer retryCount;
    public String reason;
    public Long createdAt;
    public String message;
    public Integer count;
    public Boolean paid;
    public String address;
    public Integer distance;
    public Integer sequence;
    public Integer rating;
    public Integer status;
    public String note;
    public Boolean enabled;
    public Integer priority;
    public String payload;
    public Boolean active;


    /**
     * Goes through the setter N rather than assigning the field, so type is "1" on every new
     * record until N is called again.
     */
    public FdBehaviorTrackingModel() {
        N("1");
    }

    @Override
    public String A1() {
        return reason;
    }

    @Override
    public void B0(String token) {
        this.token = token;
    }

    /**
     * Returns the boxed value as stored, so it is null, not false, when g0 has never been called.
     */
    @Override
    public Boolean B1() {
        return paid;
    }

    @Override
    public String C0() {
        return accessToken;
    }

    @Override
    public void C1(Integer attempts) {
        this.attempts = attempts;
    }

    @Override
    public String D0() {
        return address;
    }

    @Override
    public void D1(Integer retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public void E0(String message) {
        this.message = message;
    }

    @Override
    public void F(Integer distance) {
        this.distance = distance;
    }

    @Override
    public String F1() {
        return note;
    }

    @Override
    public void G1(Integer rating) {
        this.rating = rating;
    }

    @Override
    public void H(Long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public Integer H1() {
        return status;
    }

    @Override
    public void I1(String address) {
        this.address = address;
    }

    @Override
    public String J() {
        return token;
    }

    @Override
    public Long J1() {
        return startTime;
    }

    @Override
    public void L(String trackingId) {
        this.trackingId = trackingId;
    }

    @Override
    public Integer L0() {
        return distance;
    }

    @Override
    public Integer M() {
        return rating;
    }

    @Override
    public String M0() {
        return type;
    }

    @Override
    public void N(String type) {
        this.type = type;
    }

    @Override
    public Boolean N0() {
        return enabled;
    }

    @Override
    public Integer O() {
        return code;
    }

    @Override
    public void R(Integer code) {
        this.code = code;
    }

    @Override
    public void S0(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    @Override
    public void T(Integer count) {
        this.count = count;
    }

    @Override
    public void T0(Integer priority) {
        this.priority = priority;
    }

    @Override
    public void V(Long endTime) {
        this.endTime = endTime;
    }

    @Override
    public void W0(Boolean active) {
        this.active = active;
    }

    @Override
    public void X(Long startTime) {
        this.startTime = startTime;
    }

    @Override
    public Integer X0() {
        return count;
    }

    @Override
    public void Y(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Same b/a name pair as the time accessors of the other models here, which use b and a for
     * their own timestamp fields.
     */
    @Override
    public void a(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void a0(Integer sequence) {
        this.sequence = sequence;
    }

    /**
     * Primitive, so this never returns null; an unset record reports 0.
     */
    @Override
    public long b() {
        return timestamp;
    }

    @Override
    public String c0() {
        return payload;
    }

    @Override
    public Long c1() {
        return duration;
    }

    /**
     * Primitive like b and y0, so it reports 0 when h0 has not been called.
     */
    @Override
    public int e1() {
        return eventIndex;
    }

    @Override
    public void g0(Boolean paid) {
        this.paid = paid;
    }

    @Override
    public void h0(int eventIndex) {
        this.eventIndex = eventIndex;
    }

    @Override
    public String i0() {
        return source;
    }

    @Override
    public Integer j0() {
        return sequence;
    }

    @Override
    public void j1(Integer status) {
        this.status = status;
    }

    @Override
    public void k0(Long duration) {
        this.duration = duration;
    }

    @Override
    public Integer l0() {
        return priority;
    }

    @Override
    public void l1(String note) {
        this.note = note;
    }

    @Override
    public Long m0() {
        return endTime;
    }

    @Override
    public String n0() {
        return message;
    }

    @Override
    public void p0(String reason) {
        this.reason = reason;
    }

    @Override
    public void p1(Boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void q0(String payload) {
        this.payload = payload;
    }

    @Override
    public Integer r() {
        return retryCount;
    }

    @Override
    public void t(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public Boolean t0() {
        return active;
    }

    /**
     * Paired with the setter L; there is no check, so an unset trackingId is returned as null.
     */
    @Override
    public String u1() {
        return trackingId;
    }

    @Override
    public void v0(String source) {
        this.source = source;
    }

    @Override
    public Long w() {
        return createdAt;
    }

    @Override
    public String x() {
        return deviceId;
    }

    @Override
    public String x0() {
        return label;
    }

    @Override
    public void y(String label) {
        this.label = label;
    }

    @Override
    public int y0() {
        return sampleCount;
    }

    @Override
    public Integer y1() {
        return attempts;
    }
}
