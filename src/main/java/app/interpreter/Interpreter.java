/*
 * Wraps a TensorFlow Lite NativeInterpreterWrapper built from a model ByteBuffer and Options, and
 * routes tensor lookups and runs through it after checking it is still open. close releases the
 * wrapper and nulls it, after which every guarded call throws IllegalStateException; finalize
 * calls close as a fallback.
 */
package app.interpreter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.tensorflow.lite.NativeInterpreterWrapper;
import org.tensorflow.lite.Tensor;

public final class Interpreter implements AutoCloseable {

   /**
    * Null once close has run; checkNotClosed relies on that.
    */
   public NativeInterpreterWrapper wrapper;

   public static class Options {
    public int numThreads = -1;

    public Boolean useXnnpack;

    public Boolean useNnApi;

    public Boolean allowCancellation;

    public Boolean allowFp16;

    public final List<Delegate> delegates = new ArrayList<>();

    public Options addDelegate(Delegate delegate) {
      delegates.add(delegate);
      return this;
    }

    public Options setNumThreads(int numThreads) {
      this.numThreads = numThreads;
      return this;
    }
  }

   public Interpreter(ByteBuffer byteBuffer, Options options) {
    wrapper = new NativeInterpreterWrapper(byteBuffer, options);
  }

   public final void checkNotClosed() {
    if (wrapper == null) {
      throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
    }
  }
   public Tensor getInputTensor(int inputIndex) {
    checkNotClosed();
    return wrapper.getInputTensor(inputIndex);
  }

   @Override
  public void close() {
    // Nulling the wrapper makes a second close a no-op instead of releasing it twice.
    if (wrapper != null) {
      wrapper.close();
      wrapper = null;
    }
  }
   public Tensor getOutputTensor(int outputIndex) {
    checkNotClosed();
    return wrapper.getOutputTensor(outputIndex);
  }

   public void runSingle(Object input, Object output) {
    // Packs the single input as input 0 and maps the single output to output index 0.
    Object[] inputs = new Object[] {input};
    Map<Integer, Object> outputs = new HashMap<>();
    outputs.put(0, output);
    runForMultipleInputsOutputs(inputs, outputs);
  }

   public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
    checkNotClosed();
    wrapper.run(inputs, outputs);
  }

  @Override
  public void finalize() throws Throwable {
    try {
      close();
    } finally {
      super.finalize();
    }
  }
}
