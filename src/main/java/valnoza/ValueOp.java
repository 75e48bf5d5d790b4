/*
 * Narrows Op to Value input and output for ValueChainBuilder.
 */
package valnoza;

import value.Value;

public interface ValueOp extends Op<Value> {

  public Value apply(Value x);
}
