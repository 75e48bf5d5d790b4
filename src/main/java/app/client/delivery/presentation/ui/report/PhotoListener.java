package app.client.delivery.presentation.ui.report;

import app.client.delivery.presentation.ui.common.image.ImageAdapter;

/** A tapped photo of the report is taken out of it. */
public final class PhotoListener implements ImageAdapter.OnPhotoClickListener {

    private final BaseReportActivity screen;

    public PhotoListener(BaseReportActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onPhotoClick(int position) {
        screen.photoPaths.remove(position);
        screen.refreshPhotos();
    }
}
