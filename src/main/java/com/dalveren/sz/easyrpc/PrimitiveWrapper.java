/*
 * Serializable holder that pairs a value with its Class and a flag marking it primitive; the
 * constructor sets all three.
 */
package com.dalveren.sz.easyrpc;

import java.io.Serializable;

public class PrimitiveWrapper implements Serializable {
    public Object value;
    public Class<?> aClass;
    public Boolean isPrimitive = false;

    public PrimitiveWrapper(Object value, Boolean isPrimitive, Class aClass) {
        this.value = value;
        this.isPrimitive = isPrimitive;
        this.aClass = aClass;
    }
}
