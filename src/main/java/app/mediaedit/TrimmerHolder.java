/*
 * Wraps one trimmer entity; applyTrimmer ignores a holder whose entity is null.
 */
package app.mediaedit;

import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;

public class TrimmerHolder {
    public SSZTrimmerEntity trimmerEntity;
}
