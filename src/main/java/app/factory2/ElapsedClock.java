/*
 * Gives wall-clock microsecond timestamps that advance by System.nanoTime from a currentTimeMillis
 * base taken at construction, so wall-clock changes after construction do not affect readings.
 */
package app.factory2;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public class ElapsedClock {
  public long wallBaseMicros; // microsecond
  public long startNanos;

  public ElapsedClock() {
    this.wallBaseMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
    this.startNanos = System.nanoTime();
  }

  public long nowMicros() {
    return wallBaseMicros + elapsedMicros();
  }

  public long nowMillis() {
    return TimeUnit.MICROSECONDS.toMillis(nowMicros());
  }

  public long elapsedMicros() {
    return TimeUnit.NANOSECONDS.toMicros(System.nanoTime() - startNanos);
  }

  /**
   * Positive when other was created later; starts 1500000 ns apart give 1500.
   */
  public long microsUntil(@NonNull ElapsedClock other) {
    return TimeUnit.NANOSECONDS.toMicros(other.startNanos - this.startNanos);
  }

  public long getWallBaseMicros() {
    return wallBaseMicros;
  }

  public long getWallBaseMillis() {
    return TimeUnit.MICROSECONDS.toMillis(getWallBaseMicros());
  }
}
