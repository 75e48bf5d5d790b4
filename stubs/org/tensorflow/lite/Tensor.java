package org.tensorflow.lite;

/**
 * Stand-in for TensorFlow Lite's tensor handle, because TensorFlow Lite runs models in native code
 * that no JVM here can load. It names one input or output of an interpreter by index.
 */
public final class Tensor {

    private final int index;

    Tensor(int index) {
        this.index = index;
    }

    public int index() {
        return index;
    }
}
