/*
 * A navigator that turns push, pop and jump requests into activity starts, finishes and results.
 * Multi-step pops and pop-then-push are done as relays: the current activity finishes with a
 * special result code and an intent carrying the remaining work. onActivityResult in the activity
 * below then picks that work up and carries on. Push targets resolve from an explicit activity
 * class or, for paths, through the route registry's handlers. Jumps go to the home activity,
 * either in place or by restarting it with clear-top.
 */
package com.dalveren.react.sdk.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import animation.AnimatorMapping;
import com.google.gson.JsonObject;
import app.navigation2.DialogInfo;
import app.navigation2.IntentUtils;
import app.navigation2.NavTarget;
import app.navigation2.Navigator;
import app.navigation3.PageNavigator;
import app.navigation4.NavigationHandler;
import app.navigation4.NavigationListener;
import app.parcel.ChatSession;
import app.parcel.JsonParcel;
import app.parcel.Point2;
import app.routing.DeepLink;
import app.routing.RouteHandler;
import app.routing.RouteRegistry;

import com.dalveren.react.sdk.activity.AbsPluginActivity;
import com.dalveren.react.sdk.activity.IReactHostActivity;

public class SZNavigatorImpl extends Navigator {
    /**
     * The negative codes mark relayed work and stay clear of RESULT_OK (-1) and RESULT_CANCELED
     * (0). -98 means keep popping, and -99 means pop and then push.
     */
    public static final int RESULT_POP_THEN_POP = -98;
    public static final int RESULT_POP_THEN_PUSH = -99;
    public static final int START_ACTIVITY = 1021;

    /**
     * When this is null, every jump only shows a toast.
     */
    public final Class<? extends NavigationHandler> mHomeActivity;
    public final AnimatorMapping mAnimator;

    /**
     * When this is null, doNavigate can open only targets that name an activity class.
     */
    public RouteRegistry mRouterRegistry;

    public SZNavigatorImpl(RouteRegistry routerRegistry, AnimatorMapping animator,
                           Class<? extends NavigationHandler> homeActivity) {
        mRouterRegistry = routerRegistry;
        mHomeActivity = homeActivity;
        mAnimator = animator;
    }

    /**
     * This navigator has no interceptor chain: it resolves each target by itself.
     */
    @Override
    public void addInterceptor(PageNavigator pageNavigator) {
    }

    @Override
    public void addPreInterceptor(app.navigation3.NavigationHandler navigationHandler) {
    }

    @Override
    public void jump(Activity from, NavTarget target) {
        // Each shorter overload fills in empty props or default options, so every call ends in
        // doPush, doPop or the four-argument jump.
        this.jump(from, target, new JsonObject());
    }

    @Override
    public void onActivityResult(Activity from, int requestCode, int resultCode, Intent data) {
        // A relayed pop: the child finished with the remaining count in its pop options, so this
        // activity pops itself with the same data and sender.
        if (resultCode == RESULT_POP_THEN_POP) {
            if (data != null) {
                DialogInfo info = new DialogInfo(data);
                this.doPop(from, info.getData(), info.getPopOptions(), info.getSenderName());
            }
        } else if (resultCode == RESULT_POP_THEN_PUSH) {
            if (data != null) {
                DialogInfo info = new DialogInfo(data);
                final JsonObject color = info.getData();
                this.doPush(from, info.getTarget(), color, info.getPushOptions());
            }
        } else if (from instanceof NavigationListener) {
            NavigationListener listener = (NavigationListener) from;
            if (data == null) {
                listener.onNavigationResult(resultCode, "", new JsonObject());
            } else {
                DialogInfo info = new DialogInfo(data);
                JsonObject props = info.getData();

                listener.onNavigationResult(resultCode, info.getSenderName(), props);
            }
        } else if (from instanceof IReactHostActivity) {
            AbsPluginActivity absPluginActivity = ((IReactHostActivity) from).getPluginActivity();
            if (absPluginActivity instanceof NavigationListener) {
                NavigationListener listener = (NavigationListener) absPluginActivity;
                if (data == null) {
                    listener.onNavigationResult(resultCode, "", new JsonObject());
                } else {
                    DialogInfo info = new DialogInfo(data);
                    JsonObject props = info.getData();
                    listener.onNavigationResult(resultCode, info.getSenderName(), props);
                }
            }
        }
    }

    @Override
    public void pop(Activity from) {
        this.doPop(from, new JsonObject(), Point2.zero(), this.nameFromActivity(from));
    }

    @Override
    public void push(Activity from, NavTarget target) {
        this.doPush(from, target, new JsonObject(), ChatSession.createDefault());
    }

    @Override
    public void jump(Activity from, NavTarget target, JsonObject props) {
        this.jump(from, target, props, JsonParcel.createEmpty());
    }

    @Override
    public void pop(Activity from, JsonObject result) {
        // Null results are replaced, so doPop always receives a non-null object.
        if (result == null) {
            result = new JsonObject();
        }

        this.doPop(from, result, Point2.zero(), this.nameFromActivity(from));
    }

    @Override
    public void push(Activity from, NavTarget target, JsonObject props) {
        if (props == null) {
            props = new JsonObject();
        }

        this.doPush(from, target, props, ChatSession.createDefault());
    }

    @Override
    public void jump(Activity from, NavTarget target, JsonObject props, JsonParcel txID) {
        if (props == null) {
            props = new JsonObject();
        }

        // If the home activity is missing, a toast is shown. If the current activity already is
        // one, it navigates in place. Otherwise the home activity is started with the target, the
        // props and the jump data.
        if (this.mHomeActivity == null) {
            this.notAvailable(from);
        } else if (this.mHomeActivity.isAssignableFrom(from.getClass())) {
            this.mHomeActivity.cast(from).navigate(target, props, txID);
        } else {
            final DialogInfo.Builder builder = new DialogInfo.Builder(from, this.mHomeActivity);
            builder.setTarget(target);
            builder.setData(props);
            builder.setJump(true, txID);
            // CLEAR_TOP closes the activities above an existing home instance instead of stacking
            // a new one on top.
            builder.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            final Intent intent = builder.build().getIntent();
            from.startActivity(intent);
        }
    }

