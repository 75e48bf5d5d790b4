package app.sticker.view;

/**
 * Builds a sticker's view model from its create DTO, in a given context.
 */
public interface StickerVmFactory<X, C, T> {

    T create(X context, C dto);
}
