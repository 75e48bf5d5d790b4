/*
 * Empty marker interface, implemented by DriverRNModuleMap, that declares no methods.
 */
package com.dalveren.react.interfaces;

public interface IReactSign {
}
