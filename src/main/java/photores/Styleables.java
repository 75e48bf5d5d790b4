package photores;

import vn.foody.delivery.R;

/** Styleables of the photo editor's views and their attribute indexes. */
public final class Styleables {

    private Styleables() {
    }

    public static final int[] MediaSDKPhotoEditorView = R.styleable.MediaSDKPhotoEditorView;
    public static final int MediaSDKPhotoEditorView_photo_move = R.styleable.MediaSDKPhotoEditorView_photo_move;
    public static final int MediaSDKPhotoEditorView_media_move = R.styleable.MediaSDKPhotoEditorView_media_move;
    public static final int MediaSDKPhotoEditorView_photo_src = R.styleable.MediaSDKPhotoEditorView_photo_src;
}
