/*
 * Contract an object must meet to support stickers: it supplies the view helper, sticker layer,
 * edit mode and a background executor, and it takes UI commands (text and label, selection, layer
 * and picker visibility, editing on or off). It also takes view binding per provider and sticker,
 * editor results, and toast, tracking and error-log messages. It extends StickerIconProvider, so
 * an implementer must also satisfy that type. The ui StickerManager stores a host and hands it
 * back through getStickerHost.
 */
package app.sticker.ui;

import app.sticker.vm.StickerProvider;
import app.calteto.StickerIconProvider;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

import java.io.Serializable;
import java.util.concurrent.Executor;

/** Interface describing the dependencies required for sticker support. */
public interface StickerHost extends StickerIconProvider {

    /**
     * Annotated non-null, so implementations must always return a helper.
     */
    @NonNull
    StickerViewHelper getStickerViewHelper();

    ViewGroup getStickerLayer();

    int getEditMode();

    /**
     * Must be non-null, like the view helper.
     */
    @NonNull
    Executor getWorkExecutor();

    void refreshStickers();

    void dismissKeyboard();

    void setStickerText(String text, int textSize);

    void clearSelection();

    void selectSticker(StickerVm sticker);

    void setStickerLabel(String label, int textSize);

    void hideStickerLayer();

    void showStickerLayer();

    void dismissStickerPicker();

    void showStickerPicker(Context context);

    void enableEditing();

    void disableEditing();

    /**
     * The wildcard provider type accepts a provider of any type arguments; unbindStickerView takes
     * the same pair.
     */
    void bindStickerView(StickerProvider<?, ?, ?> provider, StickerVm holder);

    void unbindStickerView(StickerProvider<?, ?, ?> provider, StickerVm holder);

    void openStickerEditor(Context context, int requestType);

    /**
     * Takes the same context, request type and Serializable data that
     * StickerActions.saveStickerState accepts.
     */
    void onStickerDataReceived(Context context, int requestType, Serializable data);

    void showStickerToast(String message);

    void trackStickerUsage(String message);

    void logStickerError(String message);
}
