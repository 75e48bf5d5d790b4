/*
 * Connects the generic sticker framework to one editing layer. StickerLayerAdapter maps view
 * operations onto the layer's item container, delete view and guide lines. StickerCallback answers
 * host calls by sending tracking events to the layer's tracker and delegating most UI actions to
 * StickerActions. The callback also supplies the icon list: it is fetched from the configured URL,
 * merged with and saved to StickerIconCache, and kept in memory once non-empty. The static helpers
 * download the JSON icon list over OkHttp, retry without cache control when the cached request
 * finds nothing or fails on host lookup, and parse the list with Gson.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dalveren.sz.mediasdk.config.SSZMediaEditConfig;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;

import text.TextStickerPlugin;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.sticker.ui.StickerActions;
import app.sticker.ui.StickerHost;
import app.sticker.ui.StickerManager;
import app.sticker.ui.StickerViewHelper;
import app.sticker.vm.StickerProvider;
import app.sdk.SdkRegistryHolder;
import debug.MediaDebug;
import app.media4.HashUtils;
import app.mediaedit.EditLayer;
import app.mediaedit.IntValue;
import stickercache.StickerIconCache;
import com.google.gson.reflect.TypeToken;
import org.greenrobot.eventbus.EventBus;

/**
 * Built from a StickerCallback, which bundles the layer adapter with the host behaviour, plus a
 * new empty HashMap.
 */
public class MediaStickerInstance extends StickerManager {
    public MediaStickerInstance(Context context, StickerCallback callback) {
        super(context, callback, new HashMap<>());
        StickerCallback stickerCallback = (StickerCallback) getStickerHost();
    }

    /**
     * Sticker views live in the layer's item container, the frame state is the delete view's
     * selected flag, and the sticker location is the layer's centre point.
     */
    public static class StickerLayerAdapter implements StickerViewHelper {
        public EditLayer layer;

        public StickerLayerAdapter(EditLayer layer) {
            this.layer = layer;
        }

        @NonNull
        @Override
        public ViewGroup getStickerContainer() {
            return layer.getItemContainer();
        }

        @Override
        public void attachStickerView(View view) {
            // Each sticker view is added at its wrap-content size; its position is not set here.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layer.getItemContainer().addView(view, params);
        }

        @Override
        public void detachStickerViews() {

        }

        @Override
        public void applyStickerView(View view, StickerVm sticker, boolean isDeleted) {
            // The view is always removed from the container, but only a deletion with a non-null
            // sticker is reported, as a one-element list under "delete".
            layer.getItemContainer().removeView(view);
            if (isDeleted && sticker != null) {
                List<StickerVm> deletedStickers = new ArrayList<>();
                deletedStickers.add(sticker);
                layer.reportStickers("delete", deletedStickers);
            }
        }


        @Override
        public void setFrameVisible(boolean visible) {
            // Frame visibility is kept as the delete view's selected state, not as its visibility.
            layer.getDeleteView().setSelected(visible);
        }

        @Override
        public int[] getStickerLocation() {
            return layer.getCenterLocation();
        }

        @Override
        public void setScaleEnabled(boolean isScaleEnabled) {
            // Enabling and disabling post different IntValue events and switch child clipping in
            // opposite directions; disabling also turns line editing and line visibility off.
            if (isScaleEnabled) {
                EventBus.getDefault().post(new IntValue(1));
                layer.setEditLayerClipChildren(false);
            } else {
                EventBus.getDefault().post(new IntValue(2));
                layer.setEditLayerClipChildren(true);
                layer.setLineEditing(false);
                layer.setLineVisible(false);
            }
        }

        @Override
        public void setDragEnabled(boolean isDragEnabled) {
            // Drag state drives line editing while rotate state drives line visibility, and the
            // two are set independently.
            layer.setLineEditing(isDragEnabled);
        }

        @Override
        public void setRotateEnabled(boolean isRotateEnabled) {
            layer.setLineVisible(isRotateEnabled);
        }

        @Override
        public View getActiveView() {
            return layer;
        }

        @Override
        public ViewGroup getRootView() {
            // The root handed to the framework is the delete view, while getActiveView returns the
            // layer itself.
            return layer.getDeleteView();
        }

        public EditLayer getLayer() {
            return layer;
        }
    }

    @Keep
    public static class Icon {
        public String id;
        public String type;
        public String url;
    }

    /**
     * Host side of the framework for one layer. Every tracking call passes the layer's job id and
     * the entity position plus one, so the first entity is reported as 1.
     */
    public static class StickerCallback implements StickerHost {
        public final StickerLayerAdapter layerAdapter;

        /**
         * Cache held in memory: getStickers returns it unchanged once it holds at least one entry.
         */
        public List<StickerIcon> stickerIcons = new ArrayList<>();

        public StickerCallback(StickerLayerAdapter layerAdapter) {
            this.layerAdapter = layerAdapter;
        }

