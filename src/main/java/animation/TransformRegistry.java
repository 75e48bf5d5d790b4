/*
 * Keeps one process-wide registry holding one ActionTransform and one SwingTransform, and maps an
 * animation's transform type string to the matching effect.
 */
package animation;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.template.entity.AnimationEntity;

import java.util.ArrayList;
import java.util.List;

public class TransformRegistry {
   /**
    * It is volatile so that a thread that skips the lock in getInstance still sees a fully built
    * registry.
    */
   public static volatile TransformRegistry instance;
   public List<TransformEffect> transforms;

   public TransformRegistry() {
      this.transforms = new ArrayList<>();
      this.transforms.add(new ActionTransform());
      this.transforms.add(new SwingTransform());
   }

   public static TransformRegistry getInstance() {
      if (instance == null) {
         synchronized(TransformRegistry.class) {
            if (instance == null) {
               instance = new TransformRegistry();
            }
         }
      }

      return instance;
   }

   /**
    * The comparison uses equals, so case counts; a null entity, an empty type or no match all give
    * null.
    */
   public TransformEffect findTransform(AnimationEntity animEntity) {
      if (animEntity != null && !TextUtils.isEmpty(animEntity.getTransformType())) {
         for (TransformEffect transform : this.transforms) {
            if (animEntity.getTransformType().equals(transform.getTransformType())) {
               return transform;
            }
         }

         return null;
      } else {
         return null;
      }
   }
}
