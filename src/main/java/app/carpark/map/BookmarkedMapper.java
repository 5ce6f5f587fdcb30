/*
 * Maps an AppStore2.State to its isEmailVerified flag; LandmarkDetailFragment uses the result to
 * show or hide the bookmark button and drops repeats of the same value.
 */
package app.carpark.map;

import app.request.AppStore2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class BookmarkedMapper extends Lambda implements Function1 {
   public static final BookmarkedMapper INSTANCE = new BookmarkedMapper();

   BookmarkedMapper() {
      super(1);
   }

   public final Boolean invoke(AppStore2.State it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return it.isEmailVerified();
   }

   @Override
   public Object invoke(Object o) {
      return this.invoke((AppStore2.State)o);
   }
}
