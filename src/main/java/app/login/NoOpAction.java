/*
 * Supplies one shared zero-argument Kotlin function that does nothing and returns Unit, for
 * callers that require a callback but need none.
 */
package app.login;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda implements Function0 {
   public static final NoOpAction instance = new NoOpAction();

   @Override
   public Object invoke() {
      doNothing();
      return Unit.INSTANCE;
   }

   public final void doNothing() {
   }

   NoOpAction() {
      super(0);
   }
}
