/*
 * Five quality levels, with POOR to EXCELLENT declared in rising order and UNKNOWN declared last,
 * so ordinal comparisons between levels must leave UNKNOWN out.
 */
package com.dalveren.sz.networkmonitor.netspeed;

public enum ConnectionQuality {
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT,
    UNKNOWN
}
