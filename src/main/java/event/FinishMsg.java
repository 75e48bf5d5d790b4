package event;

/**
 * Posted on EventBus when a media job is finished (SSZMediaManager.closePageAfterJobFinished); the
 * job's open media pages close on it.
 */
public class FinishMsg {
    public final String jobId;

    public FinishMsg(String jobId) {
        this.jobId = jobId;
    }
}
