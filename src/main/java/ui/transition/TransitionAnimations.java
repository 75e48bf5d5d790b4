/*
 * Factory of ActivityTransition presets, each built from an open enter/exit and close enter/exit
 * animation. In the slide and fade presets the activity underneath uses not_move_ani while the new
 * activity animates in and out. The no-anim presets pass 0 for all four. The transparent flag is
 * set only in fadeTransition and noAnimTransitionFlagged.
 */
package ui.transition;

import android.app.Activity;

import com.dalveren.react.navigator.R;

import anim.ActivityTransition;

public class TransitionAnimations {
    /**
     * Slides the new activity in from the bottom and out to the bottom.
     */
    public static ActivityTransition slideFromBottom() {
        ActivityTransition.Builder builder = new ActivityTransition.Builder();
        builder.setOpenEnterAnim(R.anim.slide_in_from_bottom);
        builder.setOpenExitAnim(R.anim.not_move_ani);
        builder.setCloseEnterAnim(R.anim.not_move_ani);
        builder.setCloseExitAnim(R.anim.slide_out_from_bottom);
        return builder.build();
    }

    public static ActivityTransition fadeTransition() {
        ActivityTransition.Builder builder = new ActivityTransition.Builder();
        builder.setOpenEnterAnim(R.anim.fade_in_animation);
        builder.setOpenExitAnim(R.anim.not_move_ani);
        builder.setCloseEnterAnim(R.anim.not_move_ani);
        builder.setCloseExitAnim(R.anim.fade_out_animation);
        builder.setTransparent(true);
        return builder.build();
    }

    /**
     * Same shape as fadeTransition but with the regular fade resources and no transparent flag.
     */
    public static ActivityTransition fadeRegularTransition() {
        ActivityTransition.Builder builder = new ActivityTransition.Builder();
        builder.setOpenEnterAnim(R.anim.fade_in_animation_regular);
        builder.setOpenExitAnim(R.anim.not_move_ani);
        builder.setCloseEnterAnim(R.anim.not_move_ani);
        builder.setCloseExitAnim(R.anim.fade_out_animation_regular);
        return builder.build();
    }

    /**
     * Differs from noAnimTransitionFlagged only in leaving transparent unset.
     */
    public static ActivityTransition noAnimTransition() {
        ActivityTransition.Builder builder = new ActivityTransition.Builder();
        builder.setOpenEnterAnim(0);
        builder.setOpenExitAnim(0);
        builder.setCloseEnterAnim(0);
        builder.setCloseExitAnim(0);
        return builder.build();
    }

    public static ActivityTransition noAnimTransitionFlagged() {
        ActivityTransition.Builder builder = new ActivityTransition.Builder();
        builder.setOpenEnterAnim(0);
        builder.setOpenExitAnim(0);
        builder.setCloseEnterAnim(0);
        builder.setCloseExitAnim(0);
        builder.setTransparent(true);
        return builder.build();
    }

    public static ActivityTransition emptyTransition() {
        return new EmptyTransition();
    }

    /**
     * Overrides both apply hooks with empty bodies, so neither open nor close runs
     * ActivityTransition's own apply logic.
     */
    public static class EmptyTransition extends ActivityTransition {

        @Override
        public void applyOpenAnim(Activity activity) {
            //do nothing
        }

        @Override
        public void applyCloseAnim(Activity activity) {
            //do nothing
        }
    }
}
