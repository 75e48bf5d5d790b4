/*
 * Runnable that skips its abstract execute step once cancel has set the cancelled flag.
 */
package app.net.model;

public abstract class CancellableTask implements Runnable {
	public boolean cancelled;

	public void cancel() {
		this.cancelled = true;
	}

	@Override
	public void run() {
		if (!cancelled) {
			execute();
		}
	}

	public abstract void execute();
}
