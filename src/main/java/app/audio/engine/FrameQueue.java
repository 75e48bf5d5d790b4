/*
 * Hands frames from a producer thread to a consumer through two bounded queues of capacity three:
 * a pool of free direct buffers and a queue of filled frames. The producer takes a buffer, fills
 * it and queues it; the consumer polls the frame and later recycles its buffer. With three
 * buffers, the producer therefore blocks once three are in flight. status with lock lets the
 * producer wait for readiness, and endOfStream tells the consumer that no more frames follow.
 */
package app.audio.engine;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

public class FrameQueue {
    public LinkedBlockingQueue<Frame2> frameQueue;
    public LinkedBlockingQueue<ByteBuffer> bufferPool;
    public volatile boolean endOfStream;
    public int code = 0x30323449; // FourCC "I420"
    public final Object lock = new Object();
    public volatile int status = 0;


    public FrameQueue() {
        this.frameQueue  = new LinkedBlockingQueue<>(3);
        this.bufferPool  = new LinkedBlockingQueue<>(3);
        this.endOfStream = false;
    }

    /** 往帧队列里放入一帧数据（上游调用） */
    public void  queueFrame(ByteBuffer data, long timestampUs) {
        try {
            // Blocks while three frames are waiting; on interrupt the frame is dropped.
            frameQueue.put(new Frame2(data, timestampUs));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /** 从帧队列里取出一帧数据（下游调用） */
    public Frame2 pollFrame() {
        // Does not block, and returns null when no frame is waiting.
        return frameQueue.poll();
    }

    /** 从缓冲区池里取出一块ByteBuffer（上游调用） */
    public ByteBuffer takeBuffer() {
        try {
            // Blocks until the consumer recycles a buffer; returns null if interrupted.
            return bufferPool.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 往缓冲区池里放入一块ByteBuffer（下游调用） */
    public void recycleBuffer(ByteBuffer buffer) {
        buffer.clear();
        buffer.position(0);
        try {
            bufferPool.put(buffer);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void allocateBuffers(int size) {
        for (int i = 0; i < 3;i++){
            ByteBuffer buffer = ByteBuffer.allocateDirect(size);
            // add throws IllegalStateException once three buffers are pooled, so call this once
            // per clear.
            bufferPool.add(buffer);
        }
    }

    /** 置位流结束信号（上游调用） */
    public void markEndOfStream() {
        this.endOfStream = true;
    }

    /** 试读流结束信号（下游调用） */
    public boolean isEndOfStream() {
        return endOfStream;
    }

    public void clear() {
        frameQueue.clear();
        bufferPool.clear();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setStatus(int ready) {
        this.status = ready;
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * 阻塞等待，直到 status == 1 或已超时
     */
    public boolean awaitReady() {
        if (this.status ==1){return true;} //已就绪直接返回 true
        synchronized (lock) {
            try {
                // There is a single wait of at most one second. A notify that comes before this
                // wait is missed, and the result is simply the status read afterwards.
                lock.wait(1000); //1秒超时
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return this.status == 1;
    }

}
