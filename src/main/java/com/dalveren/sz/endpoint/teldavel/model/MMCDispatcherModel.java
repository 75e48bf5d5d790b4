package com.dalveren.sz.endpoint.teldavel.model;

/**
 * One queued dial job of DetectDispatcher: the server's sub-task, the gap in seconds between
 * rounds, and whether this job opens a later round (and so waits for the gap first).
 */
public class MMCDispatcherModel {
    public int gap = -1;
    public boolean loopFlag = false;
    public MMCEndpointDetect.MMCDialTaskModel subTask;
}
