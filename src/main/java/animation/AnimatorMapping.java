package animation;

import android.app.Activity;
import android.util.SparseArray;

import anim.ActivityTransition;

/**
 * Animation types (Navigator.ANIMATION_TYPE_*) mapped to transitions. A type with no entry
 * animates nothing and is not transparent.
 */
public class AnimatorMapping {
    public final SparseArray<ActivityTransition> transitions;

    public AnimatorMapping(SparseArray<ActivityTransition> transitions) {
        this.transitions = transitions;
    }

    public boolean isTransparent(int type) {
        ActivityTransition transition = transitions.get(type);
        return transition != null && transition.isTransparent();
    }

    public void applyPushTransition(Activity activity, int type) {
        ActivityTransition transition = transitions.get(type);
        if (transition != null) {
            transition.applyOpenAnim(activity);
        }
    }

    public void applyPopTransition(Activity activity, int type) {
        ActivityTransition transition = transitions.get(type);
        if (transition != null) {
            transition.applyCloseAnim(activity);
        }
    }

    public static class Builder {
        public final SparseArray<ActivityTransition> transitions = new SparseArray<>();

        public Builder put(int type, ActivityTransition transition) {
            transitions.put(type, transition);
            return this;
        }

        public AnimatorMapping build() {
            return new AnimatorMapping(transitions.clone());
        }
    }
}
