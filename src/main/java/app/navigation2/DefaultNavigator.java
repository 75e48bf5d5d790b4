/*
 * Moves between activities in three ways: push opens a target on top, pop finishes the current
 * activity and hands a JSON payload back, and jump routes through a fallback host activity. A push
 * first runs the pre-interceptors, then launchTarget asks the first page interceptor and turns the
 * target into an intent from its activity class or from the route registry. Multi-step pops and
 * pop-then-push run as a chain of activity results. Each step finishes one activity with code -98
 * or -99 and a DialogInfo intent, and onActivityResult in the activity below continues the chain.
 * Public overloads replace a null payload with an empty JsonObject before delegating.
 */
package app.navigation2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.JsonObject;

import animation.AnimatorMapping;
import app.navigation3.NavigationHandler;
import app.navigation3.NavigationHandler.NavigationData;
import app.navigation3.PageNavigator;
import app.parcel.ChatSession;
import app.parcel.JsonParcel;
import app.parcel.Point2;
import app.routing.DeepLink;
import app.routing.RouteHandler;
import app.routing.RouteRegistry;
import app.navigation4.NavigationListener;

public class DefaultNavigator extends Navigator {
    /**
     * Transition table keyed by int: the session's chat id on push and for transparency, the
     * point's column on pop.
     */
    public final AnimatorMapping animations;
    /**
     * Host activity for jump; when null, every jump only shows the not-available toast.
     */
    public final Class<? extends app.navigation4.NavigationHandler> fallbackActivity;
    /**
     * launchTarget consults only the first entry of this list.
     */
    public List<PageNavigator> interceptors;
    /**
     * Run in insertion order by processPreInterceptors; each one can replace the request or stop
     * the push.
     */
    public List<NavigationHandler> preInterceptors;
    /**
     * May be null; then a target with only a path cannot be resolved and the not-available toast
     * is shown.
     */
    public RouteRegistry router;

    public DefaultNavigator(final RouteRegistry router, final AnimatorMapping animations, final Class<? extends app.navigation4.NavigationHandler> fallbackActivity) {
        this.interceptors = new ArrayList<PageNavigator>();
        this.preInterceptors = new ArrayList<NavigationHandler>();
        this.router = router;
        this.fallbackActivity = fallbackActivity;
        this.animations = animations;
    }

    /**
     * wipe picks a plain start with a forwarded result (true) over startActivityForResult (false);
     * transparent and option reach only route handlers.
     */
    public final void launchTarget(final Activity activity, final NavTarget target, final JsonObject data, final boolean wipe, final boolean transparent, final ChatSession option) {
        final Bundle bundle = new Bundle();
        final Iterator<PageNavigator> iterator = this.interceptors.iterator();
        // Only the first interceptor is asked. Its first callback restarts this launch from an
        // activity it supplies, with the same arguments, and its second shows a string resource as
        // a toast. A blocked result ends the launch here.
        if (iterator.hasNext()) {
            if (iterator.next().navigate(activity, target, newFrom -> {
                if (newFrom != null) {
                    launchTarget(newFrom, target, data, wipe, transparent, option);
                }
                return null;
            }, (from, resId) -> {
                if (from != null && resId != null && resId != 0) {
                    Toast.makeText(from, from.getString(resId), Toast.LENGTH_SHORT).show();
                }
                return null;
            }).isBlocked()) {
                return;
            }
        }
        {
            Intent intent = null;
            // An explicit activity class wins over a path; a target with neither leaves the intent
            // null.
            if (target.hasActivity()) {
                intent = IntentUtils.buildIntent(activity, target.getActivityClass(), data);
            } else if (this.router != null && target.hasPath()) {
                final DeepLink link = new DeepLink(target.getPath());
                final RouteHandler hander = this.router.find(link);
                if (hander != null && hander.isHijacked()) {
                    // Link parameters fill only keys that data lacks, so the caller's values win;
                    // data is changed in place.
                    IntentUtils.mergeInto(link.getParams(), data);
                    // A hijacked handler performs the navigation itself, so no intent is built and
                    // nothing is launched here.
                    hander.doHijackedNavigation(activity, link, data, transparent, wipe, option);
                    return;
                }
                if (hander != null && !hander.isHijacked()) {
                    IntentUtils.mergeInto(link.getParams(), data);
                    intent = hander.getLaunchIntent(activity, link, data, transparent, option);
                }
            }
            // Reached with no activity class, no router, no path, no matching handler, or a
            // handler that returned no intent.
            if (intent == null) {
                this.notAvailable(activity);
                return;
            }
            intent.putExtras(bundle);
            IntentUtils.launchIntent(activity, intent, wipe);
        }
    }

