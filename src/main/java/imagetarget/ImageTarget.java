/*
 * Deprecated base Target2 that only stores its associated request. Every load and lifecycle
 * callback is a no-op, and size handling and onResourceReady are left to subclasses.
 */
package imagetarget;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import request.Request2;

@Deprecated
public abstract class ImageTarget<Z> implements Target2<Z> {
  public Request2 request;

  @Nullable
  @Override
  public Request2 getRequest() {
    return request;
  }

  @Override
  public void setRequest(@Nullable Request2 request) {
    this.request = request;
  }

  @Override
  public void onLoadCleared(@Nullable Drawable placeholder) {
    // Do nothing.
  }

  @Override
  public void onLoadStarted(@Nullable Drawable placeholder) {
    // Do nothing.
  }

  @Override
  public void onLoadFailed(@Nullable Drawable errorDrawable) {
    // Do nothing.
  }

  @Override
  public void onStart() {
    // Do nothing.
  }

  @Override
  public void onStop() {
    // Do nothing.
  }

  @Override
  public void onDestroy() {
    // Do nothing.
  }
}
