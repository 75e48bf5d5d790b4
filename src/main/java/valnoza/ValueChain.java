/*
 * Specializes OpChain for Value; its builder accepts ValueOp instances and build wraps the
 * collected ops in a ValueChain.
 */
package valnoza;

import value.Value;

public class ValueChain extends OpChain<Value> {
  public ValueChain(ValueChainBuilder builder) {
    super(builder);
  }

  public static class ValueChainBuilder extends OpChainBuilder<Value> {
    public ValueChainBuilder addValueOp(ValueOp op) {
      super.addOp(op);
      return this;
    }

    public ValueChain build() {
      return new ValueChain(this);
    }
  }
}
