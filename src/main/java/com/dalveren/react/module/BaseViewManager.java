/*
 * Lets a SimpleViewManager subclass report a name set at runtime through setName, since getName
 * returns whatever was last stored.
 */
package com.dalveren.react.module;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;

import javax.annotation.Nonnull;

public abstract class BaseViewManager<T extends View> extends SimpleViewManager<T> {
  public String name;

  @Nonnull
  @Override
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
