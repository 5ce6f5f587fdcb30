/*
 * Puts an APNG image decoded from a resource into an ImageView, and starts or stops whatever
 * Animatable drawable a view holds. The two methods are independent: setResourceImage only
 * installs the drawable, and setAnimating controls playback of that drawable or of any other
 * animatable one.
 */
package app.carpark.map;

import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.linecorp.apng.ApngDrawable;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatedImageHelper {
   public static final AnimatedImageHelper INSTANCE = new AnimatedImageHelper();

   private AnimatedImageHelper() {
   }

   public static final void setResourceImage(ImageView target, int resId) {
      Intrinsics.checkNotNullParameter(target, "target");
      Resources resources = target.getContext().getResources();
      Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
      // Decodes with the target view's own resources, so the resource resolves against that view's
      // context.
      ApngDrawable drawable = ApngDrawable.decode(resources, resId, null, null);
      drawable.setLoopCount(0);
      target.setImageDrawable(drawable);
   }

   public static final void setAnimating(ImageView target, boolean animating) {
      Intrinsics.checkNotNullParameter(target, "target");
      Drawable drawable = target.getDrawable();
      Animatable animatable;
      // A null drawable fails the instanceof check, so a view without an animatable drawable makes
      // the whole call a no-op.
      if (drawable instanceof Animatable) {
         animatable = (Animatable)drawable;
      } else {
         animatable = null;
      }

      if (animatable == null) {
         return;
      }

      if (animating) {
         animatable.start();
         return;
      }

      animatable.stop();
   }
}