    @Override
    public void addInterceptor(final PageNavigator interceptor) {
        if (interceptor != null) {
            this.interceptors.add(interceptor);
        }
    }

    @Override
    public void addPreInterceptor(final NavigationHandler interceptor) {
        if (interceptor != null) {
            this.preInterceptors.add(interceptor);
        }
    }

    /**
     * Each pre-interceptor in order must accept the request and may replace it; the first one that
     * declines drops the push with no message.
     */
    public final void processPreInterceptors(NavigationData request) {
        final Iterator<NavigationHandler> it = this.preInterceptors.iterator();
        while (it.hasNext()) {
            final NavigationHandler interceptor = it.next();
            if (interceptor.canHandle(request)) {
                request = interceptor.handle(request);
            } else {
                return;
            }
        }
        // The session's shop id counts the activities to pop before pushing. Example: with 3, this
        // activity finishes through doPopThenPush with 2; the activity below gets -99 and repeats
        // with 1; the next one launches with wipe and finishes, so three activities close.
        final ChatSession chatSession = request.getOption();
        Activity activity = request.getActivity();
        NavTarget target = request.getPath();
        JsonObject params = request.getData();
        // Zero or less means a plain push: this activity stays and waits for a result under
        // request code 1021.
        if (chatSession.getShopId() <= 0) {
            this.launchTarget(activity, target, params, false, this.animations.isTransparent(chatSession.getChatId()), chatSession);
            this.animations.applyPushTransition(activity, chatSession.getChatId());
            return;
        }
        if (chatSession.getShopId() == 1) {
            // Launch before finish so the new activity starts from this one; with wipe, any result
            // it sets goes to the activity below.
            this.launchTarget(activity, target, params, true, this.animations.isTransparent(chatSession.getChatId()), chatSession);
            activity.finish();
            this.animations.applyPushTransition(activity, chatSession.getChatId());
        } else if (chatSession.getShopId() > 1) {
            final ChatSession.Builder sessionBuilder = chatSession.toBuilder();
            sessionBuilder.setShopId(chatSession.getShopId() - 1);
            this.doPopThenPush(activity, target, params, sessionBuilder.build());
        }
    }

    /**
     * Pops getRow() activities, or one when the row is 1 or less. Example: row 3 becomes 2 and
     * goes down via -98; there it becomes 1 and goes down again; that activity returns RESULT_OK
     * with data and sender name and plays the pop transition keyed by the column. The row is
     * decremented on the caller's Point2.
     */
    public final void doPop(final Activity activity, final JsonObject data, final Point2 transitionPoint, final String simpleName) {
        if (transitionPoint.getRow() > 1) {
            transitionPoint.setRow(transitionPoint.getRow() - 1);
            this.doPopThenPop(activity, data, transitionPoint, simpleName);
        } else {
            final DialogInfo.Builder builder = new DialogInfo.Builder();
            builder.setData(data);
            builder.setSenderName(simpleName);
            activity.setResult(Activity.RESULT_OK, builder.build().getIntent());
            activity.finish();
            this.animations.applyPopTransition(activity, transitionPoint.getColumn());
        }
    }

