package com.dalveren.shpssdk.device;

/**
 * The class CommandUtils.runCommandForClass starts in a separate app_process.
 */
public class CommandTarget {
}
