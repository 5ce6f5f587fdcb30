/*
 * Provides one shared Kotlin function that casts its argument to AppStore.State and returns that
 * state's app language, so it can serve as an RxJava map over a store stream.
 */
package app.login;

import app.model.AppLanguage;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.request.AppStore;

final class VehicleTypeExtractor extends Lambda implements Function1 {
   public static final VehicleTypeExtractor instance = new VehicleTypeExtractor();

   VehicleTypeExtractor() {
      super(1);
   }

   public final AppLanguage extractCarType(AppStore.State it) {
      return it.getAppLanguage();
   }

   @Override
   public Object invoke(Object value) {
      return extractCarType((AppStore.State)value);
   }
}
