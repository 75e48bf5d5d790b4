/*
 * Computes the same four-parameter 2D transform as ActionTransform for positions within [start,
 * end], but places scale and rotate between a translate to the interpolated center and a translate
 * back. Result gets the first column and translation of the matrix; outside the range it is
 * returned as passed.
 */
package animation;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.math.SSZVector3;
import com.dalveren.sz.mediasdk.template.entity.AnimationEntity;

import geometry.Interpolator2;
import geometry.Vec4;

public class SwingTransform extends TransformEffect {
    @Override
    public Vec4 applyTransform(Vec4 result, SSZMatrix4 matrix, AnimationEntity animEntity, long start, long end, long position) {
        if (position >= start && position <= end) {
            float progress = computeProgress(start, end, position);
            float centerX = Interpolator2.INSTANCE.interpolate(animEntity.getBeginParamEntity().getParam1(), animEntity.getEndParamEntity().getParam1(), progress);
            float centerY = Interpolator2.INSTANCE.interpolate(animEntity.getBeginParamEntity().getParam2(), animEntity.getEndParamEntity().getParam2(), progress);
            float scale = Interpolator2.INSTANCE.interpolate(animEntity.getBeginParamEntity().getParam3(), animEntity.getEndParamEntity().getParam3(), progress) + 1.0F;
            float rotate = Interpolator2.INSTANCE.interpolate(animEntity.getBeginParamEntity().getParam4(), animEntity.getEndParamEntity().getParam4(), progress);
            matrix.idt();
            matrix.translate(centerX, centerY, 0.0F);
            matrix.scale(scale, scale, 1.0F);
            matrix.rotate(SSZVector3.Z, rotate);
            // This is the one step ActionTransform lacks; paired with the first translate, it
            // wraps the scale and rotate around the center point.
            matrix.translate(-centerX, -centerY, 0.0F);
            // Keep the 2D part: first column and translation.
            float[] value = matrix.getValues();
            result.m00 = value[0];
            result.m10 = value[1];
            result.m03 = value[12];
            result.m13 = value[13];
        }

        return result;
    }

    @Override
    public String getTransformType() {
        // TransformRegistry matches this by exact string against AnimationEntity.getTransformType.
        return "swing";
    }
}
