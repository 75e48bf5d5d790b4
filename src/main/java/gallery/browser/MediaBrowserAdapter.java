/*
 * Feeds a GImageBrowserView with one page per BrowserMedia item. e() loads the list, getCount
 * reports its size and d builds the page for an index. The selection callbacks then pause or
 * resume a video, or clear or refresh an image. e() must run before d and the selection callbacks,
 * because they index into items without a null check, while getCount treats null as empty.
 */
package gallery.browser;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.uikit.image.browser.GImageBrowserView;

import java.util.List;

import imageview.ImagePageView;
import media.BrowserMedia;

/**
 * Subclasses supply the item list and bind each page. The page type is chosen per item by
 * isVideo(), and the same check picks the cast in onPageUnselected() and onPageSelected().
 */
public abstract class MediaBrowserAdapter implements GImageBrowserView.b {

    public abstract List<BrowserMedia> loadItems();

    /**
     * Replaced on every e() call. The views already built stay tied to positions in the previous
     * list.
     */
    public List<BrowserMedia> items;

    public abstract void bindVideoItem(VideoPageView iv, BrowserMedia item, int index);

    public abstract void bindImageItem(ImagePageView iv, String url, int index);

    /**
     * Calling this again reloads the list without rebuilding existing pages.
     */
    @Override
    public void e() {
        items = loadItems();
    }

    @Override
    public int getCount() {
        // Null counts as zero, so a browser queried before e() shows no pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public View d(Context ctx, int index) {

        // index must be in 0..size-1, or List.get throws.
        BrowserMedia item = items.get(index);
        if (item.isVideo()) {
            VideoPageView videoPageView = new VideoPageView(ctx);
            bindVideoItem(videoPageView, item, index);
            return videoPageView;
        }
        ImagePageView imagePageView = new ImagePageView(ctx);
        // Image pages get only the URL, while video pages get the whole item.
        bindImageItem(imagePageView, item.getUrl(), index);
        return imagePageView;
    }

    @Override
    public void onPageUnselected(View pageView, View otherView, int pos) {

        BrowserMedia item = items.get(pos);
        if (item.isVideo()) {
            // The cast holds only if pageView was built by d() for this position while the item
            // there was a video.
            VideoPageView videoPageView = (VideoPageView) pageView;
            videoPageView.stopPlayback();
        } else {
            ImagePageView imagePageView = (ImagePageView) pageView;
            // The image is reset and then its bitmap is dropped, so a page that is no longer
            // selected holds no bitmap until refresh() runs on reselection.
            imagePageView.reset();
            imagePageView.setImageBitmap(null);
        }
    }

    @Override
    public void onPageSelected(View pageView, View otherView, int pos) {

        BrowserMedia item = items.get(pos);
        if (item.isVideo()) {
            VideoPageView videoPageView = (VideoPageView) pageView;
            // Only resume when playback has not reached the end.
            if (videoPageView.getCurrentPosition() < videoPageView.getDuration()) {
                videoPageView.resumePlayback();
            }
        } else {
            ImagePageView imagePageView = (ImagePageView) pageView;
            imagePageView.refresh();
        }
    }
}
