/*
 * Facade over the engine in app.sticker, created with this object as its owner; each instance also
 * appends itself to a list kept in the shared contextParams map. Add, remove, attach and the range
 * check catch every exception, log it with CrashLogger under a tag and return a fallback. The
 * selection queries all read the engine's currently selected MultiTouchListener and return a
 * default when none is selected. StickerTouchHandler calls these queries on touch events to route
 * pinch and delete gestures.
 */
package app.sticker.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.logging.CrashLogger;
import app.sticker.model2.StickerDeleteHelper;
import app.sticker.vm.StickerProvider;

import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.MultiTouchListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class StickerManager {

    /**
     * The engine has the same simple name as this class, so it is referred to by its full package
     * name.
     */
    public final app.sticker.StickerManager stickerEngine;
    public final StickerHost stickerHost;
    /**
     * Shared by every manager built with the same map; the constructor writes to it, so it must
     * accept put.
     */
    public final Map<Object, Object> contextParams;

    /**
     * An abstract class responsible for managing stickers logic and provide stickers data
     */
    public StickerManager(Context context, StickerHost stickerHost, @NonNull Map<Object, Object> contextParams) {
        // Both fields are set before the engine is constructed, so they already hold values when
        // this is passed to it.
        this.contextParams = contextParams;
        this.stickerHost = stickerHost;
        stickerEngine = new app.sticker.StickerManager(context, this);

        // The first manager built on a given map creates the list and stores it; later ones reuse
        // it and append. A value of another type under this key makes the cast throw
        // ClassCastException. This class never removes entries.
        Object value = this.contextParams.get("contextAllStickerInstance");
        List<StickerManager> instances;
        if (value == null) {
            instances = new ArrayList<>();
            this.contextParams.put("contextAllStickerInstance", instances);
        } else {
            instances = (List<StickerManager>) value;
        }
        instances.add(this);
    }


    /**
     * Any exception is logged under "#addSticker" and swallowed, so the caller gets no sign of a
     * failed add.
     */
    public void addSticker(StickerVm StickerVM) {
        try {
            stickerEngine.addSticker(StickerVM);
        } catch (Exception e) {
            CrashLogger.logException(e, "#addSticker");
        }
    }

    /**
     * Returns the engine's restoreSticker result, or false if it throws.
     */
    public boolean removeSticker(StickerVm StickerVM) {
        try {
            return stickerEngine.restoreSticker(StickerVM);
        } catch (Exception e) {
            CrashLogger.logException(e, "#removeSticker");
            return false;
        }
    }


    /**
     * Not wrapped in try, so engine exceptions reach the caller.
     */
    public List<StickerVm> getStickers() {
        return stickerEngine.getStickers();
    }


    /**
     * Accepts any provider whose view-model type extends StickerVm and whose create type extends
     * BaseStickerCreateDto.
     */
    public <T extends StickerProvider<? extends StickerVm, ? extends BaseStickerCreateDto, ?>> void addStickerInstance(T instance) {
        stickerEngine.register(instance);
    }

    /**
     * Passes index straight to getCountForType and returns that count.
     */
    public int getStickerAt(int index) {
        return stickerEngine.getCountForType(index);
    }


    @NonNull
    public StickerHost getStickerHost() {
        return stickerHost;
    }


    /**
     * Failures are logged under "#showAddCalteTo" and swallowed.
     */
    public void showAddCalteTo(FragmentManager fragmentManager, String description) {
        try {
            stickerEngine.attachTo(fragmentManager);
        } catch (Exception e) {
            CrashLogger.logException(e, "#showAddCalteTo");
        }
    }


    /**
     * Null when the engine has no selected listener.
     */
    public View getStickerView() {
        final MultiTouchListener stickerListener = stickerEngine.getSelectedListener();
        View stickerView = null;
        if (stickerListener != null) {
            stickerView = stickerListener.getTargetView();
        }
        return stickerView;
    }

    /**
     * Defaults to true when nothing is selected; otherwise it reports the listener's
     * transformEnabled flag.
     */
    public boolean isTouchEnabled() {
        final MultiTouchListener dragMoveListener = stickerEngine.getSelectedListener();

        boolean isTouchEnabled = true;
        if (dragMoveListener != null) {
            isTouchEnabled = dragMoveListener.transformEnabled;
        }
        return isTouchEnabled;
    }

    /**
     * Null when nothing is selected; StickerTouchHandler checks for null before using it.
     */
    public StickerDeleteHelper getGestureHandler() {
        final MultiTouchListener stickerListener = stickerEngine.getSelectedListener();
        StickerDeleteHelper gestureHandler = null;
        if (stickerListener != null) {
            gestureHandler = stickerListener.getStickerHelper();
        }
        return gestureHandler;
    }


    /**
     * Returns false without calling scaleAndRotate when nothing is selected. Otherwise it returns
     * the listener's scaleAndRotate result, or false after logging "#outRangeMove" if that throws.
     * The pinch listener passes the scale factor as x and the tracked delta as y.
     */
    public boolean moveOutOfRange(float x, float y) {
        final MultiTouchListener stickerListener = stickerEngine.getSelectedListener();
        if (stickerListener == null) return false;
        boolean result = false;
        try {
            result = stickerEngine.getSelectedListener().scaleAndRotate(x, y);
        } catch (Exception e) {
            CrashLogger.logException(e, "#outRangeMove");
        }
        return result;
    }
}
