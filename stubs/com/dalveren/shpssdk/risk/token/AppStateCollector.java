package com.dalveren.shpssdk.risk.token;

/**
 * Stand-in for one of the security SDK's device-data collectors (see EmptyCollector).
 */
public class AppStateCollector extends EmptyCollector {
}
