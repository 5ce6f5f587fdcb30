/*
 * Provides static hooks that do nothing: isEnabled reports false, wrap hands back the same
 * Runnable, findValue and lookup return null, and release ignores its argument.
 */
package stubs;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpDelegate {
   public static final NoOpDelegate INSTANCE = new NoOpDelegate();

   private NoOpDelegate() {
   }

   public static final boolean isEnabled() {
      return false;
   }

   public static final void logError(Object target, Throwable th) {
      // Only checks that th is non-null, throwing if it is null, and records nothing.
      Intrinsics.checkNotNullParameter(th, "th");
   }

   public static final Runnable wrap(Runnable runnable, String name) {
      return runnable;
   }

   public static final Object findValue(Object target, String key) {
      return null;
   }

   public static final void release(Object target) {
   }

   public static final Object lookup(String key) {
      return null;
   }
}
