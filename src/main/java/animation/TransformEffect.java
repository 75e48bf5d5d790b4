/*
 * Base for time-bounded 2D transforms: subclasses fill a Vec4 from a matrix and an
 * AnimationEntity, and name themselves for lookup by type.
 */
package animation;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediasdk.template.entity.AnimationEntity;

import geometry.Vec4;

public abstract class TransformEffect {
   /**
    * The ratio is not clamped: start 1000, end 3000, now 1500 gives 0.25, and start equal to end
    * gives NaN or infinity.
    */
   public float computeProgress(long start, long end, long now) {
      return (float)(now - start) * 1.0F / (float)(end - start);
   }

   public abstract Vec4 applyTransform(Vec4 result, SSZMatrix4 matrix, AnimationEntity animEntity, long start, long end, long position);

   public abstract String getTransformType();

   public void onStart(int trackId) {
   }

   public void onEnd(int trackId) {
   }
}
