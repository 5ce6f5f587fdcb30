package app.login;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.request.AuthStore;

/**
 * Shared selector used in onViewBound that takes the vehicle request state from the auth state.
 */
final class ViewStateExtractor extends Lambda implements Function1 {
   public static final ViewStateExtractor instance = new ViewStateExtractor();

   ViewStateExtractor() {
      super(1);
   }

   public final AuthStore.APIState extractViewState(AuthStore.State it) {
      return it.getVehicleApiState();
   }

   @Override
   public Object invoke(Object value) {
      return extractViewState((AuthStore.State)value);
   }
}
