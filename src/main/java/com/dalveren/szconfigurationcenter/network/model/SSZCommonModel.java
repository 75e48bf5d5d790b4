/*
 * Holds only the Android extension string from the common section of the configuration data.
 */
package com.dalveren.szconfigurationcenter.network.model;

public class SSZCommonModel {

  public String extend_android;
}
