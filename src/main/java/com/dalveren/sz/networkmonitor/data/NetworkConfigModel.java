/*
 * Serializable configuration wrapper whose only data is an android Config carrying two test
 * intervals and an mtr count. The android field stays null until it is set.
 */
package com.dalveren.sz.networkmonitor.data;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NetworkConfigModel implements Serializable {

    @Keep
    public static class Config implements Serializable {

        public long min_test_interval;
        public long test_timer_interval;
        public int mtr_count;

        public Config() {
        }

        public long getMin_test_interval() {
            return min_test_interval;
        }

        public int getMtr_count() {
            return mtr_count;
        }

        public long getTest_timer_interval() {
            return test_timer_interval;
        }

        public void setMin_test_interval(long min_test_interval) {
            this.min_test_interval = min_test_interval;
        }

        public void setMtr_count(int mtr_count) {
            this.mtr_count = mtr_count;
        }

        public void setTest_timer_interval(long test_timer_interval) {
            this.test_timer_interval = test_timer_interval;
        }
    }

    public Config android;

    public NetworkConfigModel() {
    }

    public Config getAndroid() {
        return android;
    }

    public void setAndroid(Config android) {
        this.android = android;
    }
}
