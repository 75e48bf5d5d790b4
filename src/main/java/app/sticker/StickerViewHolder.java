/*
 * Base holder for a sticker's view: subclasses supply createView and render. attach builds the
 * view and stores it without using the view model, so getView returns null until attach runs, and
 * bind just forwards to render. The container comes lazily from the shared StickerContext.
 */
package app.sticker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

import app.sticker.view.ViewHolder;

public abstract class StickerViewHolder<T extends StickerVm> implements ViewHolder<T> {

    public final Context context;
    public View view;
    public final StickerContext container;

    public StickerViewHolder(StickerContext container) {
        this.context = container.context;
        this.container = container;
    }

    public abstract void render(T t);

    @Override
    public void bind(T t) {
        render(t);
    }

    public abstract View createView();

    public Context getContext() {
        return context;
    }

    public ViewGroup getContainer() {
        return container.getContainer();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void attach(@Nullable T stickerVm) {
        this.view = createView();
    }
}