        @Override
        public ViewGroup getStickerLayer() {
            // The sticker layer is the layer's source view, which is separate from the item
            // container that holds the sticker views.
            return layerAdapter.getLayer().getSourceView();
        }

        @Override
        public void enableEditing() {
            layerAdapter.getLayer().getBiTrack().trackEnableEditing(layerAdapter.getLayer().getJobId(),
                    layerAdapter.getLayer().getEntity().getPosition() + 1);
        }

        @Override
        public void disableEditing() {
            layerAdapter.getLayer().getBiTrack().trackDisableEditing(layerAdapter.getLayer().getJobId(),
                    layerAdapter.getLayer().getEntity().getPosition() + 1);
        }

        @NonNull
        @Override
        public StickerViewHelper getStickerViewHelper() {
            return layerAdapter;
        }

        @Override
        public void bindStickerView(StickerProvider<?, ?, ?> provider, StickerVm stickerVm) {

            // Only text stickers are prepared on the layer; other provider types bind nothing
            // here.
            if (provider instanceof TextStickerPlugin) {
                layerAdapter.getLayer().prepareSticker(stickerVm);
            }
        }

        @Override
        public void unbindStickerView(StickerProvider<?, ?, ?> provider, StickerVm stickerVm) {

        }

        @Override
        public void setStickerText(String text, int textCount) {
            layerAdapter.getLayer().getBiTrack().trackTextChange(layerAdapter.getLayer().getJobId(),
                    text, textCount,
                    layerAdapter.getLayer().getEntity().getPosition() + 1);
        }

        @Override
        public void refreshStickers() {
            layerAdapter.getLayer().getBiTrack().trackRefresh(layerAdapter.getLayer().getJobId(),
                    layerAdapter.getLayer().getEntity().getPosition() + 1);
        }

        /**
         * The pool is static, so every callback instance, across all layers, hands out the same
         * pool.
         */
        private static final Executor WORK_EXECUTOR = Executors.newCachedThreadPool();

        @Override
        public Executor getWorkExecutor() {
            // All calls share one cached pool whose idle threads end on their own, so tasks
            // submitted through separate calls are not ordered with each other.
            return WORK_EXECUTOR;
        }

