/*
 * Pools frame byte arrays in one of two modes fixed at construction. With a callback, buffers are
 * handed to it; without one, they are kept in a bounded queue. prefill and recycle both route
 * buffers by that mode.
 */
package pool;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.LinkedBlockingQueue;

import buffer.BufferStrategy;
import app.camera.size.Size2;

public class ByteArrayPool extends ObjectPool<byte[]> {
    /**
     * 0 means callback mode and 1 means queue mode; only the field that matches the mode is set.
     */
    public final int mode;
    public Callback2 callback;

    public interface Callback2 {
        void onRecycled(@NonNull byte[] bytes);
    }

    public LinkedBlockingQueue<byte[]> queue;

    public ByteArrayPool(int capacity, @Nullable Callback2 recycler3) {
        super(capacity, byte[].class);
        if (recycler3 != null) {
            mode = 0;
            callback = recycler3;
        } else {
            mode = 1;
            // Bounded by capacity, so offer drops buffers once the queue is full instead of
            // blocking.
            queue = new LinkedBlockingQueue<>(capacity);
        }
    }

    @Override
    public void clear() {
        super.clear();
        if (mode == 1) {
            queue.clear();
        }
    }

    @Override
    public void prefill(int size, @NonNull Size2 frameSize, @NonNull BufferStrategy bufferStrategy) {
        super.prefill(size, frameSize, bufferStrategy);
        int bufferSize = getItemSize();
        // Allocates one buffer of getItemSize bytes per unit of capacity; the item size is read
        // after super.prefill has run with the frame size and strategy.
        for (int i = 0 ; i < getCapacity() ; i++) {
            if (mode == 0) {
                callback.onRecycled(new byte[bufferSize]);
            } else {
                queue.offer(new byte[bufferSize]);
            }
        }
    }

    @Override
    public void recycle(@NonNull byte[] buffer, boolean forceVideoMode) {
        // A buffer is kept only when forceVideoMode is true and its length equals the item size;
        // otherwise it is dropped, for example one left over after the frame size changed.
        if (!forceVideoMode) return;
        if (buffer.length != getItemSize()) return;
        if (mode == 0) {
            callback.onRecycled(buffer);
        } else {
            queue.offer(buffer);
        }
    }
}
