/*
 * Declares the navigation API for activities. Push overloads open a target, pop overloads close
 * the current screen with an optional payload and transition point, and jump routes through a host
 * activity. onActivityResult has to be called from activity results so that chained pops and
 * pushes continue. Interceptors plug into push, and both initNew factories return a
 * DefaultNavigator, building a default animation table when none is given.
 */
package app.navigation2;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import animation.AnimatorMapping;
import app.navigation3.NavigationHandler;
import app.navigation3.PageNavigator;
import app.parcel.ChatSession;
import app.parcel.JsonParcel;
import app.parcel.Point2;
import app.routing.RouteRegistry;
import ui.transition.TransitionAnimations;

public abstract class Navigator {
    /**
     * Animation ids, used as keys in the transition table that initNew builds.
     */
    public static final int ANIMATION_TYPE_BOTTOM_UP               = 1;
    public static final int ANIMATION_TYPE_DIALOG                  = 3;
    public static final int ANIMATION_TYPE_FADE                    = 5;
    public static final int ANIMATION_TYPE_NO_ANIMATION            = 2;
    public static final int ANIMATION_TYPE_NO_ANIMATION_TRANSPARENT = 6;
    public static final int ANIMATION_TYPE_SYSTEM                  = 0;

    public abstract void addInterceptor(final PageNavigator pageNavigator);

    public abstract void addPreInterceptor(NavigationHandler navigationHandler);

    public abstract void jump(final Activity p0, final NavTarget p1);

    public abstract void jump(final Activity p0, NavTarget navTarget, final JsonObject directions);

    public abstract void jump(final Activity p0, NavTarget navTarget, final JsonObject directions, final JsonParcel directions1);

    public abstract void onActivityResult(final Activity p0, final int p1, final int p2, final Intent p3);

    public abstract void pop(final Activity p0);

    public abstract void pop(final Activity p0, final JsonObject p1);

    public abstract void pop(final Activity p0, final JsonObject p1, final Point2 directions);

    public abstract void push(final Activity p0, NavTarget navTarget);

    public abstract void push(final Activity p0, NavTarget navTarget, final JsonObject directions);

    public abstract void push(final Activity p0, NavTarget navTarget, final JsonObject directions, final ChatSession option);

    /**
     * Fills keys 0, 1, 2, 3, 5 and 6 with transitions; no entry is made for 4.
     */
    public static Navigator initNew(final RouteRegistry router, final Class<? extends app.navigation4.NavigationHandler> fallbackActivity) {

        AnimatorMapping.Builder mb = new AnimatorMapping.Builder();
        mb.put(0, TransitionAnimations.emptyTransition());
        mb.put(1, TransitionAnimations.slideFromBottom());
        mb.put(2, TransitionAnimations.noAnimTransition());
        mb.put(3, TransitionAnimations.fadeTransition());
        mb.put(5, TransitionAnimations.fadeRegularTransition());
        mb.put(6, TransitionAnimations.noAnimTransitionFlagged());
        AnimatorMapping animations = mb.build();


        return new DefaultNavigator(router, animations, fallbackActivity);
    }

    /**
     * Uses the given table unchanged.
     */
    public static Navigator initNew(final RouteRegistry router, AnimatorMapping animations, final Class<? extends app.navigation4.NavigationHandler> fallbackActivity) {
        return new DefaultNavigator(router, animations, fallbackActivity);
    }
}