    @Override
    public void pop(Activity from, JsonObject result,
            Point2 routingID) {
        if (result == null) {
            result = new JsonObject();
        }

        this.doPop(from, result, routingID, this.nameFromActivity(from));
    }

    @Override
    public void push(Activity from, NavTarget target, JsonObject props,
            ChatSession session) {
        if (props == null) {
            props = new JsonObject();
        }

        this.doPush(from, target, props, session);
    }

    private void notAvailable(Context context) {
        Toast.makeText(context, "Feature not available", Toast.LENGTH_SHORT).show();
    }

    private void doPop(Activity from, JsonObject result, Point2 routingID, String title) {
        // A row above 1 means more levels remain, so the row is decremented and relayed. For
        // example, row 3 finishes this activity and its parent by relay, and the grandparent then
        // finishes with RESULT_OK and the result.
        if (routingID.getRow() > 1) {
            routingID.setRow(routingID.getRow() - 1);
            this.doPopThenPop(from, result, routingID, title);
        } else {
            final Intent intent;
            DialogInfo.Builder builder = new DialogInfo.Builder();
            builder.setData(result);
            builder.setSenderName(title);
            intent = builder.build().getIntent();

            // The result must be set before finish so that the activity below receives it.
            from.setResult(Activity.RESULT_OK, intent);
            from.finish();
            // The transition is chosen by the options' column.
            this.mAnimator.applyPopTransition(from, routingID.getColumn());
        }

    }

    private void doPush(Activity from, NavTarget target, JsonObject props, ChatSession session) {
        // The shop id picks the mode. Zero or less pushes on top, and 1 launches the target and
        // finishes this activity. Above 1, that many activities finish in all: for example, 3
        // finishes this one and its parent by relay, then the grandparent launches the target and
        // finishes.
        if (session.getShopId() <= 0) {
            // Whether the chat id's animation is transparent is passed on as canGoBack.
            boolean canGoBack = this.mAnimator.isTransparent(session.getChatId());
            this.doNavigate(from, target, props, false, canGoBack);
            this.mAnimator.applyPushTransition(from, session.getChatId());
        } else if (session.getShopId() == 1) {
            boolean canGoBack = this.mAnimator.isTransparent(session.getChatId());
            this.doNavigate(from, target, props, true, canGoBack);
            from.finish();
            this.mAnimator.applyPushTransition(from, session.getChatId());
        } else if (session.getShopId() > 1) {
            session = session.toBuilder().setShopId(session.getShopId() - 1).build();
            this.doPopThenPush(from, target, props, session);
        }

    }

    private void doPopThenPush(Activity from, NavTarget target, JsonObject props, ChatSession session) {
        DialogInfo.Builder builder = new DialogInfo.Builder();
        builder.setPushOptions(session);
        builder.setTarget(target);
        builder.setData(props);
        Intent intent = builder.build().getIntent();
        from.setResult(RESULT_POP_THEN_PUSH, intent);
        from.finish();
        // Zero animations hide the intermediate finishes, so only the last step's transition
        // shows.
        from.overridePendingTransition(0, 0);
    }

    private void doPopThenPop(Activity from, JsonObject result, Point2 routingID, String title) {
        DialogInfo.Builder builder = new DialogInfo.Builder();
        builder.setData(result);
        builder.setPopOptions(routingID);
        builder.setSenderName(title);
        Intent intent = builder.build().getIntent();
        from.setResult(RESULT_POP_THEN_POP, intent);
        from.finish();
        from.overridePendingTransition(0, 0);
    }

    private void doNavigate(Activity from, NavTarget target, JsonObject props, boolean finish, boolean canGoBack) {
        // An explicit activity class wins over a path. For a path, the deep link's own params are
        // merged into props before the handler sees them.
        Intent intent = null;
        if (target.hasActivity()) {
            intent = IntentUtils.buildIntent(from, target.getActivityClass(), props);
        } else if (this.mRouterRegistry != null && target.hasPath()) {
            DeepLink routeLink = new DeepLink(target.getPath());
            RouteHandler handler = this.mRouterRegistry.find(routeLink);
            // A hijacked handler navigates by itself and returns, so no launch or toast follows.
            if (handler != null && handler.isHijacked()) {
                IntentUtils.mergeInto(routeLink.getParams(), props);
                handler.doHijackedNavigation(from, routeLink, props, canGoBack, finish);
                return;
            }

            if (handler != null && !handler.isHijacked()) {
                IntentUtils.mergeInto(routeLink.getParams(), props);
                // canGoBack fills the handler's clearTop parameter, which AppReactRoute uses to
                // pick its proxy activity.
                intent = handler.getLaunchIntent(from, routeLink, props, canGoBack);
            }
        }

        // The intent stays null when the target has neither an activity nor a usable path, when
        // the registry is missing, when no handler matches, or when the handler returns none.
        if (intent == null) {
            this.notAvailable(from);
        } else {
            IntentUtils.launchIntent(from, intent, finish);
        }

    }

    /**
     * The sender name that the previous activity receives is the listener's screen name, or else
     * the activity's simple class name.
     */
    private String nameFromActivity(Activity activity) {
        return activity instanceof NavigationListener ?
            ((NavigationListener)activity).getScreenName()
            : activity.getClass().getSimpleName();
    }
}
