/*
 * Provides one shared Kotlin function that casts its argument to AppStore2.State and returns its
 * app-config APIState, letting a store stream be mapped to that slice.
 */
package app.login;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.request.AppStore2;

final class ViewStateExtractor extends Lambda implements Function1 {
   public static final ViewStateExtractor instance = new ViewStateExtractor();

   ViewStateExtractor() {
      super(1);
   }

   public final AppStore2.APIState extractViewState(AppStore2.State it) {
      return it.getAppConfigState();
   }

   @Override
   public Object invoke(Object value) {
      return extractViewState((AppStore2.State)value);
   }
}
