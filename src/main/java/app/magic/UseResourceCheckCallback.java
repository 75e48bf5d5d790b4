/*
 * Handles the result of checking an effect's stored resource for a UseResourceTask. On success it
 * posts state 4 and the path of "maskvideo.mp4" inside the checked directory to the entity's tab
 * callback on the main thread. On failure it deletes the stored type-102 resource and starts a new
 * download through the same helper.
 */
package app.magic;

import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaCheckerCallback;

import java.io.File;

public class UseResourceCheckCallback implements ISSZMediaCheckerCallback {

  public final UseResourceTask task;

  public UseResourceCheckCallback(UseResourceTask task) {
    this.task = task;
  }

  @Override
  public void onCheckedSuccess(final String s) {
    final MagicEffectHelper helper = task.helper;
    final SSZMediaMagicEffectEntity entity = task.entity;
    final int position = task.position;
    helper.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        // Nothing is reported when the entity's tab has no registered callback.
        if (helper.tabCallbacks != null && helper.tabCallbacks.containsKey(entity.getTabId())) {
          helper.tabCallbacks.get(entity.getTabId())
              .onStateChanged(4, position);
          helper.tabCallbacks.get(entity.getTabId())
              .onEffectReady(s + File.separator + "maskvideo.mp4", position, entity);
        }
      }
    });
  }

  // 校验失败：删除本地资源后重新下载
  @Override
  public void onCheckedFailed() {
    // The failed copy is removed first; downloadEffectResource still skips the download if the
    // entity's state is 2.
    SSZMediaCacheManager.getInstance(task.helper.context).getController()
        .removeResource(102, task.entity.getUuid());
    task.helper.downloadEffectResource(task.entity, task.position);
  }
}
