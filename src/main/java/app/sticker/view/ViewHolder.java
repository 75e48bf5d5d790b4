package app.sticker.view;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * The view side of one sticker: builds its view on attach and shows the model's state on bind.
 */
public interface ViewHolder<T> {

    void attach(@Nullable T model);

    void bind(T model);

    View getView();
}
