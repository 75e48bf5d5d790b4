package app.router2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.navigation2.JsonConfig;
import app.parcel.ChatSession;
import app.parcel.JsonParcel;

import com.dalveren.react.sdk.bridge.protocol.PushExtra;

/**
 * Turns a redirect's data into the navigator's options: the jump options under "__jmp__", or the
 * push options (enter animation type and how many pages to close first).
 */
public class RouteResolver {

  /**
   * "__jmp__" holds a JSON object, or JSON text of one; anything else gives the default jump.
   */
  public static JsonParcel toJumpParcel(JsonObject data) {
    JsonElement jump = data.get("__jmp__");
    if (jump != null && jump.isJsonPrimitive() && jump.getAsJsonPrimitive().isString()) {
      try {
        jump = JsonConfig.parser.parse(jump.getAsString());
      } catch (Exception e) {
        jump = null;
      }
    }
    if (jump != null && jump.isJsonObject()) {
      return JsonParcel.fromJsonObject(jump.getAsJsonObject());
    }
    return JsonParcel.createEmpty();
  }

  /**
   * The same push options a navigateAppRL extra carries, read from the redirect's data.
   */
  public static ChatSession toPushSession(JsonObject data) {
    PushExtra extra = JsonConfig.gson.fromJson(data, PushExtra.class);
    if (extra == null) {
      return ChatSession.createDefault();
    }
    return ChatSession.ofIds(extra.getEnterType(), extra.getPopCount());
  }
}
