package anim;

import android.app.Activity;

/**
 * The four window animations of one screen change (0 means none) and whether the opened screen is
 * transparent. applyOpenAnim runs right after a start, applyCloseAnim right after a finish.
 */
public class ActivityTransition {
    public int openEnterAnim;
    public int openExitAnim;
    public int closeEnterAnim;
    public int closeExitAnim;
    public boolean transparent;

    public boolean isTransparent() {
        return transparent;
    }

    public void applyOpenAnim(Activity activity) {
        activity.overridePendingTransition(openEnterAnim, openExitAnim);
    }

    public void applyCloseAnim(Activity activity) {
        activity.overridePendingTransition(closeEnterAnim, closeExitAnim);
    }

    public static class Builder {
        public final ActivityTransition transition = new ActivityTransition();

        public Builder setOpenEnterAnim(int anim) {
            transition.openEnterAnim = anim;
            return this;
        }

        public Builder setOpenExitAnim(int anim) {
            transition.openExitAnim = anim;
            return this;
        }

        public Builder setCloseEnterAnim(int anim) {
            transition.closeEnterAnim = anim;
            return this;
        }

        public Builder setCloseExitAnim(int anim) {
            transition.closeExitAnim = anim;
            return this;
        }

        public Builder setTransparent(boolean transparent) {
            transition.transparent = transparent;
            return this;
        }

        public ActivityTransition build() {
            return transition;
        }
    }
}
