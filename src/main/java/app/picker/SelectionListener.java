/*
 * Callbacks and queries a picker adapter uses to change the selection and to read its total count,
 * cap and per-path index.
 */
package app.picker;

import media.MediaItem;

/** 选择事件回调 */
public interface SelectionListener {

  void onSelect(MediaItem item, int position);

  void onDeselect(MediaItem item, int position);

  boolean canSelect(MediaItem item);

  void onAdd(MediaItem item, int position);

  int getTotalSelectCount();

  int getMaxSelectNum();

  int getSelectIndex(String filePath);

  boolean isPathSelected(String filePath);
}
