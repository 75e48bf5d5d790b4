/*
 * Empty marker interface, implemented by DriverRNViewManagerMap, that declares no methods.
 */
package com.dalveren.react.interfaces;

public interface IReactViewManagerSign {
}
