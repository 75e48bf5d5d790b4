/*
 * Mutable settings holder for one session, exposed both as public fields and through partial
 * accessors, so callers may read or write any field directly. Only the platform field has an
 * initial value; the rest start at Java defaults. The pending message list is created once, can
 * never be replaced, and is shared by reference with every caller of its getter.
 */
package app.dns3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apm.ApmListener;

public class SessionConfig {
    public double score;
    public double weight;
    public boolean active;
    public String description;
    public String title;
    /**
     * Platform starts as a fixed string and changes only through setPlatform or direct field
     * writes.
     */
    public String platform = "shopee";
    public ApmListener handler;
    public String deviceFingerprint;
    public String userToken;
    /**
     * Wrapped with Collections.synchronizedList so single add and remove calls are atomic across
     * threads, but iterating over it still requires synchronizing on the list itself.
     */
    public final List<String> pendingMessages= Collections.synchronizedList(new ArrayList<>());

    public double getScore() {
        return score;
    }

    public double getWeight() {
        return weight;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getDescription() {
        return description;
    }

    public boolean isActive() {
        return active;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    public ApmListener getHandler() {
        return handler;
    }

    public void setHandler(ApmListener handler) {
        this.handler = handler;
    }

    /**
     * Returns the live list, not a copy, so callers' changes are visible to every other holder of
     * this config.
     */
    public List<String> getPendingMessages() {
        return pendingMessages;
    }

    public String getTitle() {
        return title;
    }
}
