/*
 * Contract for an object that receives a load result. It reports its size through a SizeCallback,
 * holds the request it belongs to, and gets load start, failure, clear and ready callbacks on top
 * of those from LifecycleListener.
 */
package imagetarget;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lifecycle.LifecycleListener;

import request.Request2;

import transition.Transition;

public interface Target2<R> extends LifecycleListener {

  void getSize(@NonNull SizeCallback cb);

  void removeCallback(@NonNull SizeCallback cb);

  void setRequest(@Nullable Request2 request);

  @Nullable
  Request2 getRequest();


  void onLoadCleared(@Nullable Drawable placeholder);

  void onLoadStarted(@Nullable Drawable placeholder);

  void onLoadFailed(@Nullable Drawable errorDrawable);

 void onResourceReady(@NonNull R resource, @Nullable Transition<? super R> transition);

}
