/*
 * Shared base for media-picker item handlers that work beside a MediaPickSelectorPictureAdapter.
 * It holds the selection mode, the selection cap, a source tag, the listener and a MagicTracker,
 * and it provides helpers for file checks, click throttling, MIME typing and toasts. Subclasses
 * implement binding and click handling and reach the list adapter and the SelectionListener
 * through the getters, so setAdapter and setListener must be called before those methods run.
 */
package app.picker;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickSelectorPictureAdapter;

import app.media3.Toasts;

import media.MediaItem;
import media.MediaTypeUtils;

import app.delivery.core.util.ResourceUtils;

import java.io.File;

import res.StringIds;

import tracking.ControllerFactory;
import tracking.MagicTracker;

/** 基础适配器 */
public abstract class BaseMediaAdapter<T extends RecyclerView.ViewHolder, K extends MediaPickSelectorPictureAdapter> {
  public K adapter;
  public Context context;
  public MagicTracker imageLoader;
  public SelectionListener listener;
  /**
   * The defaults are mode 1 and a cap of five selections. Subclasses treat modes 2 and 3
   * specially.
   */
  public int selectMode = 1;
  public int maxSelectNum = 5;
  public String source = "";

  /**
   * Time in milliseconds of the last accepted click. A value of 0 means no click has been accepted
   * yet.
   */
  public long lastClickTime;

  public BaseMediaAdapter(Context context) {
    this.context = context;
    initImageLoader(context);
  }

  /**
   * Final, so the call from the constructor cannot reach a subclass override.
   */
  public final void initImageLoader(Context context) {
    imageLoader = ControllerFactory.create(context);
  }

  public boolean isFileExists(String filePath) {
    return new File(filePath).exists();
  }

  public boolean isClickTooFast() {
    long curClickTime = System.currentTimeMillis();
    // A click within 350 ms of the last accepted click is rejected and does not move the
    // timestamp. For example, if a click is accepted at 1000, a click at 1200 is rejected and a
    // click at 1400 is accepted, since 400 is at least 350.
    if (lastClickTime != 0 && (curClickTime - lastClickTime) < 350) {
      return true;
    }
    lastClickTime = System.currentTimeMillis();
    return false;
  }

  public void setListener(SelectionListener listener) {
    this.listener = listener;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public void setMaxSelectNum(int maxSelectNum) {
    this.maxSelectNum = maxSelectNum;
  }

  public void setSelectMode(int selectMode) {
    this.selectMode = selectMode;
    // Lets subclasses react to the new mode, for example by redrawing the list.
    onSelectModeChanged();
  }

  public void onSelectModeChanged() {
  }

  public boolean isImage(MediaItem item) {
    return item.getMimeType().startsWith("image");
  }

  public int getFileType(String mime) {
    return MediaTypeUtils.getMediaType(mime);
  }

  public String getDeletedToast(int fileType) {
    return ResourceUtils.getString(StringIds.media_sdk_toast_file_deleted);
  }
  public void onDurationChanged(long duration) {
  }

  public void onProgressChanged(long progress) {
  }

  public void onIndexChanged(int index) {
  }

  public abstract void bindItem(T t, MediaItem item, int position);

  public abstract void onItemClick(T t, MediaItem item, int position);

  public abstract void onCheckClick(T t, MediaItem item, int position, View view);

  public K getAdapter() {
    return adapter;
  }

  public void setAdapter(K adapter) {
    this.adapter = adapter;
  }

  public MagicTracker getImageLoader() {
    return imageLoader;
  }

  public Context getContext() {
    return context;
  }

  public SelectionListener getListener() {
    return listener;
  }

  public String getSource() {
    return source;
  }

  public int getMaxSelectNum() {
    return maxSelectNum;
  }

  public int getSelectMode() {
    return selectMode;
  }

  public void showToast(String toast) {
    Toasts.showShort(context, toast);
  }
}
