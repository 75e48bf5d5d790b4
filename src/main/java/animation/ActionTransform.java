/*
 * Computes a 2D transform for one animation clip. While the position lies in [start, end], it
 * blends four begin and end parameters of the AnimationEntity by the progress from
 * TransformEffect. It then rebuilds the scratch matrix from them and copies the matrix's 2D part
 * into result; outside that range result comes back untouched. TransformRegistry hands out one
 * shared instance, so the startTime and action fields are shared by every caller.
 */
package animation;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.math.SSZVector3;
import com.dalveren.sz.mediasdk.template.entity.ActionEntity;
import com.dalveren.sz.mediasdk.template.entity.AnimationEntity;

import geometry.Interpolator2;
import geometry.Vec4;

public class ActionTransform extends TransformEffect {
   public long startTime;
   public ActionEntity action;

   @Override
   public Vec4 applyTransform(Vec4 result, SSZMatrix4 matrix, AnimationEntity animEntity, long start, long end, long position) {
      if (position >= start && position <= end) {
         float dt = this.computeProgress(start, end, position);
         float centerX = Interpolator2.INSTANCE.interpolate(animEntity.getBeginParamEntity().getParam1(), animEntity.getEndParamEntity().getParam1(), dt);
         float centerY = Interpolator2.INSTANCE.interpolate(animEntity.getBeginParamEntity().getParam2(), animEntity.getEndParamEntity().getParam2(), dt);
         // Param3 is an offset from unit size: 0 keeps the size, and if interpolate returns 0.5
         // the scale is 1.5.
         float scale = Interpolator2.INSTANCE.interpolate(animEntity.getBeginParamEntity().getParam3(), animEntity.getEndParamEntity().getParam3(), dt) + 1.0F;
         float rotate = Interpolator2.INSTANCE.interpolate(animEntity.getBeginParamEntity().getParam4(), animEntity.getEndParamEntity().getParam4(), dt);
         // The matrix is a reused argument, so it is reset before the translate, scale and rotate
         // calls build on it; unlike SwingTransform, no translate by the negative center follows.
         matrix.idt();
         matrix.translate(centerX, centerY, 0.0F);
         matrix.scale(scale, scale, 1.0F);
         matrix.rotate(SSZVector3.Z, rotate);
         // Keep the 2D part: first column and translation.
         float[] value = matrix.getValues();
         // Only these four fields of result are written; its other fields keep what the caller
         // passed in.
         result.m00 = value[0];
         result.m10 = value[1];
         result.m03 = value[12];
         result.m13 = value[13];
      }

      return result;
   }

   public ActionEntity getAction() {
      return this.action;
   }

   public long getStartTime() {
      return this.startTime;
   }

   public void setAction(ActionEntity action) {
      this.action = action;
   }

   public void setDuration(long duration) {

   }

   public void setStartTime(long startTime) {
      this.startTime = startTime;
   }

   @Override
   public String getTransformType() {
      return "transform";
   }
}
