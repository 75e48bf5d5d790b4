/*
 * Carries a helper, an effect and its list position onto a background thread. There it asks the
 * cache controller to check the effect's type-102 resource against its zip md5. The outcome goes
 * to a UseResourceCheckCallback built from this task, which reads these three fields.
 */
package app.magic;

import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;

public class UseResourceTask implements Runnable {

  public final MagicEffectHelper helper;
  public final SSZMediaMagicEffectEntity entity;
  public final int position;

  public UseResourceTask(MagicEffectHelper helper, SSZMediaMagicEffectEntity entity,
      int position) {
    this.helper = helper;
    this.entity = entity;
    this.position = position;
  }


  // 校验本地缓存的资源，结果交给 UseResourceCheckCallback 处理
  @Override
  public void run() {
    SSZMediaCacheManager.getInstance(helper.context).getController().useResourcePath(
        102, entity.getUuid(), entity.getZipMd5(),
        new UseResourceCheckCallback(this));

  }
}