        @Override
        public void selectSticker(StickerVm sticker) {
            if (sticker == null) {
                return;
            }

            // Registration runs 300 ms later on the sticker view's message queue, after this call
            // has returned, and is skipped entirely when the sticker has no view yet.
            if (sticker.getStickerView() != null) {
                sticker.getStickerView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layerAdapter.getLayer().getStickerCompressManager().registerSticker(sticker, layerAdapter.getLayer());
                    }
                }, 300);
            }
        }

        @Override
        public void setStickerLabel(String label, int count) {
            layerAdapter.getLayer().getBiTrack().trackLabelChange(layerAdapter.getLayer().getJobId(),
                    label, count,
                    layerAdapter.getLayer().getEntity().getPosition() + 1);
        }

        @Override
        public void hideStickerLayer() {
            layerAdapter.getLayer().getBiTrack().trackHideLayer(layerAdapter.getLayer().getJobId(),
                    layerAdapter.getLayer().getEntity().getPosition() + 1);
        }

        @Override
        public void showStickerLayer() {
            StickerActions.hideStickers(this);
        }

        @Override
        public List<StickerIcon> getStickers() {
            if (stickerIcons != null && stickerIcons.size() > 0) {
                return stickerIcons;
            } else {
                // From here the call blocks on a synchronous network request; getEditConfig has to
                // return a config for this job id, or reading its URL throws.
                SSZMediaEditConfig editConfig = HashUtils.getEditConfig(layerAdapter.getLayer().getJobId());
                ArrayList<Icon> icons = fetchNetIcons(editConfig.getStickerConfigUrl());
                // The cache is read on every refetch, even when the network succeeds, so it can be
                // merged into the new list.
                List<StickerIcon> cacheStickers = StickerIconCache.getInstance().loadIcons(layerAdapter.getLayer().getJobId(), editConfig.getStickerConfigUrl());
                // Example: network icons with type "2" and "1" become a Gif and an Image sticker,
                // and an icon url "a.png" under icon base B becomes "B/a.png".
                if (icons != null && icons.size() > 0) {
                    List<StickerIcon> list = new ArrayList<>();
                    for (Icon i : icons) {
                        StickerIcon si = new StickerIcon();
                        si.stickerType = parseStickerType(i.type);
                        si.imageId = i.id;
                        si.stickIconUrl = editConfig.getStickerIconUrl() + "/" + i.url;
                        list.add(si);
                    }
                    // The list that is saved and kept is the network list, after mergeIcons has
                    // received both it and the cached list.
                    StickerIconCache.getInstance().mergeIcons(cacheStickers, list);
                    StickerIconCache.getInstance().saveIcons(layerAdapter.getLayer().getJobId(), editConfig.getStickerConfigUrl(), list);
                    stickerIcons = list;
                } else if (cacheStickers != null && cacheStickers.size() > 0) {
                    stickerIcons = cacheStickers;
                }
            }
            return stickerIcons;
        }

        /**
         * Only the exact string "2" maps to Gif; null, "02" and every other value map to Image.
         */
        public final StickerType parseStickerType(String type) {
            if ("2".equals(type)) {
                return StickerType.Gif;
            }
            return StickerType.Image;
        }

        /**
         * From here on, each host method delegates to one StickerActions helper, passing this
         * callback and its own arguments unchanged.
         */
        @Override
        public int getEditMode() {
            return StickerActions.getStickerLimit(this);
        }

        @Override
        public void clearSelection() {
            StickerActions.onStickersChanged(this);
        }

        @Override
        public void dismissKeyboard() {
            StickerActions.releaseStickers(this);
        }

        @Override
        public void showStickerPicker(Context context) {
            StickerActions.initStickerView(this, context);
        }

        @Override
        public void dismissStickerPicker() {
            StickerActions.clearStickers(this);
        }

        @Override
        public void onStickerDataReceived(Context context, int access, Serializable data) {
            StickerActions.saveStickerState(this, context, access, data);
        }

        @Override
        public void openStickerEditor(Context context, int resultCode) {
            StickerActions.restoreStickers(this, context, resultCode);
        }

        @Override
        public void trackStickerUsage(String type) {
            StickerActions.showStickerError(this, type);
        }

        @Override
        public void logStickerError(String reason) {
            StickerActions.logStickerEvent(this, reason);
        }

        @Override
        public void showStickerToast(String message) {
            StickerActions.trackStickerEvent(this, message);
        }
    }

    /**
     * Sends a plain GET for the same URL with no explicit cache control and serves as the fallback
     * for fetchNetIcons. It never returns null: a null or empty parse and any thrown error,
     * including a body that is not JSON, all give an empty list.
     */
    public static ArrayList<Icon> fetchLocalIcons(String fileUrl) {
        try {
            OkHttpClient httpClient = SdkRegistryHolder.getSdkRegistry().getNetworkModule().getOkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(fileUrl);
            Response response = httpClient.newCall(builder.build()).execute();
            ArrayList<Icon> list = parseIcons(response);
            if (list == null || list.size() <= 0) {
                list = new ArrayList<>();
            }
            return list;
        } catch (Throwable e) {
            Log.e("StickerInstance", "getLocalData error " + Log.getStackTraceString(e));
        }

        return new ArrayList<>();
    }

    /**
     * Returns null only for a null or empty URL; otherwise it returns a list, possibly empty. The
     * client comes from the SDK registry's network module.
     */
    public static ArrayList<Icon> fetchNetIcons(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            return null;
        }
        try {
            OkHttpClient httpClient = SdkRegistryHolder.getSdkRegistry().getNetworkModule().getOkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(fileUrl);
            // max-age lets a configured HTTP cache answer with a stored copy younger than the
            // limit: 10 seconds in debug mode, 7200 seconds (two hours) otherwise.
            CacheControl.Builder cacheBuilder = new CacheControl.Builder();
            if (MediaDebug.debugMode) {
                cacheBuilder.maxAge(10, TimeUnit.SECONDS);
            } else {
                cacheBuilder.maxAge(7200, TimeUnit.SECONDS);
            }
            builder.cacheControl(cacheBuilder.build());
            Response response = httpClient.newCall(builder.build()).execute();
            ArrayList<Icon> list = parseIcons(response);
            // An empty or missing list from the cache-allowed request triggers one more request
            // through fetchLocalIcons.
            if (list == null || list.size() <= 0) {
                list = fetchLocalIcons(fileUrl);
            }
            return list;
        } catch (UnknownHostException e) {
            return fetchLocalIcons(fileUrl);
        } catch (Throwable throwable) {
            Log.e("StickerInstance", "getImageStickerFromNet error " + Log.getStackTraceString(throwable));
            return new ArrayList<>();
        }
    }

    /**
     * Accepts only a body shaped as {"code":0,"data":{"list":[...]}} with a non-empty list, and
     * returns null for any other shape. Malformed JSON, or a code that cannot be read as a number,
     * throws to the caller. The body can be read only once.
     */
    public static ArrayList<Icon> parseIcons(Response response) throws Exception {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        String result = body.string();
        if (result == null) {
            return null;
        }
        if (!TextUtils.isEmpty(result)) {
            JSONObject obj = new JSONObject(result);
            if (obj.has("code") && obj.getInt("code") == 0) {
                JSONObject data = obj.optJSONObject("data");
                if (data != null) {
                    JSONArray list = data.optJSONArray("list");
                    if (list != null && list.length() > 0) {
                        String json = list.toString();
                        // Each element becomes an Icon by field name; missing keys leave fields
                        // null and extra keys are ignored.
                        Type type = new TypeToken<ArrayList<Icon>>() {
                        }.getType();
                        return new Gson().fromJson(json, type);
                    }
                }
            }
        }
        return null;
    }
}
