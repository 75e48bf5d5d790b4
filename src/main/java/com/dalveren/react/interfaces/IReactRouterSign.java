/*
 * Declares an empty marker interface whose implementers gain no methods.
 */
package com.dalveren.react.interfaces;

public interface IReactRouterSign {
}
