package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.util.Map;

import app.interpreter.Interpreter;

/**
 * Stand-in for TensorFlow Lite's interpreter wrapper (package-private in the real library, and
 * backed by native code that no JVM here can load). It checks that the buffer holds a TensorFlow
 * Lite model and keeps it; running a model needs the native engine, so {@link #run} refuses.
 */
public final class NativeInterpreterWrapper implements AutoCloseable {

    private static final String MODEL_IDENTIFIER = "TFL3";

    private ByteBuffer model;

    public NativeInterpreterWrapper(ByteBuffer buffer, Interpreter.Options options) {
        if (buffer == null || buffer.limit() < 8) {
            throw new IllegalArgumentException("Model ByteBuffer should be a TensorFlow Lite model");
        }
        StringBuilder id = new StringBuilder();
        for (int i = 4; i < 8; i++) {
            id.append((char) buffer.get(i));
        }
        if (!MODEL_IDENTIFIER.contentEquals(id)) {
            throw new IllegalArgumentException("Model provided has model identifier '" + id + "', should be '"
                    + MODEL_IDENTIFIER + "'");
        }
        this.model = buffer;
    }

    public Tensor getInputTensor(int index) {
        checkOpen();
        return new Tensor(index);
    }

    public Tensor getOutputTensor(int index) {
        checkOpen();
        return new Tensor(index);
    }

    public void run(Object[] inputs, Map<Integer, Object> outputs) {
        checkOpen();
        if (inputs == null || inputs.length == 0) {
            throw new IllegalArgumentException("Input error: Inputs should not be null or empty.");
        }
        throw new UnsupportedOperationException("No TensorFlow Lite engine in this build to run the model");
    }

    @Override
    public void close() {
        model = null;
    }

    private void checkOpen() {
        if (model == null) {
            throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        }
    }
}
