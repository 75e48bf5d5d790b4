/*
 * Decides which incoming server notifications are forwarded to React Native as
 * "didReceiveServerEvent" events. React Native fills two static registries through the bridge
 * methods: notification codes and task names. checkIfNeedEmitToRn reads both registries for each
 * notification. Each registration replaces the earlier list rather than adding to it. Because the
 * lists are static, they are shared by every module instance and by the static check method. Until
 * something is registered both lists are empty, so nothing is forwarded.
 */
package com.dalveren.foody.driver.react.module.spp;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.dalveren.android.base.common.gson.Gsons;
import com.dalveren.android.react.service.IReactService;
import com.dalveren.foody.driver.react.module.protocol.NotiCodes;
import com.dalveren.foody.driver.react.module.protocol.NotiTaskNames;
import com.dalveren.protocol.action.Notification;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;

import java.util.ArrayList;
import java.util.List;

import app.log3.LogManager;

import app.services.SpearServiceLoader;

public class NotiRegisterModule extends ReactContextBaseJavaModule {

    public static final String NAME = "GANotiRegister";

    /**
     * Replaced as a whole by registerNotiCodes; an empty list means no code-based forwarding.
     */
    public static List<Integer> registeredNotiCodes = new ArrayList<>();
    public static List<String> registeredTaskNames = new ArrayList<>();

    public NotiRegisterModule(ReactApplicationContext context) {
        super(context);
    }

    /**
     * Code 1219 with a registered task name sends the whole notification under "data" as a JSON
     * object, with no "type". The exception is "friends_event_push": its params are rebuilt as
     * "type" plus "data" holding a JSON string of four fields. Any other notification, including
     * 1219 with an unregistered task name, is forwarded only if its code is registered. It then
     * gets "type" added next to the object "data". For example, with codes [1219] and no task
     * names, a 1219 notification still goes out on the code path.
     */
    public static void checkIfNeedEmitToRn(Notification notification) {
        boolean needEmitToRn = false;
        JsonObject params = new JsonObject();
        params.add("data",
                Gsons.INSTANCE.getDefaultGson().toJsonTree(notification));
        if (notification.noticode == 1219 && registeredTaskNames.contains(notification.task_name)) {
            needEmitToRn = true;
            if (notification.task_name.equals("friends_event_push")) {
                params = new JsonObject();
                params.addProperty("type", notification.noticode);
                JsonObject jo = new JsonObject();
                jo.addProperty("ctime", notification.ctime);
                jo.addProperty("noticode", notification.noticode);
                jo.addProperty("task_name", notification.task_name);
                jo.addProperty("custom_data", notification.custom_data);
                params.addProperty("data", jo.toString());
            }
        } else if (registeredNotiCodes.contains(notification.noticode)) {
            needEmitToRn = true;
            params.addProperty("type", notification.noticode);
        }
        if (needEmitToRn) {
            // If no IReactService is available the event is dropped silently.
            IReactService service = SpearServiceLoader.getService(IReactService.class);
            if (null != service) {
                service.emitEventToRN("didReceiveServerEvent", params.toString());
            }
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * 该方法是为了注册PUSH消息，如果PUSH消息没有注册过，则不会对RN侧进行推送。
     * <p>
     * 仅对RN可以接受的NOTICODE类型PUSH消息进行注册，必须包含在notiCodes里面，才可以收到该TYPE下面的PUSH信息
     *
     * @param json {@link NotiCodes} 结构的json
     */
    @ReactMethod
    public void registerNotiCodes(final String json) {
        try {
            NotiCodes notiCodes = Gsons.INSTANCE.getDefaultGson().fromJson(
                    json,
                    NotiCodes.class);
            // A missing list keeps the previous registration, so "{}" changes nothing.
            if (notiCodes.notiCodes != null) {
                registeredNotiCodes = notiCodes.notiCodes;
            }
        } catch (JsonSyntaxException exception) {
            // Malformed JSON is only logged and leaves the current codes in place.
            LogManager.logInfo(NAME, () -> exception.getMessage());
        }
    }

    /**
     * 该方法是为了注册taskNames，如果PUSH taskNames没有注册过，则不会对RN侧进行推送。
     * <p>
     * 仅对task类型PUSH消息进行注册，必须包含在taskNames里面，才可以收到该PUSH信息
     *
     * @param promise {@link Promise}
     * @param json    {@link NotiTaskNames} 结构的json
     */
    @ReactMethod
    public void registerNotiTaskNames(final String json, final Promise promise) {
        PromiseResolver resolver = new PromiseResolver(promise);
        try {
            NotiTaskNames notiCodes = Gsons.INSTANCE.getDefaultGson().fromJson(
                    json,
                    NotiTaskNames.class);
            // Replaces the whole task-name list, then reports success to JS.
            registeredTaskNames = notiCodes.getNotiTaskNames();
            resolver.resolve(DataResponse.success());
        } catch (JsonSyntaxException exception) {
            // Malformed JSON leaves the old list in place and resolves with an error response
            // rather than rejecting.
            exception.printStackTrace();
            resolver.resolve(DataResponse.error());
        }
    }
}
