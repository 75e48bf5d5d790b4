/*
 * Carries the four values used to open a React screen: a bundle name, a module name, a props
 * string and an integer entry type. The constructor is private, so instances come only from the
 * nested Builder.
 */
package com.dalveren.react.sdk.activity;

import app.navigation2.JsonModel;

public class ReactActivityData extends JsonModel {
    public String bundleName;
    public String moduleName;
    public String propsString;
    public int enterType;

    public String getBundleName() {
        return bundleName;
    }

    public int getEnterType() {
        return enterType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getPropsString() {
        return propsString;
    }

    /**
     * Copies each Builder field once, so later changes to the Builder do not reach this object;
     * its own public fields stay writable.
     */
    private ReactActivityData(Builder builder) {
        bundleName = builder.bundleName;
        moduleName = builder.moduleName;
        propsString = builder.propsString;
        enterType = builder.enterType;
    }


    public static final class Builder {
        public String bundleName;
        public String moduleName;
        public String propsString;
        public int enterType;

        public Builder() {
        }

        public Builder bundleName(String val) {
            bundleName = val;
            return this;
        }

        public Builder moduleName(String val) {
            moduleName = val;
            return this;
        }
        public Builder propsString(String val) {
            propsString = val;
            return this;
        }

        public Builder enterType(int val) {
            enterType = val;
            return this;
        }

        /**
         * Fields that were never set keep Java defaults: null strings and an enterType of 0.
         */
        public ReactActivityData build() {
            return new ReactActivityData(this);
        }
    }
}