    /**
     * Intermediate pop step: code -98 carries data, the remaining point and the sender name to the
     * activity below, and the transition is suppressed so only the last step animates.
     */
    public final void doPopThenPop(final Activity activity, final JsonObject data, final Point2 transitionPoint, final String senderName) {
        final DialogInfo.Builder builder = new DialogInfo.Builder();
        builder.setData(data);
        builder.setPopOptions(transitionPoint);
        builder.setSenderName(senderName);
        activity.setResult(-98, builder.build().getIntent());
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Code -99 tells the activity below to push target with the reduced session; no transition is
     * played, so the chain looks like a single move.
     */
    public final void doPopThenPush(final Activity activity, final NavTarget target, final JsonObject data, final ChatSession sanse) {
        final DialogInfo.Builder builder = new DialogInfo.Builder();
        builder.setPushOptions(sanse);
        builder.setTarget(target);
        builder.setData(data);
        activity.setResult(-99, builder.build().getIntent());
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    public final void doPush(final Activity activity, final NavTarget target, final JsonObject data, final ChatSession chatSession) {
        // Every push goes through the pre-interceptors first.
        this.processPreInterceptors(new NavigationData(activity, target, data, chatSession));
    }

    @Override
    public void jump(final Activity activity, final NavTarget target) {
        this.jump(activity, target, new JsonObject());
    }

    /**
     * An activity that implements NavigationListener chooses its own sender name; any other
     * reports its simple class name.
     */
    public final String nameFromActivity(final Activity activity) {
        if (activity instanceof NavigationListener) {
            return ((NavigationListener) activity).getScreenName();
        }
        return activity.getClass().getSimpleName();
    }

    public final void notAvailable(final Context context) {
        Toast.makeText(context, "Feature not available", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(final Activity activity, final int resultCode, final int requestCode, final Intent data) {
        if (requestCode == -98) {
            if (data != null) {
                final DialogInfo info = new DialogInfo(data);
                final JsonObject payload = info.getData();
                final Point2 point2 = info.getPopOptions();
                final String senderName = info.getSenderName();
                this.doPop(activity, payload, point2, senderName);
            }
        } else if (requestCode == -99) {
            if (data != null) {
                final DialogInfo info = new DialogInfo(data);
                final JsonObject payload = info.getData();
                final NavTarget target = info.getTarget();
                this.doPush(activity, target, payload, info.getPushOptions());
            }
        } else if (activity instanceof NavigationListener) {
            final NavigationListener listener2 = (NavigationListener) activity;
            if (data == null) {
                listener2.onNavigationResult(requestCode, "", new JsonObject());
            } else {
                final DialogInfo info = new DialogInfo(data);
                final JsonObject payload = info.getData();
                final String senderName = info.getSenderName();
                listener2.onNavigationResult(requestCode, senderName, payload);
            }

        }
    }

    @Override
    public void pop(final Activity fromActivity) {
        final JsonObject payload = new JsonObject();
        // Sends an empty payload back.
        this.doPop(fromActivity, payload, Point2.zero(), this.nameFromActivity(fromActivity));
    }

    @Override
    public void push(final Activity activity, final NavTarget target) {
        // The session from ChatSession.createDefault drives the shop id and chat id branching in
        // processPreInterceptors.
        this.doPush(activity, target, new JsonObject(), ChatSession.createDefault());
    }

    @Override
    public void jump(final Activity activity, final NavTarget target, final JsonObject data) {
        // An empty JsonParcel is passed on; its isEnabled value picks the launch flags used for
        // the host.
        this.jump(activity, target, data, JsonParcel.createEmpty());
    }

    @Override
    public void pop(final Activity fromActivity, JsonObject data) {
        if (data == null) {
            data = new JsonObject();
        }
        this.doPop(fromActivity, data, Point2.zero(), this.nameFromActivity(fromActivity));
    }

    @Override
    public void push(final Activity activity, final NavTarget target, JsonObject data) {
        if (data == null) {
            data = new JsonObject();
        }
        this.doPush(activity, target, data, ChatSession.createDefault());
    }

    @Override
    public void jump(final Activity fromActivity, final NavTarget target, JsonObject data, final JsonParcel parcel) {
        if (data == null) {
            data = new JsonObject();
        }
        if (this.fallbackActivity == null) {
            this.notAvailable(fromActivity);
        } else {
            // When the current activity already is the host, it navigates in place and no activity
            // is started.
            if (this.fallbackActivity.isAssignableFrom(fromActivity.getClass())) {
                this.fallbackActivity.cast(fromActivity).navigate(target, data, parcel);
            } else {
                // CLEAR_TOP removes activities above an existing host instance; when the parcel is
                // not enabled, SINGLE_TOP also makes that instance receive the intent, not be
                // recreated.
                final int masterFlag = parcel.isEnabled() ? Intent.FLAG_ACTIVITY_CLEAR_TOP : (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                final DialogInfo.Builder builder = new DialogInfo.Builder(fromActivity, this.fallbackActivity);
                builder.setTarget(target);
                builder.setData(data);
                // The jump flag and parcel travel in the intent for the host to read.
                builder.setJump(true, parcel);
                builder.addFlags(masterFlag);
                final DialogInfo info = builder.build();
                fromActivity.startActivity(info.getIntent());
            }
        }
    }

    @Override
    public void pop(final Activity activity, JsonObject data, final Point2 transitionPoint) {
        if (data == null) {
            data = new JsonObject();
        }
        this.doPop(activity, data, transitionPoint, this.nameFromActivity(activity));
    }

    @Override
    public void push(final Activity activity, final NavTarget target, JsonObject data, final ChatSession chatSession) {
        if (data == null) {
            data = new JsonObject();
        }
        this.doPush(activity, target, data, chatSession);
    }
}
