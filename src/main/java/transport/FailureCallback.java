/*
 * Given to Transport.send and called with an exception that may be null.
 */
package transport;

import androidx.annotation.Nullable;

public interface FailureCallback {
    void onFailure(@Nullable Exception error);
}
