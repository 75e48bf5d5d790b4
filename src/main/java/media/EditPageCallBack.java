package media;

/**
 * What the media edit page tells the business that registered it for a job
 * (SSZMediaManager.registerEditPageObserver); the job holds it until it is unregistered.
 */
public interface EditPageCallBack {
}
