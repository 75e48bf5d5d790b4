/*
 * Routes a path plus optional JSON data to a destination, trying stages in turn and stopping at
 * the first that accepts it. Deep links go to the Navigator as a jump or a push, and app links
 * resolved by AppRlLinkResolver are pushed. Paths registered in handlers get a typed payload, and
 * SDK redirect modules are asked last.
 */
package app.router2;

import android.app.Activity;
import android.text.TextUtils;

import app.routing.DeepLink;

import app.log3.LogManager;

import app.parcel.ChatSession;
import app.parcel.JsonParcel;

import app.navigation2.JsonConfig;
import app.navigation2.NavTarget;
import app.navigation2.Navigator;

import app.redirect.RedirectModule;

import app.router4.AppRlLinkResolver;

import app.sdk.SdkRegistryHolder;

import java.util.HashMap;
import java.util.List;

import com.google.gson.JsonObject;

public class RedirectManager {

  public Navigator router;
  /**
   * Keyed by the path without its query string, as matched in redirect.
   */
  public final HashMap<String, RouteHandler> handlers = new HashMap<>();

  public RedirectManager(Navigator router) {
    this.router = router;
    init();
  }

  public final void init() {
    // no-op
  }


  /**
   * Tries in order: a valid deep link, an AppRL resolved to a deep link, a handler keyed by the path, then
   * SDK modules. The first hit returns true.
   */
  public boolean redirect(Activity activity, String path, String data) {
    if (TextUtils.isEmpty(path)) {
      return false;
    }
    if ((data == null || data.isEmpty())) {
      data = JsonConfig.emptyJson;
    }
    try {
      DeepLink deepLink = new DeepLink(path);
      if (deepLink.isValid()) {
        JsonObject sendData = JsonConfig.parser.parse(data).getAsJsonObject();
        // A __jmp__ parameter from the link is copied into the data, replacing any already there,
        // and then selects jump over push.
        if (deepLink.getParams().has("__jmp__")) {
          sendData.add("__jmp__", deepLink.getParams().get("__jmp__"));
        }
        if (sendData.has("__jmp__")) {
          JsonParcel parcel = RouteResolver.toJumpParcel(sendData);
          router.jump(activity, NavTarget.fromPath(path), sendData, parcel);
        } else {
          ChatSession chatSession = RouteResolver.toPushSession(sendData);
          router.push(activity, NavTarget.fromPath(path), sendData, chatSession);
        }
        return true;
      } else {
        String newPath = AppRlLinkResolver.INSTANCE.resolveAppRl(path);
        if (newPath != null) {
          router.push(activity, NavTarget.fromPath(newPath), JsonConfig.parser.parse(data).getAsJsonObject());
          return true;
        }
      }
    } catch (Exception e) {
      // A parse or navigation failure is logged, and the handler and module stages still run.
      LogManager.logInfo("AppRedirector", () -> "[redirect] exception: " + e.getMessage());
    }

    if (!TextUtils.isEmpty(path)) {
      // Drops the query, so "shop/item?id=5" is looked up as "shop/item".
      String arriveUrl = path.split("\\?")[0];
      if (handlers.containsKey(arriveUrl)) {
        RouteHandler handler = handlers.get(arriveUrl);
        if (handler.canHandle()) {
          if (!TextUtils.isEmpty(data)) {
            try {
              // Data is parsed into the handler's declared type; a parse failure is logged but the
              // path still counts as handled.
              handler.handle(path, JsonConfig.gson.fromJson(data, handler.getType()));
            } catch (Exception e) {
              LogManager.logInfo("AppRedirector",
                  () -> "[redirect] exception: " + e.getMessage());
            }
          }
        } else {
          // Handlers that report they cannot handle are still called, with null parameters.
          handler.handle(path, null);
        }
        return true;
      }
    }
    List<RedirectModule> modules = SdkRegistryHolder.getModules();
    if (modules != null && modules.size() > 0) {
      for (RedirectModule module : modules) {
        try {
          // A module that throws is skipped and the next one is tried.
          if (module.handleRedirect(activity, path, JsonConfig.gson.fromJson(data, JsonObject.class))) {
            return true;
          }
        } catch (Exception e) {
          continue;
        }
      }
    }
    return false;
  }
}
