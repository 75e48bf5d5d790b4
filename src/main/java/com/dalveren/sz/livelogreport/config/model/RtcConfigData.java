package com.dalveren.sz.livelogreport.config.model;

/**
 * The RTC part of the live config that ConfigManager holds. Nothing reads a value from it yet, so
 * it has no members.
 */
public class RtcConfigData {
}
