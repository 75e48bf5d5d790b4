package valnoza;

import com.google.common.base.Preconditions;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages a chain of {@link Op} and provides APIs to conveniently apply multiple ops onto the data.
 */
public class OpChain<T> {
  public final List<Op<T>> ops;

  public OpChain(OpChainBuilder<T> builder) {
    // Holds the builder's own list, so ops added to the builder later also run in apply.
    this.ops = builder.ops;
    Collections.unmodifiableMap(builder.opIndexes);
  }

  public T apply(T x) {
    // Ops run in the order they were added. An empty chain returns x unchanged.
    for (Op<T> op : ops) {
      x = op.apply(x);
    }
    return x;
  }

  /**
   * The Builder to create an {@link OpChain}, which could be executed later.
   *
   * @see OpChain#apply.
   */
  public static class OpChainBuilder<T> {
    public final List<Op<T>> ops = new ArrayList<>();
    public final Map<String, List<Integer>> opIndexes = new HashMap<>();

    /**
     * Adds an {@link Op} at the end of the chain.
     *
     * @param op the Op to add
     */
    public OpChainBuilder<T> addOp(@NonNull Op<T> op) {
      Preconditions.checkNotNull(op, "Adding null Op is illegal.");
      ops.add(op);

      String className = op.getClass().getName();
      if (!opIndexes.containsKey(className)) {
        opIndexes.put(className, new ArrayList<>());
      }
      // The key is the runtime class name, so adding the same class twice records both positions.
      opIndexes.get(className).add(ops.size() - 1);
      return this;
    }
  }
}
